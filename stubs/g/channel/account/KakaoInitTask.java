package g.channel.account;

import android.content.Context;

/**
 * Stand-in for the Kakao sign-in SDK's set-up: registers its service.
 */
public class KakaoInitTask implements ServiceLocator.InitTask {
    public KakaoInitTask() {
    }

    @Override
    public void init(Context context) {
        ServiceLocator.register(KakaoAuthService.class, new KakaoAuthService());
    }
}

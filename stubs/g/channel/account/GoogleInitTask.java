package g.channel.account;

import android.content.Context;

/**
 * Stand-in for the Google sign-in SDK's set-up: registers its service.
 */
public class GoogleInitTask implements ServiceLocator.InitTask {
    public GoogleInitTask(String appId) {
    }

    @Override
    public void init(Context context) {
        ServiceLocator.register(GoogleAuthService.class, new GoogleAuthService());
    }
}

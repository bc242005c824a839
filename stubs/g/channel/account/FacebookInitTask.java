package g.channel.account;

import android.content.Context;

/**
 * Stand-in for the Facebook sign-in SDK's set-up: registers its service.
 */
public class FacebookInitTask implements ServiceLocator.InitTask {
    public FacebookInitTask() {
    }

    @Override
    public void init(Context context) {
        ServiceLocator.register(FacebookLoginService.class, new FacebookLoginService());
    }
}

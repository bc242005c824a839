package g.channel.account;

import android.content.Context;

/**
 * Stand-in for the Twitter sign-in SDK's set-up: registers its service.
 */
public class TwitterInitTask implements ServiceLocator.InitTask {
    public TwitterInitTask(String key, String secret) {
    }

    @Override
    public void init(Context context) {
        ServiceLocator.register(TwitterAuthService.class, new TwitterAuthService());
    }
}

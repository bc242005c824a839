package g.channel.account;

import android.content.Context;

/**
 * Stand-in for the Google web sign-in set-up; the stand-in GoogleAuthService needs nothing of it.
 */
public class GoogleWebInitTask implements ServiceLocator.InitTask {
    public GoogleWebInitTask(String authUrl, String tokenUrl, String webAppId) {
    }

    @Override
    public void init(Context context) {
    }
}

package g.channel.account;

import android.app.Activity;

/**
 * Stand-in for the google sign-in SDK's service.
 */
public class GoogleAuthService extends PlatformSignIn {
    GoogleAuthService() {
        super("google");
    }

    public LoginSession authorize(Activity activity, int authMode, AuthResultCallback callback) {
        return authorize(activity, callback);
    }
}

package g.channel.account;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for the facebook sign-in SDK's service.
 */
public class FacebookLoginService extends PlatformSignIn {
    FacebookLoginService() {
        super("facebook");
    }

    public LoginSession loginWithReadPermissions(Activity activity, List<String> permissions, AuthResultCallback callback) {
        return authorize(activity, callback);
    }
}

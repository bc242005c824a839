package g.channel.account;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the third-party sign-in SDKs: starts the platform's sign-in screen for result on
 * the given activity. Its LoginSession hands on the token that the result carries.
 */
public class PlatformSignIn {
    public static final String ACTION_SIGN_IN = "g.channel.account.SIGN_IN";
    private static final int REQUEST_SIGN_IN = 64206;

    private final String platform;

    PlatformSignIn(String platform) {
        this.platform = platform;
    }

    public LoginSession authorize(Activity activity, AuthResultCallback callback) {
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN).putExtra("platform", platform), REQUEST_SIGN_IN);
        return new LoginSession(REQUEST_SIGN_IN, callback);
    }
}

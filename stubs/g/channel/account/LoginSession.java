package g.channel.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for a platform SDK's sign-in in progress: an OK result becomes the platform data with
 * the token it carries ("access_token"), any other result an error.
 */
public class LoginSession {
    private final int requestCode;
    private final AuthResultCallback callback;

    LoginSession(int requestCode, AuthResultCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("access_token", data.getStringExtra("access_token"));
            callback.onSuccess(bundle);
        } else {
            callback.onError(new AuthError(resultCode, "sign-in cancelled"));
        }
    }
}

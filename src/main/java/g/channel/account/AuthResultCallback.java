package g.channel.account;

import android.os.Bundle;

/**
 * The outcome of a platform sign-in: the platform's data (its token under "access_token"), or an
 * error.
 */
public interface AuthResultCallback {
    void onSuccess(Bundle data);

    void onError(AuthError error);
}

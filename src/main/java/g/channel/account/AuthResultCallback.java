/*
 * Receives an authorization outcome: either a Bundle of data or an AuthError.
 */
package g.channel.account;

import android.os.Bundle;

public interface AuthResultCallback {
    void onSuccess(Bundle data);

    void onError(AuthError error);
}

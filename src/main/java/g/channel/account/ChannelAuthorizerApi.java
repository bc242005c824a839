/*
 * Sign-in contract for a channel. It is set up with an application context, runs authorization for
 * a Platform and reports to an AuthCallback, and receives activity results forwarded to it. One
 * authorize overload adds a needBind flag.
 */
package g.channel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ChannelAuthorizerApi {
    void init(Context application);

    void authorize(Activity activity, Platform platform, LoginType.AuthCallback callback, String curAuthorizeId, boolean needBind);

    void authorize(Activity activity, Platform platform, LoginType.AuthCallback callback, String curAuthorizeId);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

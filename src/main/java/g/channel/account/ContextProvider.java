/*
 * Keeps only the application context of the Context it is given, so an Activity passed in is not
 * itself held.
 */
package g.channel.account;

import android.content.Context;

public class ContextProvider {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}

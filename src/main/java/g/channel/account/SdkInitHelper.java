package g.channel.account;

import android.content.Context;

/**
 * Keeps the app context for the account code.
 */
public class SdkInitHelper {
    private static ContextProvider contextProvider;

    public static void init(ContextProvider provider) {
        contextProvider = provider;
    }

    public static Context getContext() {
        // Gives null before init runs, so callers must handle a missing context.
        return contextProvider == null ? null : contextProvider.getContext();
    }
}

/*
 * Relays auth outcomes to a single static listener. A later register replaces the earlier
 * listener, and events sent while no listener is set are dropped.
 */
package g.channel.account;

import android.os.Bundle;

public class SimpleAuthDispatcher {
    public interface Listener {
        void onSuccess(Bundle data);

        void onError(String error);
    }

    private static Listener listener;

    public static void register(Listener authListener) {
        listener = authListener;
    }

    /**
     * Package-private, so only code in this package can fire events.
     */
    static void onSuccess(Bundle data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    static void onError(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}

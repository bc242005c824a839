package g.channel.account;

import android.content.Context;

/**
 * Sets up a distribution channel when the account service starts.
 */
public interface ChannelInitializer {
    /**
     * Called with the application context at startup; the returned flag reports the outcome.
     */
    boolean init(Context application);
}

/*
 * Supplies a ChannelInitializer whose init does no setup and always returns true.
 */
package g.channel.account;

import android.content.Context;

/**
 * default,do nothing
 */
public class DefaultChannelInitializer implements ChannelInitializer {
    @Override
    public boolean init(Context application) {
        return true;
    }
}

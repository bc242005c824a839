/*
 * Writes debug log lines through Timber under a given tag, using printf-style formatting.
 */
package g.channel.account;

import timber.log.Timber;

public class AuthLogger {
    public static void d(String tag, String format, Object... args) {
        Timber.tag(tag).d(format, args);
    }
}

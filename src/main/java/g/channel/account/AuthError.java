/*
 * Error from a sign-in platform: its numeric code and message, both set once in the constructor.
 */
package g.channel.account;

public class AuthError {
    public final int platformErrorCode;
    public final String platformErrorMsg;

    public AuthError(int platformErrorCode, String platformErrorMsg) {
        this.platformErrorCode = platformErrorCode;
        this.platformErrorMsg = platformErrorMsg;
    }
}

package g.channel.account;

/**
 * Stand-in for the line sign-in SDK's service.
 */
public class LineAuthService extends PlatformSignIn {
    LineAuthService() {
        super("line");
    }
}

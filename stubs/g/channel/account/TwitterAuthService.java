package g.channel.account;

/**
 * Stand-in for the twitter sign-in SDK's service.
 */
public class TwitterAuthService extends PlatformSignIn {
    TwitterAuthService() {
        super("twitter");
    }
}

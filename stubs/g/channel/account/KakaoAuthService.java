package g.channel.account;

/**
 * Stand-in for the kakao sign-in SDK's service.
 */
public class KakaoAuthService extends PlatformSignIn {
    KakaoAuthService() {
        super("kakao");
    }
}

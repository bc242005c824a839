package g.channel.account;

/**
 * Stand-in for the vk sign-in SDK's service.
 */
public class VkAuthService extends PlatformSignIn {
    VkAuthService() {
        super("vk");
    }
}

package g.channel.account;

import android.content.Context;

/**
 * Stand-in for the VK sign-in SDK's set-up: registers its service.
 */
public class VkInitTask implements ServiceLocator.InitTask {
    public VkInitTask() {
    }

    @Override
    public void init(Context context) {
        ServiceLocator.register(VkAuthService.class, new VkAuthService());
    }
}

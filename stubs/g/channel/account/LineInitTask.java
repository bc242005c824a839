package g.channel.account;

import android.content.Context;

/**
 * Stand-in for the Line sign-in SDK's set-up: registers its service.
 */
public class LineInitTask implements ServiceLocator.InitTask {
    public LineInitTask(String channelId) {
    }

    @Override
    public void init(Context context) {
        ServiceLocator.register(LineAuthService.class, new LineAuthService());
    }
}

package g.channel.account;

import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;

/**
 * The one SDK config, given to ITTAccountService.init.
 */
public class SdkConfigHolder {
    /**
     * Public and mutable, so any code may replace it; read it at the point of use.
     */
    public static TTAccountConfig config = new TTAccountConfig();
}

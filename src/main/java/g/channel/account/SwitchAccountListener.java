/*
 * Account-switch outcome: the new user info, or a code and message.
 */
package g.channel.account;

import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

public interface SwitchAccountListener {
    void onSuccess(TTUserInfo userInfo);

    void onFailed(int code, String message);
}

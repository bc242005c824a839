/*
 * Holder of a login outcome. LoginCallback fills in the result flag, error and detail codes with
 * their messages, the log id, and the user info on success.
 */
package g.channel.account;

import com.bytedance.ttgame.module.database.api.UserInfoData;

public class LoginResponse {
    public boolean result;
    public int error;
    public String errorMsg;
    public int mDetailErrorCode;
    public String mDetailErrorMsg;
    public String errorTip;
    public String dataTip;
    public String confirmTip;
    public String logId;
    public UserInfoData userInfo;
}

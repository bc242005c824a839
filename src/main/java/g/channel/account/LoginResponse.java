package g.channel.account;

import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * The passport login's answer: the user on success, the error codes and tips otherwise.
 */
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

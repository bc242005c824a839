/*
 * Copies the same seven fields between the database UserInfoData and the public TTUserInfo, in
 * either direction.
 */
package g.channel.account;

import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

import java.util.ArrayList;

public class UserInfoConverter {
    public static TTUserInfo convertUserInfoDataToTTUserInfo(UserInfoData data) {
        TTUserInfo info = new TTUserInfo();
        info.userId = data.userId;
        info.token = data.token;
        info.userType = data.userType;
        info.loginWay = data.loginWay;
        info.mobile = data.mobile;
        info.verified = data.verified;
        // bindTypes gets its own ArrayList, so later changes to one object's list do not show in
        // the other. The source list must not be null, because copying a null list throws.
        info.bindTypes = new ArrayList<>(data.bindTypes);
        return info;
    }

    /**
     * Inverse of the method above, with the same copying of bindTypes.
     */
    public static UserInfoData invertTTUserInfoToUserInfoData(TTUserInfo info) {
        UserInfoData data = new UserInfoData();
        data.userId = info.userId;
        data.token = info.token;
        data.userType = info.userType;
        data.loginWay = info.loginWay;
        data.mobile = info.mobile;
        data.verified = info.verified;
        data.bindTypes = new ArrayList<>(info.bindTypes);
        return data;
    }
}

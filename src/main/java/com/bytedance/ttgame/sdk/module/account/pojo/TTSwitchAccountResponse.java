/*
 * Gson body of an account switch reply: the BaseResponse fields plus the switched-to account under
 * "data", which switchAccountResult logs in with.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.annotations.SerializedName;

public class TTSwitchAccountResponse extends BaseResponse {
    @SerializedName("data")
    public UserInfoData data;
}

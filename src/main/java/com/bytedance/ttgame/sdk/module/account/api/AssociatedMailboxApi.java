package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.eu;

import java.util.HashMap;

/**
 * Both email calls take String-only HashMaps and return UserInfoResponse.
 */
public interface AssociatedMailboxApi {
    @eh
    @eu(a = "sdk/email/send_code")
    LiveData<ApiResponse<UserInfoResponse>> sendEmailCode(@eb boolean execute,
                                                         @eg HashMap<String, String> map);

    /**
     * Takes the same map shape as sendEmailCode.
     */
    @eh
    @eu(a = "sdk/email/bind")
    LiveData<ApiResponse<UserInfoResponse>> bindEmail(@eb boolean execute,
                                                      @eg HashMap<String, String> map);
}

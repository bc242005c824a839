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
 * Real-name verification: the user's token, real name and identity number.
 */
public interface RealNameApi {
    @eh
    @eu(a = "sdk/account/real_name")
    LiveData<ApiResponse<UserInfoResponse>> verify(@eb boolean execute, @eg HashMap<String, Object> map);
}

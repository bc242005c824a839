package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.eu;

import java.util.Map;

/**
 * The map values are Integer only. Callers cannot put String or boolean values in it.
 */
public interface MobileBindVisitorApi {

    /**
     * bind visitor
     */
    @eh
    @eu(a = "sdk/bind/visitor_bind")
    LiveData<ApiResponse<UserInfoResponse>> bindVisitor(@eb boolean executeOnStart, @eg Map<String, Integer> queries);

}

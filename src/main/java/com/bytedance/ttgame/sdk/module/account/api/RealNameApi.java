/*
 * Declares one form-encoded POST to sdk/account/real_name. Its fields come from the map, and the
 * reply arrives as a LiveData holding an ApiResponse.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.wrapper.baselib.ttnet.Execute;
import g.wrapper.baselib.ttnet.FieldMap;
import g.wrapper.baselib.ttnet.FormUrlEncoded;
import g.wrapper.baselib.ttnet.POST;

import java.util.HashMap;

/**
 * Real-name verification: the user's token, real name and identity number.
 */
public interface RealNameApi {
    @FormUrlEncoded
    @POST("sdk/account/real_name")
    LiveData<ApiResponse<UserInfoResponse>> verify(@Execute boolean execute, @FieldMap HashMap<String, Object> map);
}

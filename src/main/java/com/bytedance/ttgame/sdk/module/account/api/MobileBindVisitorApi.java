/*
 * Declares one form-encoded POST to the visitor bind path. Unlike the Object or String maps used
 * by the other calls, its map has Integer values. The updated UserInfoResponse comes back through
 * LiveData.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.wrapper.baselib.ttnet.Execute;
import g.wrapper.baselib.ttnet.FieldMap;
import g.wrapper.baselib.ttnet.FormUrlEncoded;
import g.wrapper.baselib.ttnet.POST;

import java.util.Map;

public interface MobileBindVisitorApi {

    /**
     * bind visitor
     */
    @FormUrlEncoded
    @POST("sdk/bind/visitor_bind")
    LiveData<ApiResponse<UserInfoResponse>> bindVisitor(@Execute boolean executeOnStart, @FieldMap Map<String, Integer> queries);

}

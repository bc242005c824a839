/*
 * Declares the single account log-off call, a form-encoded POST of the given map. The reply is a
 * plain BaseResponse wrapped in ApiResponse and delivered through LiveData, so it carries no
 * account data.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.framework.module.network.ApiResponse;

import g.wrapper.baselib.ttnet.Execute;
import g.wrapper.baselib.ttnet.FieldMap;
import g.wrapper.baselib.ttnet.FormUrlEncoded;
import g.wrapper.baselib.ttnet.POST;

import java.util.Map;

public interface LogOffApi {
    /**
     * The map is sent through FieldMap, like the login calls.
     */
    @FormUrlEncoded
    @POST("sdk/account/log_off")
    LiveData<ApiResponse<BaseResponse>> logOff(@Execute boolean execute,
                                               @FieldMap Map<String, Object> map);

}

/*
 * Declares the two form-encoded POST calls for linking an email address: one asks the server to
 * send a code and the other binds the address. Both take String-to-String maps and return LiveData
 * of ApiResponse carrying a UserInfoResponse.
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

public interface AssociatedMailboxApi {
    @FormUrlEncoded
    @POST("sdk/email/send_code")
    LiveData<ApiResponse<UserInfoResponse>> sendEmailCode(@Execute boolean execute,
                                                         @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("sdk/email/bind")
    LiveData<ApiResponse<UserInfoResponse>> bindEmail(@Execute boolean execute,
                                                      @FieldMap HashMap<String, String> map);
}

/*
 * Declares the network calls for binding, changing the bound phone, unbinding, listing logged-on
 * devices and logging a device out. Each takes the execute flag first and a HashMap of request
 * parameters. Every call returns LiveData wrapping an ApiResponse, so the caller gets the result
 * by observing it rather than as a return value.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.channel.account.DeviceInfoResponse;
import g.channel.account.LogoutDeviceResponse;
import g.wrapper.baselib.ttnet.Execute;
import g.wrapper.baselib.ttnet.FieldMap;
import g.wrapper.baselib.ttnet.FormUrlEncoded;
import g.wrapper.baselib.ttnet.GET;
import g.wrapper.baselib.ttnet.POST;
import g.wrapper.baselib.ttnet.QueryMap;

import java.util.HashMap;

public interface AccountManagementApi {

    /**
     * Form-encoded POST to the v3 bind path. bindPhone below posts to the older sdk/bind/do path
     * with the same parameter and response types.
     */
    @FormUrlEncoded
    @POST("sdk/bind/do_v3")
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBind(@Execute boolean execute,
                                                             @FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("sdk/mobile/change")
    LiveData<ApiResponse<UserInfoResponse>> RebindPhone(@Execute boolean execute,
                                                        @FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("sdk/bind/unbind")
    LiveData<ApiResponse<UserInfoResponse>> unBind(@Execute boolean execute,
                                                   @FieldMap HashMap<String, Object> map);

    /**
     * This is the only method here that binds the map with QueryMap. The others use FieldMap.
     */
    @GET("sdk/account/logon_device")
    LiveData<ApiResponse<DeviceInfoResponse>> queryDeviceInfos(@Execute boolean execute,
                                                               @QueryMap HashMap<String, Object> map);

    /**
     * This is the only call here whose reply is a LogoutDeviceResponse. The device list from
     * queryDeviceInfos comes back as a DeviceInfoResponse.
     */
    @FormUrlEncoded
    @POST("sdk/account/logout_v2")
    LiveData<ApiResponse<LogoutDeviceResponse>> logoutDevice(@Execute boolean execute,
                                                             @FieldMap HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("sdk/bind/do")
    LiveData<ApiResponse<UserInfoResponse>> bindPhone(@Execute boolean execute,
                                                      @FieldMap HashMap<String, Object> map);

}

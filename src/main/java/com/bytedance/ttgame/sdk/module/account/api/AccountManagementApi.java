package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.channel.account.DeviceInfoResponse;
import g.channel.account.LogoutDeviceResponse;
import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.ei;
import g.wrapper.baselib.ttnet.eu;
import g.wrapper.baselib.ttnet.fb;

import java.util.HashMap;

/**
 * Bind, rebind, unbind, device query and logout endpoints. Every map here is a HashMap, not a Map,
 * so callers must pass that concrete type.
 */
public interface AccountManagementApi {

    /**
     * Both this path and bindPhone return UserInfoResponse. The versioned do_v3 path and the plain
     * do path are separate endpoints.
     */
    @eh
    @eu(a = "sdk/bind/do_v3")
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBind(@eb boolean execute,
                                                             @eg HashMap<String, Object> map);

    @eh
    @eu(a = "sdk/mobile/change")
    LiveData<ApiResponse<UserInfoResponse>> RebindPhone(@eb boolean execute,
                                                        @eg HashMap<String, Object> map);

    @eh
    @eu(a = "sdk/bind/unbind")
    LiveData<ApiResponse<UserInfoResponse>> unBind(@eb boolean execute,
                                                   @eg HashMap<String, Object> map);

    /**
     * This is the only method here that binds the map with fb. The others use eg.
     */
    @ei(a = "sdk/account/logon_device")
    LiveData<ApiResponse<DeviceInfoResponse>> queryDeviceInfos(@eb boolean execute,
                                                               @fb HashMap<String, Object> map);

    /**
     * The response is LogoutDeviceResponse, not UserInfoResponse.
     */
    @eh
    @eu(a = "sdk/account/logout_v2")
    LiveData<ApiResponse<LogoutDeviceResponse>> logoutDevice(@eb boolean execute,
                                                             @eg HashMap<String, Object> map);

    @eh
    @eu(a = "sdk/bind/do")
    LiveData<ApiResponse<UserInfoResponse>> bindPhone(@eb boolean execute,
                                                      @eg HashMap<String, Object> map);

}

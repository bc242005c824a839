package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import g.channel.account.SettingsResponse;
import g.channel.account.SuccessionCodeResponse;
import g.wrapper.baselib.ttnet.cw;
import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.ei;
import g.wrapper.baselib.ttnet.eu;
import g.wrapper.baselib.ttnet.fa;
import g.wrapper.baselib.ttnet.fb;

import java.util.Map;

/**
 * Account endpoints for login, visitor state, succession codes, friend-chain permission and guest
 * reset. Each method's first parameter is the execute flag passed to the network layer. Methods
 * returning LiveData wrap the body in ApiResponse; methods returning cw give the raw response
 * type.
 */
public interface AccountApi {

    /**
     * This is the only path here with a leading slash besides the code endpoints. It takes a
     * single caller_name value instead of a parameter map.
     */
    @ei(a = "/service/settings/v3/")
    cw<SettingsResponse> fetchSettings(@eb boolean execute,
                                             @fa(a = "caller_name") String callerName);

    /**
     * 登录
     */
    @eh
    @eu(a = "sdk/account/login")
    LiveData<ApiResponse<UserInfoResponse>> login(@eb boolean execute, @eg Map<String, Object> map);

    /**
     * 自动登录
     */
    @eu(a = "sdk/account/auto_login")
    @eh
    LiveData<ApiResponse<UserInfoResponse>> secondLogin(@eb boolean execute, @eg Map<String, Object> map);

    /**
     * 登录
     */
    @eh
    @eu(a = "sdk/account/login_v2")
    LiveData<ApiResponse<UserInfoResponse>> loginCn(@eb boolean execute, @eg Map<String, Object> map);


    /**
     * 自动登录
     */
    @eu(a = "sdk/account/auto_login_v2")
    @eh
    LiveData<ApiResponse<UserInfoResponse>> secondLoginCn(@eb boolean execute, @eg Map<String, Object> map);

    /**
     * 游客登录
     */
    @eu(a = "sdk/account/visitor_login")
    @eh
    LiveData<ApiResponse<UserInfoResponse>> visitorLogin(@eb boolean execute, @eg Map<String, Object> map);

    /**
     * Same map-based shape as the other login calls, on the code_login path.
     */
    @eh
    @eu(a = "sdk/account/code_login")
    LiveData<ApiResponse<UserInfoResponse>> codeLogin(@eb boolean execute, @eg Map<String, Object> map);

    /**
     * Same path as loginCn, but it returns cw instead of LiveData. Use it where no observer is
     * available. Changing the path on one should be mirrored on the other.
     */
    @eh
    @eu(a = "sdk/account/login_v2")
    cw<UserInfoResponse> loginCnNoUi(@eb boolean execute, @eg Map<String, Object> map);


    /**
     * Same path as secondLoginCn, with a cw return for callers that do not observe LiveData.
     */
    @eu(a = "sdk/account/auto_login_v2")
    @eh
    cw<UserInfoResponse> secondLoginCnNoUi(@eb boolean execute, @eg Map<String, Object> map);


    /**
     * This call takes no parameter map, only the execute flag.
     */
    @ei(a = "sdk/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>> visitorStatus(@eb boolean execute);

    /**
     * Create, query and change of succession codes all share SuccessionCodeResponse, so callers
     * parse the three results the same way.
     */
    @eh
    @eu(a = "/sdk/account/create_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> createCode(@eb boolean execute, @eg Map<String, Object> map);

    /**
     * The map is bound with fb here, not eg as in create and change.
     */
    @ei(a = "/sdk/account/query_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> queryCode(@eb boolean execute, @fb Map<String, Object> map);

    /**
     * Same response type as createCode.
     */
    @eh
    @eu(a = "/sdk/account/change_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> changeCode(@eb boolean execute, @eg Map<String, Object> map);

    /**
     * The map is bound with fb, like queryCode.
     */
    @ei(a = "relation/auth/permission")
    cw<ChainPermissionResponse> hasFriendChainPermission(@eb boolean execute, @fb Map<String, Object> map);


    /**
     * Unlike the other maps in this interface, this one holds only String values.
     */
    @eu(a = "sdk/account/reset_guest")
    @eh
    cw<ReleaseGuestResult> releaseGuest(@eb boolean execute, @eg Map<String, String> map);
}

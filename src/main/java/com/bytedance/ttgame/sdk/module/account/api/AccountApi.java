package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import g.channel.account.SettingsResponse;
import g.channel.account.SuccessionCodeResponse;
import g.wrapper.baselib.ttnet.Execute;
import g.wrapper.baselib.ttnet.FieldMap;
import g.wrapper.baselib.ttnet.FormUrlEncoded;
import g.wrapper.baselib.ttnet.GET;
import g.wrapper.baselib.ttnet.NetCall;
import g.wrapper.baselib.ttnet.POST;
import g.wrapper.baselib.ttnet.Query;
import g.wrapper.baselib.ttnet.QueryMap;

import java.util.Map;

/**
 * Account endpoints for login, visitor state, succession codes, friend-chain permission and guest
 * reset. Each method's first parameter is the execute flag passed to the network layer. Methods
 * returning LiveData wrap the body in ApiResponse; methods returning NetCall give the raw response
 * type.
 */
public interface AccountApi {

    /**
     * This is the only path here with a leading slash besides the code endpoints. It takes a
     * single caller_name value instead of a parameter map.
     */
    @GET("/service/settings/v3/")
    NetCall<SettingsResponse> fetchSettings(@Execute boolean execute,
                                             @Query("caller_name") String callerName);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("sdk/account/login")
    LiveData<ApiResponse<UserInfoResponse>> login(@Execute boolean execute, @FieldMap Map<String, Object> map);

    /**
     * 自动登录
     */
    @POST("sdk/account/auto_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> secondLogin(@Execute boolean execute, @FieldMap Map<String, Object> map);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("sdk/account/login_v2")
    LiveData<ApiResponse<UserInfoResponse>> loginCn(@Execute boolean execute, @FieldMap Map<String, Object> map);


    /**
     * 自动登录
     */
    @POST("sdk/account/auto_login_v2")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> secondLoginCn(@Execute boolean execute, @FieldMap Map<String, Object> map);

    /**
     * 游客登录
     */
    @POST("sdk/account/visitor_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> visitorLogin(@Execute boolean execute, @FieldMap Map<String, Object> map);

    /**
     * Same map-based shape as the other login calls, on the code_login path.
     */
    @FormUrlEncoded
    @POST("sdk/account/code_login")
    LiveData<ApiResponse<UserInfoResponse>> codeLogin(@Execute boolean execute, @FieldMap Map<String, Object> map);

    /**
     * Same path as loginCn, but it returns NetCall instead of LiveData. Use it where no observer is
     * available. Changing the path on one should be mirrored on the other.
     */
    @FormUrlEncoded
    @POST("sdk/account/login_v2")
    NetCall<UserInfoResponse> loginCnNoUi(@Execute boolean execute, @FieldMap Map<String, Object> map);


    /**
     * Same path as secondLoginCn, with a NetCall return for callers that do not observe LiveData.
     */
    @POST("sdk/account/auto_login_v2")
    @FormUrlEncoded
    NetCall<UserInfoResponse> secondLoginCnNoUi(@Execute boolean execute, @FieldMap Map<String, Object> map);


    /**
     * This call takes no parameter map, only the execute flag.
     */
    @GET("sdk/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>> visitorStatus(@Execute boolean execute);

    /**
     * Create, query and change of succession codes all share SuccessionCodeResponse, so callers
     * parse the three results the same way.
     */
    @FormUrlEncoded
    @POST("/sdk/account/create_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> createCode(@Execute boolean execute, @FieldMap Map<String, Object> map);

    /**
     * The map is bound with QueryMap here, not FieldMap as in create and change.
     */
    @GET("/sdk/account/query_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> queryCode(@Execute boolean execute, @QueryMap Map<String, Object> map);

    /**
     * Same response type as createCode.
     */
    @FormUrlEncoded
    @POST("/sdk/account/change_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> changeCode(@Execute boolean execute, @FieldMap Map<String, Object> map);

    /**
     * The map is bound with QueryMap, like queryCode.
     */
    @GET("relation/auth/permission")
    NetCall<ChainPermissionResponse> hasFriendChainPermission(@Execute boolean execute, @QueryMap Map<String, Object> map);


    /**
     * Unlike the other maps in this interface, this one holds only String values.
     */
    @POST("sdk/account/reset_guest")
    @FormUrlEncoded
    NetCall<ReleaseGuestResult> releaseGuest(@Execute boolean execute, @FieldMap Map<String, String> map);
}

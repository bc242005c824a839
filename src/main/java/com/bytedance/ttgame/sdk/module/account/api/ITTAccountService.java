package com.bytedance.ttgame.sdk.module.account.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.List;

/**
 * Most methods are default no-ops. Unless an implementation overrides them, their callbacks are
 * never invoked, so a caller waiting on one would wait forever. Only init, the state getters,
 * openLoginPanel, openUserCenter, realNameVerify, openSwitchAccountPanel, registerLoginCallback,
 * openVisitorBindPanel and releaseGuest are abstract.
 */
public interface ITTAccountService extends IModuleApi {

    /**
     * SDK初始化
     *
     * @param config 初始化信息
     */
    void init(TTAccountConfig config);

    /**
     * 判断当前是否存在登录用户
     *
     * @return true 已经登录，false 未登录
     */
    boolean isLogin();

    /**
     * 判断是否是自动登录
     *
     * @return true 已经自动登录，false 未登录
     */
    boolean isAutoLogin();

    /**
     * 判断是否是首次登录
     *
     * @return true 首次登录成功，false 未登录或不是第一次登录
     */
    boolean isFirstLogin();

    /**
     * 获取用户信息
     *
     * @return 当前登录用户信息
     */
    TTUserInfo getUserInfo();

    /**
     * 是否绑定手机
     *
     * @return true 已经绑定手机，false 未绑定手机
     */
    default boolean isBindPhone() {
        // The default reports "not bound", so an implementation that lacks the data still answers
        // false rather than failing.
        return false;
    }

    /**
     * 是否绑定头条
     *
     * @return true 已经绑定头条，false 未绑定头条
     */
    default boolean isBindTT() {
        // The default is false, the same as isBindPhone.
        return false;
    }

    /**
     * 是否绑定抖音
     *
     * @return true 已经绑定抖音，false 未绑定抖音
     */
    default boolean isBindDY() {
        // The default is false, the same as isBindPhone.
        return false;
    }

    /**
     * 打开登录面板
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback);

    /**
     * 按指定的登录类型进行免ui登录
     *
     * @param activity  上下文，用于辅助登录
     * @param loginType 登录类型
     * @param callback  免ui登录结果回调
     */
    default void loginWithoutUI(Activity activity, int loginType, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 打开绑定面板
     *
     * @param context  上下文
     * @param callback 绑定结果回调
     */
    default void openBindMobilePanel(Context context, ICallback<AccountManageResult> callback) {
    }

    /**
     * 打开个人中心面板
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    int openUserCenter(Context context, ICallback<TTUserInfoResult> callback);

    /**
     * 打开个人中心面板，并指定跳转的功能页面
     */
    default void openUserCenterWithOperateType(Context context, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 关联账号
     */
    default void connectAccount(Activity activity, int accountType, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 账号管理接口
     */
    default void openAccountManagementPanel(Context context, ICallback<AccountManageResult> callback) {
    }

    /**
     * 实名认证接口
     *
     * @param context          上下文
     * @param verificationType 认证类型
     * @param callback         认证结果回调
     */
    void realNameVerify(Context context, int verificationType, ICallback<TTUserInfoResult> callback);

    /**
     * 认证实名信息
     *
     * @param realName       实名姓名
     * @param identityNumber 身份证号
     * @param callback       认证结果回调
     */
    default void realNameVerifyNoUI(String realName, String identityNumber, ICallback<TTUserInfoResult> callback) {

    }

    /**
     * 判断当前用户是否是已经实名验证的用户
     *
     * @param callback 实名信息回调
     */
    default void isVerify(ICallback<TTRealNameInfo> callback) {

    }

    /**
     * 使用上次登录的账号登录
     *
     * @param callback 登录结果回调
     */
    default void lastAccountLogin(ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 使用授权码登录
     */
    default void loginWithAuthCode(Activity activity, int accountType, String accessToken, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 获取授权码
     */
    default void getAuthCode(Activity activity, int accountType, ICallback<String> listener) {
    }


    /**
     * 抖音登录
     */
    default void loginDouyin(Activity activity, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 头条登录
     */
    default void loginToutiao(Activity activity, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 游客登录
     */
    default void loginVistor(Activity activity, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 账号切换
     *
     * @param context  上下文
     * @param callback 切换结果回调
     */
    void openSwitchAccountPanel(Context context, ICallback<TTUserInfoResult> callback);

    /**
     * 向SDK注册登录状态改变的回调
     */
    void registerLoginCallback(ILoginStatusListener loginStatusListener);

    /**
     * 打开隐私协议弹窗
     */
    default void openProtocolPanel(Activity activity) {
    }

    /**
     * 不建议使用
     */
    @Deprecated
    default void setupFacebookAutoEnabled(boolean enabled) {
    }

    /**
     * 创建游客
     */
    default void createVisitor(Activity activity,
                               ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 获取历史登录账号
     */
    default void getHistoryAccounts(ICallback<List<UserInfoData>> callback) {
    }


    /**
     * 删除历史登录账号
     */
    default void deleteHistoryAccount(UserInfoData userInfo,ICallback<Boolean> callback){}

    /**
     * 已有账号直接登录 需要指定userInfo
     */
    default void switchAccountWithoutUI(UserInfoData userInfo, ICallback<TTUserInfoResult> callback) {
    }



    /**
     * 使用手机号和密码登录
     */
    default void loginPhoneWithPassword(Activity activity ,String mobile, String password, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 已经有号码和验证码可以直接使用接口登录
     *
     * @param activity   上下文
     * @param mobile     手机号
     * @param verifyCode 验证码
     * @param callback   登录结果回调
     */
    default void loginPhoneWithCode(Activity activity, String mobile, String verifyCode, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 免ui自动登录
     */
    default void autoLoginWithoutUI(ICallback<TTUserInfoResult> callback) {
    }


    /**
     * 用于初始化弱网免登录模式
     */
    default void autoLoginWithPoorNetwork(ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 登录的用户绑定手机后，通过此接口通知SDK刷新状态
     */
    default void visitorBindPhoneSuccess(Activity activity, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 进行账号绑定授权
     */
    default void authBindWithoutUI(Context context, int accountType, ICallback<TTUserInfoResult> listener) {
    }


    /**
     * 无面板解绑
     */
    default void unBindWithoutUI(Context context, int accountType, ICallback<TTUserInfoResult> listener) {
    }

    /**
     * 创建传承码接口
     */
    default void createSuccessionCode(String gameId, ICallback<TTSuccessionCodeResult> callback) {
    }

    /**
     * 使用传承码免ui登录
     */
    default void loginNoUIWithSuccessionCode(Activity activity, @Nullable TTSuccessionCodeInfo preCheck, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 查询传承码
     */
    default void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback) {
    }

    /**
     * 更换传承码
     */
    default void changeSuccessionCode(Activity activity, String gameId, ICallback<TTSuccessionCodeResult> callback) {
    }

    /**
     * 免ui强制重新绑定
     *
     * @param context      上下文
     * @param accountType  账号类型
     * @param bindPlatform 本次绑定需要尝试的平台
     * @param callback     结果回调
     */
    default void forceRebindWithoutUI(Context context, int accountType, int bindPlatform, ICallback<TTUserInfoResult> callback) {
    }

    /**
     * 游客打开绑定手机面板
     *
     * @param context  上下文
     * @param callback 绑定结果回调
     */
    void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback);

    /**
     * 查询年龄门弹窗状态
     */
    default boolean queryAgeGateStatus() {
        // The default reports the age-gate dialog as not shown.
        return false;
    }

    /**
     * 通知SDK当前的年龄门弹窗状态
     *
     * @param isPopUp 年龄门弹窗是否已弹出
     */
    default void modifyAgeGateStatus(boolean isPopUp) {
    }

    /**
     * 判断年龄门弹窗显示和隐藏的结果接口
     */
    default void judgeAgeGate(IAccountAgeGateCallback callback) {
    }

    /**
     * 填年龄接口
     */
    default void ageGate(Activity activity, IAgeGateCallback callback) {
    }

    /**
     * 重置游客账号
     *
     * @param listener 结果回调
     */
    void releaseGuest(ICallback<ReleaseGuestResult> listener);

    /**
     * 判断是否打开了关系链上传开关
     */
    default void hasOpenFriendChainPermission(int gameIds, ICallback<ChainPermissionResponse> permissionCallback) {
    }

}

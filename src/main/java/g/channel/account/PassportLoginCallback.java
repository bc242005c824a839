/*
 * Handles the passport server's reply to a third-party login. On success it records timing,
 * converts the response into UserInfoData through AccountResponseManager, and then does one of
 * three things: hands the data straight to a ThirdPartyAuthCallback, offers to bind a guest
 * account through TipsAuthBindVisitorDialog, or completes the login through manager.finishLogin.
 * On error it picks a code and message for tracking and for the caller. The constructor captures
 * everything the later bind and finish steps need, and VisitorBindDialogListener and
 * VisitorBindCallback read it back through this object.
 */
package g.channel.account;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsAuthBindVisitorDialog;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import timber.log.Timber;

class PassportLoginCallback extends LoginCallback {
    /**
     * Time the authorization started; each result subtracts it to report elapsed milliseconds.
     */
    final long startTime;
    /**
     * Copied onto the adapted user info and used to pick the platform name in failure reports.
     */
    final int loginWay;
    final LoginType.AuthCallback callback;
    final Platform platform;
    final boolean needBind;
    final String extraInfo;
    /**
     * Used by VisitorBindDialogListener when the user agrees to bind the guest account.
     */
    final VisitorAccountBinder accountBinder;
    final AccountResponseManager manager;

    PassportLoginCallback(AccountResponseManager manager, Context context, String platFormId, String platFormKey,long startTime,int loginWay, LoginType.AuthCallback callback, Platform platform, boolean needBind,String extraInfo,VisitorAccountBinder accountBinder) {
        super(context, platFormId, platFormKey);
        this.manager = manager;
        this.startTime = startTime;
        this.loginWay = loginWay;
        this.callback = callback;
        this.platform = platform;
        this.needBind = needBind;
        this.extraInfo = extraInfo;
        this.accountBinder = accountBinder;
    }

    /**
     * The elapsed time is stored and tracked before the response is adapted, so it measures only
     * the wait for the passport reply.
     */
    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        long passportLoginResSucTime = System.currentTimeMillis();
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAuthPassportLoginResDuration(passportLoginResSucTime);
        GuestResetTracker.sendAuthorizedPassportLoginRes(null, null, passportLoginResSucTime - startTime);
        loginResponse.userInfo.getUserId();
        UserInfoData userInfo = manager.adaptPassport(loginResponse);
        userInfo.loginWay = loginWay;
        // Third-party callers get the raw user info wrapped in a UserInfoResponse and skip the
        // guest-bind and finish steps entirely.
        if (callback instanceof LoginType.ThirdPartyAuthCallback) {
            UserInfoResponse response = new UserInfoResponse();
            response.data = userInfo;
            callback.onSuccess(response);
            Timber.tag("gsdk_login").d("onLoginSuccess: 第三方授权登录成功");
        } else if (userInfo.userType == 2 && userInfo.canBindVisitor) {
            // Without a live activity there is nowhere to show the dialog, so the login stops here
            // with no callback.
            if (manager.activity == null || manager.activity.isFinishing()) {
                return;
            }
            // When the SDK config's cleanApp is on, the bind prompt is skipped and the login
            // finishes directly.
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().cleanApp) {
                manager.activity.showLoading();
                manager.finishLogin(manager.activity, platform, callback, needBind, loginResponse, userInfo, extraInfo);
            } else {
                TipsAuthBindVisitorDialog.create(manager.activity, new VisitorBindDialogListener(this,userInfo,loginResponse)).showDialog();
                GuestResetTracker.guestBindShow();
            }
        } else {
            manager.finishLogin(manager.activity, platform, callback, needBind, loginResponse,userInfo,extraInfo);
        }
    }

    @Override
    public void onLoginError(LoginResponse loginResponse) {
        Timber.tag("gsdk_login")
                .d("onLoginFailed: 第三方授权登录失败:" + (loginResponse == null ? null : loginResponse.mDetailErrorCode + "," + loginResponse.error));
        String errorCodeInfo = "";
        String errorMsgInfo = "";
        String detailCode = "";
        String detailCodeMsg = "";
        if (loginResponse != null) {
            errorCodeInfo = loginResponse.error + "";
            errorMsgInfo = loginResponse.errorMsg;
            detailCode = loginResponse.mDetailErrorCode + "";
            detailCodeMsg = loginResponse.mDetailErrorMsg;
        }
        // A null response leaves all strings empty, giving code "-1" and an empty message.
        // Otherwise error is an int turned into text, so showCode is that number and showMsg
        // prefers errorMsg over the detail message.
        String showCode = !TextUtils.isEmpty(errorCodeInfo) ? errorCodeInfo : !TextUtils.isEmpty(detailCode) ? detailCode : "-1";
        String showMsg = !TextUtils.isEmpty(errorMsgInfo) ? errorMsgInfo : !TextUtils.isEmpty(detailCodeMsg) ? detailCodeMsg : "";
        long failLoginTime = System.currentTimeMillis();
        GuestResetTracker.sendAuthorizedPassportLoginRes(showCode, showMsg, failLoginTime - startTime);
        GuestReleaseReporter.authLoginFailMonitor(-100001, showCode, showMsg, detailCode, detailCodeMsg, PlatformNameHelper.getPlatformNameByUserType(loginWay), "passport_fail");
        AuthLogger.d("AccountResponseManager", "auth login fail info: %s", describeResponse(loginResponse));
        // Third-party callers get the server message and error code directly, without the
        // localized text chosen below.
        if (callback instanceof LoginType.ThirdPartyAuthCallback) {
            callback.onFailed(-100001, showMsg, errorCodeInfo);
        } else {
            // The login-fail event is skipped only for a CN build with loginWay 3 or 4 after the
            // user cancelled; that case resets the cancel flag so it affects only one failure.
            if (!FlavorUtilKt.isCnFlavor() || (loginWay != 3 && loginWay != 4) || !LoginActivity.ISCNAuthLoginCancel) {
                GuestResetTracker.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), String.valueOf(-100001), loginResponse != null ? loginResponse.error : -1, showMsg, GuestResetTracker.combineExtraMsg(detailCode, detailCodeMsg), loginResponse != null ? loginResponse.logId : null, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            }else{
                LoginActivity.ISCNAuthLoginCancel = false;
            }
            String msg;
            // The message is chosen in order: detail code -100030 gives the certificate-date text,
            // CN error -2 gives the cancel text, error 7 passes the server message through, and
            // anything else gives the generic failure text.
            if (loginResponse != null && loginResponse.mDetailErrorCode == -100030) {
                msg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid);
            } else if (FlavorUtilKt.isCnFlavor() && loginResponse != null && loginResponse.error == -2) {
                msg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_three_login_cancel);
            } else if (loginResponse != null && loginResponse.error == 7) {
                msg = loginResponse.errorMsg;
            } else {
                msg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failed);
            }
            String originCodes = ErrorCodeHelper.combineOriginErrorCodes(loginResponse);
            callback.onFailed(-100001, msg, originCodes);
        }
    }

    /**
     * Builds a one-line dump of the response for the auth log; returns an empty string for null.
     */
    private String describeResponse(LoginResponse response) {
        if (response == null) {
            return "";
        }
        return "UserApiResponse{" +
                "error: " + response.error +
                ", errorMsg: " + response.errorMsg +
                ", mDetailErrorCode: " + response.mDetailErrorCode +
                ", mDetailErrorMsg: " + response.mDetailErrorMsg +
                ", errorTip: " + response.errorTip +
                ", dataTip: " + response.dataTip +
                ", confirmTip: " + response.confirmTip +
                ", logId: " + response.logId +
                ", result: " + response.result +
                '}';
    }
}

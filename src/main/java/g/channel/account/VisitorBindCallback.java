/*
 * Receives the outcome of binding a guest account after the user accepted the bind dialog and
 * reports it. On either success or error it then finishes the pending login with the data kept by
 * VisitorBindDialogListener and its PassportLoginCallback.
 */
package g.channel.account;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IMainInternalService;

class VisitorBindCallback extends ApiCallback {
    /**
     * Set when the bind request started, so success reports can include elapsed milliseconds.
     */
    final long startTime;
    final VisitorBindDialogListener listener;

    VisitorBindCallback(VisitorBindDialogListener listener, long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }

    /**
     * A null response does nothing, so the pending login is not finished on that path.
     */
    @Override
    public void onSuccess(ApiResult response) {
        long currentTime = System.currentTimeMillis();
        if (response != null) {
            long bindVisitorTime = System.currentTimeMillis();
            GuestResetTracker.rebindResult(listener.loginCallback.manager.bindType, null, null, 2);
            GuestReleaseReporter.authVisitorBindSuccessMonitor(listener.userInfo.userId, BindWayHelper.getBindWayByUserType(2, listener.loginCallback.manager.activity.isPwdLogin()), currentTime - startTime);
            GuestReleaseReporter.phoneBindVisitorSuccessMonitor(bindVisitorTime - startTime);
            // Only CN builds record that the guest state has changed.
            if (FlavorUtilKt.isCnFlavor()) {
                VisitorStateManager.changeVisitorState(true);
            }
            listener.loginCallback.manager.finishLogin(listener.loginCallback.manager.activity, listener.loginCallback.platform, listener.loginCallback.callback, listener.loginCallback.needBind, listener.response, listener.userInfo, listener.loginCallback.extraInfo);
        }
    }

    /**
     * Bind failure does not abort the login: once reporting is done, finishLogin runs with the
     * original login response. A null response skips everything.
     */
    @Override
    public void onError(ApiResult response, int responseCode) {
        if (response != null) {
            // The toast and rebind event are sent only when the server supplied a message.
            if (!TextUtils.isEmpty(response.errorMsg)) {
                ToastUtil.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), response.errorMsg);
                GuestResetTracker.rebindResult(listener.loginCallback.manager.bindKey, String.valueOf(responseCode), response.errorMsg, 2);
            }
            GuestReleaseReporter.authVisitorBindFailMonitor(-100018, response.error, response.errorMsg, BindWayHelper.getBindWayByUserType(2, listener.loginCallback.manager.activity.isPwdLogin()));
            GuestReleaseReporter.phoneBindVisitorFailMonitor(-100018,responseCode,response.errorMsg);
            listener.loginCallback.manager.finishLogin(listener.loginCallback.manager.activity, listener.loginCallback.platform, listener.loginCallback.callback, listener.loginCallback.needBind, listener.response, listener.userInfo,listener.loginCallback.extraInfo);
        }
    }
}

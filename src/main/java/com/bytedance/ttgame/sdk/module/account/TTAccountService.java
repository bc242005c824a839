/*
 * Implements the game-facing account API by keeping the config and callbacks in static places and
 * opening panel activities. init must run first: it stores the config, initializes the authorizer
 * and channel with the application context, and starts the cloud-settings fetch. Each open method
 * puts the game's callback into a static field of the target activity before starting it, so only
 * the latest callback per panel is kept. Login-state queries read AccountLoginState.
 */
package com.bytedance.ttgame.sdk.module.account;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.panel.AccountFormActivity;
import com.bytedance.ttgame.sdk.module.account.panel.SwitchAccountActivity;
import com.bytedance.ttgame.sdk.module.account.panel.UserCenterActivity;

import g.channel.account.AccountLoginState;
import g.channel.account.ActivityHelper;
import g.channel.account.AccountResponseManager;
import g.channel.account.DefaultChannelInitializer;
import g.channel.account.ReleaseGuestManager;
import g.channel.account.SdkConfigHolder;
import g.channel.account.VisitorStateManager;

public class TTAccountService implements ITTAccountService {
    @Override
    public void init(TTAccountConfig config) {
        // Stored before anything else, so getSdkConfig and the flavor checks see it during the
        // steps below.
        SdkConfigHolder.config = config;
        // config.context must be non-null, or this call throws.
        Context application = config.context.getApplicationContext();
        AccountResponseManager.getInstance().authorizer.init(application);
        new DefaultChannelInitializer().init(application);
        // Starts the settings request and returns without waiting for it.
        ModuleManager.INSTANCE.getService(ICloudService.class).fetchSettings();
    }

    @Override
    public boolean isLogin() {
        return AccountLoginState.isGsdkAccountIsLogin();
    }

    @Override
    public boolean isAutoLogin() {
        // Both methods require isLogin, so they return false when logged out, whatever
        // AccountLoginState holds.
        return isLogin() && AccountLoginState.isAutoLogin();
    }

    @Override
    public boolean isFirstLogin() {
        return isLogin() && AccountLoginState.isFirstLogin();
    }

    @Override
    public TTUserInfo getUserInfo() {
        return AccountResponseManager.getInstance().getTTUserInfo();
    }

    @Override
    public void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback) {
        // Static, so a second openLoginPanel made before the first panel reports replaces the
        // callback that panel will call.
        LoginActivity.callback = callback;
        ActivityHelper.startActivity(context, new Intent(context, LoginActivity.class));
    }

    /**
     * @return 1 when the panel opens, 0 when no user is logged in
     */
    @Override
    public int openUserCenter(Context context, ICallback<TTUserInfoResult> callback) {
        // When logged out, returns 0 and never calls the callback.
        if (!isLogin()) {
            return 0;
        }
        UserCenterActivity.callback = callback;
        ActivityHelper.startActivity(context, new Intent(context, UserCenterActivity.class));
        return 1;
    }

    @Override
    public void realNameVerify(Context context, int verificationType, ICallback<TTUserInfoResult> callback) {
        // Unlike openUserCenter, this method reports the logged-out case through the callback,
        // with code -1.
        if (!isLogin()) {
            callback.onFailed(new TTUserInfoResult(-1, "not logged in", null));
            return;
        }
        AccountFormActivity.callback = callback;
        // One activity serves both the real-name form and the visitor-bind form; the MODE extra
        // chooses which.
        ActivityHelper.startActivity(context, new Intent(context, AccountFormActivity.class).putExtra(AccountFormActivity.MODE, AccountFormActivity.MODE_REAL_NAME));
    }

    @Override
    public void openSwitchAccountPanel(Context context, ICallback<TTUserInfoResult> callback) {
        // There is no login check, so this panel opens even when logged out.
        SwitchAccountActivity.callback = callback;
        ActivityHelper.startActivity(context, new Intent(context, SwitchAccountActivity.class));
    }

    @Override
    public void registerLoginCallback(ILoginStatusListener loginStatusListener) {
        AccountResponseManager.getInstance().addLoginStatusListener(loginStatusListener);
    }

    @Override
    public void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback) {
        // Fails with code -1 when logged out or not a visitor, and attaches the current user info.
        if (!isLogin() || !VisitorStateManager.isVisitor()) {
            callback.onFailed(new TTUserInfoResult(-1, "not a visitor", getUserInfo()));
            return;
        }
        AccountFormActivity.callback = callback;
        ActivityHelper.startActivity(context, new Intent(context, AccountFormActivity.class).putExtra(AccountFormActivity.MODE, AccountFormActivity.MODE_VISITOR_BIND));
    }

    @Override
    public void releaseGuest(ICallback<ReleaseGuestResult> listener) {
        // On success, ReleaseGuestManager.processResult receives the result together with the
        // game's listener; a failure goes straight to the listener.
        ReleaseGuestManager.INSTANCE.startReleaseGuest(new ICallback<ReleaseGuestResult>() {
            @Override
            public void onSuccess(ReleaseGuestResult result) {
                ReleaseGuestManager.INSTANCE.processResult(result, listener);
            }

            @Override
            public void onFailed(ReleaseGuestResult result) {
                listener.onFailed(result);
            }
        });
    }
}

/*
 * Shows the login layout and ties it to AccountResponseManager, which holds this activity while it
 * lives and receives its activity results for the authorizer. Screens report through authCallback.
 * On success it hides loading, gives the static game callback the current user info with code 0,
 * and closes the panel. On failure it hides loading, shows a toast and reports the code, leaving
 * the panel open for another try.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.channel.account.AccountResponseManager;
import g.channel.account.LoadingDialogHost;
import g.channel.account.LoginType;

/** The login panel: its screens, and the login's outcome to the game's callback. */
public class LoginActivity extends FragmentActivity implements LoadingDialogHost {
    public static boolean ISCNAuthLoginCancel = false;
    /**
     * Set by openLoginPanel before the panel starts.
     */
    public static ICallback<TTUserInfoResult> callback;

    public final LoginType.AuthCallback authCallback = new LoginType.AuthCallback() {
        @Override
        public void onSuccess(UserInfoResponse response) {
            dismissLoadingDialog();
            // callback is null when the panel was started some other way than openLoginPanel, and
            // the outcome is then dropped.
            if (callback != null) {
                callback.onSuccess(new TTUserInfoResult(0, "success", AccountResponseManager.getInstance().getTTUserInfo()));
            }
            finish();
        }

        @Override
        public void onFailed(int code, String message, String originCodes) {
            dismissLoadingDialog();
            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onFailed(new TTUserInfoResult(code, message, null));
            }
        }
    };

    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loading = findViewById(R.id.loading);
        // Set during onCreate, so code that reaches AccountResponseManager.activity finds this
        // panel.
        AccountResponseManager.getInstance().activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last created panel wins; clearing only when the field is still this instance keeps
        // an older panel's destroy from wiping a newer panel's registration.
        if (AccountResponseManager.getInstance().activity == this) {
            AccountResponseManager.getInstance().activity = null;
        }
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingDialog() {
        loading.setVisibility(View.GONE);
    }

    /**
     * This panel has no password login.
     */
    public boolean isPwdLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, with its request code, to the authorizer that init set up.
        AccountResponseManager.getInstance().authorizer.onActivityResult(requestCode, resultCode, data);
    }
}

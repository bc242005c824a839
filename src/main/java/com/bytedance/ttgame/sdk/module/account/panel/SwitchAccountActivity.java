/*
 * Lists saved accounts from the database by user id and switches the session to a tapped one by
 * posting its token to the passport switch path. AccountResponseManager.switchAccountResult turns
 * a successful reply into a login that keeps the old account's login way, and the static callback
 * then hears the outcome. The other-account button clears the auto login flag and opens the login
 * panel with the same callback.
 */
package com.bytedance.ttgame.sdk.module.account.panel;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.SwitchAccountApi;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import g.base.PreferenceUtils;
import g.channel.account.AccountResponseManager;
import g.channel.account.SwitchAccountListener;

/** The history accounts to switch to, and a way to log in with another one. */
public class SwitchAccountActivity extends FragmentActivity {
    /**
     * Appended to the SDK base URL to form the full endpoint passed to ttSwitchAccount.
     */
    public static final String PASSPORT_SWITCH_PATH = "passport/account/switch/";
    /**
     * Set by openSwitchAccountPanel.
     */
    public static ICallback<TTUserInfoResult> callback;

    /**
     * Kept in the same order as the adapter's rows, so a list position indexes the matching
     * account.
     */
    private final List<UserInfoData> accounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_account);
        ListView list = findViewById(R.id.lv_accounts);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Observed with this activity as owner, so each database change rebuilds both lists while
        // the activity is started.
        ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().getHistoryAccount().observe(this, history -> {
            // Cleared and refilled on every emission, so rows are not duplicated when the history
            // changes.
            accounts.clear();
            accounts.addAll(history);
            adapter.clear();
            for (UserInfoData account : history) {
                // Each row shows only the user id, through the gsdk_account_user_id format string.
                adapter.add(getString(R.string.gsdk_account_user_id, account.userId));
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> switchTo(accounts.get(position)));
        findViewById(R.id.btn_other_account).setOnClickListener(v -> {
            // Clearing the flag makes the login screen show the login ways instead of logging
            // straight back in with a saved account.
            PreferenceUtils.putBoolean("is_auto_login", false, this);
            // The same static callback is passed on, so whoever opened this panel hears about the
            // new login.
            ModuleManager.INSTANCE.getService(ITTAccountService.class).openLoginPanel(this, callback);
            finish();
        });
    }

    private void switchTo(UserInfoData account) {
        AccountResponseManager.observeOnce(ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(SwitchAccountApi.class)
                .ttSwitchAccount(true, ChannelConstants.BSDK_SERVER_URL + PASSPORT_SWITCH_PATH,
                        Collections.singletonMap("token", account.token), Collections.emptyList(), null),
                resource -> AccountResponseManager.getInstance().switchAccountResult(this, resource, new SwitchAccountListener() {
                    @Override
                    public void onSuccess(TTUserInfo userInfo) {
                        callback.onSuccess(new TTUserInfoResult(0, "success", userInfo));
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On failure the panel stays open so another account can be chosen.
                        Toast.makeText(SwitchAccountActivity.this, message, Toast.LENGTH_SHORT).show();
                        callback.onFailed(new TTUserInfoResult(code, message, null));
                    }
                }, account));
    }
}

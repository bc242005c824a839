/*
 * Shows the current user id and one AccountBindItem row per configured platform, marking as bound
 * those whose login way is in the user's bindTypes. Tapping an unbound row starts platform
 * authorization, whose success reloads the rows. Tapping a bound row unbinds it only when both the
 * SDK config and a cloud value allow it. Activity results are forwarded to the shared authorizer,
 * and on destroy the static callback receives the current user.
 */
package com.bytedance.ttgame.sdk.module.account.panel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.sdk.module.account.api.AccountManagementApi;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import g.channel.account.AccountBindItem;
import g.channel.account.AccountResponseManager;
import g.channel.account.BindAccountViewBinder;
import g.channel.account.LoginType;
import g.channel.account.SdkConfigHolder;
import me.drakeet.multitype.MultiTypeAdapter;

/** The user id and a bind row per configured platform: tap to bind, or to unbind where allowed. */
public class UserCenterActivity extends FragmentActivity {
    /**
     * Called with the current user on destroy; when it is null, nothing is reported.
     */
    public static ICallback<TTUserInfoResult> callback;

    /**
     * Handed to the adapter once; refresh clears and refills it in place, and notifyDataSetChanged
     * makes the list show the new rows.
     */
    private final List<AccountBindItem> items = new ArrayList<>();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Built in onCreate before refresh runs, because refresh reads its noBind value and sets its
     * bind position.
     */
    private BindAccountViewBinder binder;

    /**
     * Handles both authorization results while binding and unbind failures; success only reloads
     * the rows from the updated current user.
     */
    private final LoginType.AuthCallback bindCallback = new LoginType.AuthCallback() {
        @Override
        public void onSuccess(UserInfoResponse response) {
            refresh();
        }

        @Override
        public void onFailed(int code, String message, String originCodes) {
            Toast.makeText(UserCenterActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // The click handler ignores negative positions before indexing items.
        binder = new BindAccountViewBinder(this::onItemClick, -1);
        adapter.register(AccountBindItem.class, binder);
        adapter.setItems(items);
        RecyclerView list = findViewById(R.id.rv_bind_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Called last, so the binder and the adapter exist before the first fill.
        refresh();
    }

    private void refresh() {
        // Needs a logged-in user, since the user id and bindTypes are read from it.
        TTUserInfo user = AccountResponseManager.getInstance().getTTUserInfo();
        ((TextView) findViewById(R.id.tv_user_id)).setText(getString(R.string.gsdk_account_user_id, user.userId));
        items.clear();
        // Starts at the binder's noBind value and ends as the index of the last bound row. With
        // platforms A, B and C where A and C are bound, it ends at 2.
        int bindPosition = binder.noBind;
        for (LoginType type : LoginType.configuredPlatforms()) {
            // A platform counts as bound when its login way appears in the user's bindTypes.
            boolean bound = user.bindTypes.contains(type.getLoginWay());
            if (bound) {
                bindPosition = items.size();
            }
            items.add(new AccountBindItem(type, bound));
        }
        binder.setBindPosition(bindPosition);
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(View view, int position) {
        // Negative positions are dropped before items is indexed.
        if (position < 0) {
            return;
        }
        AccountBindItem item = items.get(position);
        if (!item.isBind) {
            // Unbound rows start authorization with bindCallback, which reloads the rows on
            // success.
            AccountResponseManager.getInstance().authorizer.authorize(this, item.loginType.getPlatform(), bindCallback, null, true);
        } else if (SdkConfigHolder.config.multiBindStatus
                && Boolean.TRUE.equals(ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind"))) {
            // Reached only when multiBindStatus is on and the cloud value is exactly Boolean.TRUE;
            // otherwise a tap on a bound row does nothing.
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", AccountResponseManager.getInstance().getTTUserInfo().token);
            params.put("login_way", item.loginType.getLoginWay());
            AccountResponseManager.observeOnce(ModuleManager.INSTANCE.getService(IRetrofitService.class)
                    .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountManagementApi.class)
                    .unBind(true, params), resource -> {
                if (resource.status == Resource.Status.SUCCESS) {
                    // The returned account becomes the current user, keeping its login way, before
                    // the rows are rebuilt from it.
                    AccountResponseManager.getInstance().updateUser(resource.data.data);
                    refresh();
                } else {
                    // Failures go through bindCallback, so they show the same toast as a failed
                    // bind.
                    bindCallback.onFailed(resource.code, resource.message, String.valueOf(resource.code));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the authorizer can finish a platform sign-in that returns through this
        // activity.
        AccountResponseManager.getInstance().authorizer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports success with whatever user is current when the panel closes, including changes
        // from binds or unbinds.
        if (callback != null) {
            callback.onSuccess(new TTUserInfoResult(0, "success", AccountResponseManager.getInstance().getTTUserInfo()));
        }
    }
}

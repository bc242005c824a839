/*
 * One form serves two flows chosen by the MODE extra: binding a mobile number with a code, or
 * verifying a real name with an identity number. Both flows read two trimmed fields, add the
 * current user's token and post through a new Retrofit. On success,
 * AccountResponseManager.updateUser saves and republishes the user, the static callback hears the
 * result, and the activity closes.
 */
package com.bytedance.ttgame.sdk.module.account.panel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountManagementApi;
import com.bytedance.ttgame.sdk.module.account.api.RealNameApi;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

import g.channel.account.AccountResponseManager;
import g.wrapper.baselib.ttnet.Retrofit;

/** Binds a visitor's mobile number and code, or verifies a real name and identity number. */
public class AccountFormActivity extends Activity {
    /**
     * Intent extra key; any value other than MODE_REAL_NAME, including a missing extra, means
     * mobile binding.
     */
    public static final String MODE = "mode";
    public static final int MODE_VISITOR_BIND = 0;
    public static final int MODE_REAL_NAME = 1;
    /**
     * Set by openVisitorBindPanel or realNameVerify.
     */
    public static ICallback<TTUserInfoResult> callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_form);
        // A missing or unknown mode falls back to binding; an extra of 5, for example, shows the
        // bind form.
        boolean realName = getIntent().getIntExtra(MODE, MODE_VISITOR_BIND) == MODE_REAL_NAME;
        EditText first = findViewById(R.id.et_first);
        EditText second = findViewById(R.id.et_second);
        Button submit = findViewById(R.id.btn_submit);
        // Both flows reuse the same two fields and button; only the hints and the button text
        // differ.
        first.setHint(realName ? R.string.gsdk_account_real_name : R.string.gsdk_account_mobile);
        second.setHint(realName ? R.string.gsdk_account_id_number : R.string.gsdk_account_code);
        submit.setText(realName ? R.string.gsdk_account_verify : R.string.gsdk_account_bind);
        submit.setOnClickListener(v -> {
            // Trimming first means a field holding only spaces counts as empty.
            String firstText = first.getText().toString().trim();
            String secondText = second.getText().toString().trim();
            if (TextUtils.isEmpty(firstText) || TextUtils.isEmpty(secondText)) {
                Toast.makeText(this, R.string.gsdk_account_field_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            // Reads the current user's token, so the form needs a logged-in user in
            // AccountResponseManager.
            params.put("token", AccountResponseManager.getInstance().getTTUserInfo().token);
            Retrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
            LiveData<ApiResponse<UserInfoResponse>> request;
            if (realName) {
                params.put("real_name", firstText);
                params.put("id_number", secondText);
                request = retrofit.create(RealNameApi.class).verify(true, params);
            } else {
                params.put("mobile", firstText);
                params.put("code", secondText);
                request = retrofit.create(AccountManagementApi.class).bindPhone(true, params);
            }
            // observeOnce listens without a lifecycle owner and detaches after the first response,
            // so the result still arrives while the activity is paused.
            AccountResponseManager.observeOnce(request, resource -> {
                if (resource.status == Resource.Status.SUCCESS) {
                    // updateUser keeps the current login way, saves the returned account and
                    // notifies login listeners; its converted user goes into the result with code
                    // 0.
                    callback.onSuccess(new TTUserInfoResult(0, "success", AccountResponseManager.getInstance().updateUser(resource.data.data)));
                    finish();
                } else {
                    // On failure the form stays open for another try, and the callback hears the
                    // server's code and message.
                    Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show();
                    callback.onFailed(new TTUserInfoResult(resource.code, resource.message, null));
                }
            });
        });
    }
}

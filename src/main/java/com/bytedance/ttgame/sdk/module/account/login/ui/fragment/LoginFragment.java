/*
 * Shows the login screen: a policy checkbox whose state lives in the activity-scoped
 * LoginViewModel and is mirrored to KeyValueStore, a link to the user agreement and privacy
 * policy, and a RecyclerView of login ways. On the first view creation with the is_auto_login
 * preference set, it reads the account history and resends the first account's token through
 * secondLogin. It hands that result to AccountResponseManager, which either finishes the login or
 * calls showLoginWays back. Every login way needs the accepted policy. Platform ways go through
 * the shared authorizer, the visitor way posts the device id, and both report through the
 * LoginActivity's authCallback.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import g.base.PreferenceUtils;
import g.channel.account.AccountResponseManager;
import g.channel.account.KeyValueStore;
import g.channel.account.LoginType;
import g.channel.account.LoginViewModel;
import g.channel.account.ProtocolInfo;
import g.wrapper.common_business.applog_global.DeviceIdProvider;

/** Auto login of the last account, else the login ways, each needing the agreement first. */
public class LoginFragment extends Fragment {
    /**
     * Scoped to the host activity, so the accepted-policy value is shared with the activity's
     * other fragments and outlives this fragment's view.
     */
    private LoginViewModel viewModel;
    private RecyclerView loginWays;
    /**
     * A field of the fragment rather than its view, so it survives view recreation such as
     * returning from the protocol screen; auto login is tried at most once per fragment instance.
     */
    private boolean autoLoginTried;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity()).get(LoginViewModel.class);
        // Seeds the value from storage only when the view model has none yet, so a choice made in
        // this session wins over the stored one; a missing or non-"true" stored value seeds false.
        if (viewModel.getAcceptPolicyLiveData().getValue() == null) {
            viewModel.getAcceptPolicyLiveData().setValue("true".equals(KeyValueStore.get("Login", "key_cb_agree_protocol")));
        }
        CheckBox agreeBox = view.findViewById(R.id.cb_agree);
        // The observer sets the box on every view creation; when the listener below writes the
        // same value back, setChecked sees no change and does not fire the listener again.
        viewModel.getAcceptPolicyLiveData().observe(getViewLifecycleOwner(), agreeBox::setChecked);
        agreeBox.setOnCheckedChangeListener((box, checked) -> {
            viewModel.getAcceptPolicyLiveData().setValue(checked);
            // Stored as the string form of the boolean, which is what the read at view creation
            // compares with "true".
            KeyValueStore.put("Login", "key_cb_agree_protocol", String.valueOf(checked));
        });
        view.findViewById(R.id.tv_protocol).setOnClickListener(v -> {
            // Both pages sit under the SDK server base URL; the list reaches the protocol screen
            // as a Serializable argument under protocol_info.
            ArrayList<ProtocolInfo> protocols = new ArrayList<>();
            protocols.add(new ProtocolInfo(getString(R.string.gsdk_account_user_agreement), ChannelConstants.BSDK_SERVER_URL + "sdk/protocol/user_agreement"));
            protocols.add(new ProtocolInfo(getString(R.string.gsdk_account_privacy_policy), ChannelConstants.BSDK_SERVER_URL + "sdk/protocol/privacy_policy"));
            Bundle args = new Bundle();
            args.putSerializable("protocol_info", protocols);
            NavHostFragment.findNavController(this).navigate(R.id.action_login_to_protocol, args);
        });
        loginWays = view.findViewById(R.id.rv_login_ways);
        // The login ways show directly when auto login was already tried, or when is_auto_login is
        // false or missing; onLoginSuccess sets that flag and the switch panel clears it.
        if (autoLoginTried || !PreferenceUtils.getBoolean("is_auto_login", false, requireContext())) {
            showLoginWays();
        } else {
            autoLoginTried = true;
            tryAutoLogin();
        }
    }

    private void tryAutoLogin() {
        // Reads saved accounts through the database service; the code treats the first entry as
        // the account to resume.
        LiveData<List<UserInfoData>> history = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().getHistoryAccount();
        history.observe(getViewLifecycleOwner(), new Observer<List<UserInfoData>>() {
            @Override
            public void onChanged(List<UserInfoData> accounts) {
                // Removing itself on the first emission keeps later database changes, such as the
                // save done by onLoginSuccess, from starting a second auto login.
                history.removeObserver(this);
                // With no saved account there is nothing to resume, so the normal login ways show.
                if (accounts.isEmpty()) {
                    showLoginWays();
                    return;
                }
                UserInfoData last = accounts.get(0);
                ((LoginActivity) requireActivity()).showLoading();
                Map<String, Object> params = new HashMap<>();
                params.put("token", last.token);
                // The stored token goes to secondLogin. autoLoginResult applies the account's
                // login way to the reply and either finishes the login or falls back to
                // showLoginWays.
                api().secondLogin(true, params).observe(getViewLifecycleOwner(), response ->
                        AccountResponseManager.getInstance().autoLoginResult(LoginFragment.this, Resource.from(response),
                                Collections.singletonList(last), last.loginWay, String.valueOf(last.userId)));
            }
        });
    }

    /**
     * Public because AccountResponseManager.autoLoginResult calls it when auto login fails. The
     * visitor way always comes first, followed by each platform from configuredPlatforms, and the
     * layout manager gets the total: two configured platforms give three entries.
     */
    public void showLoginWays() {
        List<LoginType> types = new ArrayList<>();
        types.add(LoginType.VISITOR);
        types.addAll(LoginType.configuredPlatforms());
        loginWays.setLayoutManager(new SplitLayoutManager(SplitLayoutManager.HORIZONTAL, types.size()));
        loginWays.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_way, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The adapter captures types and nothing changes it afterwards, so each position
                // maps straight to an entry.
                LoginType type = types.get(position);
                ((ImageView) holder.itemView.findViewById(R.id.img_login_icon)).setImageResource(type.getIcon());
                ((TextView) holder.itemView.findViewById(R.id.tv_login_name)).setText(type.getName());
                holder.itemView.setOnClickListener(v -> login(type));
            }

            @Override
            public int getItemCount() {
                return types.size();
            }
        });
    }

    private void login(LoginType type) {
        // The value can be null; anything other than TRUE, including null, blocks the login with a
        // prompt.
        if (!Boolean.TRUE.equals(viewModel.getAcceptPolicyLiveData().getValue())) {
            Toast.makeText(requireContext(), R.string.gsdk_account_agree_first, Toast.LENGTH_SHORT).show();
            return;
        }
        LoginActivity activity = (LoginActivity) requireActivity();
        // Loading shows before either path starts, and both paths report to the activity's
        // authCallback.
        activity.showLoading();
        // A type with a platform logs in through the authorizer; a type without one takes the
        // visitor request below.
        if (type.getPlatform() != null) {
            AccountResponseManager.getInstance().authorizer.authorize(activity, type.getPlatform(), activity.authCallback, null, false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", DeviceIdProvider.getDeviceId());
        api().visitorLogin(true, params).observe(getViewLifecycleOwner(), response -> {
            Resource<UserInfoResponse> resource = Resource.from(response);
            if (resource.status == Resource.Status.SUCCESS) {
                // The visitor login way is written onto the account before onLoginSuccess saves
                // and converts it, so the stored record and the game config carry that way.
                resource.data.data.loginWay = LoginType.WAY_VISITOR;
                AccountResponseManager.getInstance().onLoginSuccess(resource.data.data, false);
                activity.authCallback.onSuccess(resource.data);
            } else {
                // The numeric code is also passed as the origin-code string.
                activity.authCallback.onFailed(resource.code, resource.message, String.valueOf(resource.code));
            }
        });
    }

    /**
     * Builds a new Retrofit for the SDK base URL on every call, so a changed BSDK_SERVER_URL takes
     * effect on the next request.
     */
    private static AccountApi api() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);
    }
}

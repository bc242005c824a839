/*
 * Shows one or two agreement documents in an embedded web view and records whether the user
 * accepts them. onCreate reads the entry list and an event flag from the arguments. onCreateView
 * then builds the web view and buttons, and onViewCreated picks which entry to load and how many
 * radio buttons to show. Switching radio buttons loads the matching URL. Accept or disagree writes
 * the choice to the activity-scoped LoginViewModel and to KeyValueStore, then navigates back.
 * Selecting the first radio button repeatedly reveals a line with the device id, the first stored
 * account's uid and the SDK version.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.just.agentweb.AgentWeb;

import g.channel.account.GuestResetTracker;
import g.channel.account.AgreementConstants;
import g.channel.account.ProtocolInfo;
import g.channel.account.LoginViewModel;
import g.channel.account.KeyValueStore;
import g.wrapper.common_business.applog_global.DeviceIdProvider;

import java.util.ArrayList;
import java.util.List;

public class ProtocolFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Configured once in initViews with no page loaded; each go call afterwards loads a URL into
     * the same web view.
     */
    private AgentWeb.PreAgentWeb preAgentWeb;
    private AgentWeb agentWeb;

    private ImageView closeImage;
    private View countersignLayout;
    private RadioGroup radioGroup;
    private RadioButton radioOne;
    private RadioButton radioTwo;

    /**
     * Starts empty so a fragment created without arguments shows nothing; onCreate replaces it
     * with the argument list, which is null when the key is absent.
     */
    private List<ProtocolInfo> protocolInfoList = new ArrayList<>();

    public static final int ONLY_ONE_ITEM = 1;
    /**
     * Counts selections of the first radio button; it goes back to zero once it passes
     * MAX_CLICK_COUNT, so the sixth selection shows the tip.
     */
    private int clickCount;
    public static final int MAX_CLICK_COUNT = 5;
    private TextView didTipView;

    // 来自参数，为1时在onCreate中直接发送同意协议埋点
    private int sendEventAgreement = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != this.getArguments()) {
            protocolInfoList = (List<ProtocolInfo>) getArguments().getSerializable("protocol_info");
            // getInt returns 0 for a missing key, so only an explicit 1 sends the success event
            // below.
            sendEventAgreement = getArguments().getInt(AgreementConstants.SEND_EVENT_AGREEMENT);
        }
        // The show event is sent on every onCreate, whatever the arguments hold.
        GuestResetTracker.sendAgreementShow();
        if (sendEventAgreement == 1) {
            GuestResetTracker.sendAgreementSuccess();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_protocol, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        FrameLayout frameLayout = view.findViewById(R.id.webview_parent);
        // Only prepares the web view; nothing is loaded until showProtocols or onCheckedChanged
        // calls go. The settings and the web view client come from IMainInternalService.
        preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(ModuleManager.INSTANCE.getService(IMainInternalService.class).generateWebSettings())
                .setWebViewClient(ModuleManager.INSTANCE.getService(IMainInternalService.class).newSslWebViewClient())
                .closeWebViewClientHelper()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready();

        closeImage = view.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);

        countersignLayout = view.findViewById(R.id.ll_countersign);
        radioGroup = view.findViewById(R.id.rg);
        radioOne = view.findViewById(R.id.rb_one);
        radioTwo = view.findViewById(R.id.rb_two);
        // Registered before showProtocols runs, so checking radioOne there already fires
        // onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        Button btnDisAgree = view.findViewById(R.id.btn_disagree);
        Button btnAccept = view.findViewById(R.id.btn_accept);
        btnDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an activity the choice is neither published nor stored, but the fragment
                // still navigates back.
                if (null != getActivity()) {
                    LoginViewModel loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
                    loginViewModel.getAcceptPolicyLiveData().setValue(false);
                    // Stored as a string under the Login namespace, matching the "true" written by
                    // the accept button.
                    KeyValueStore.put("Login", "key_cb_agree_protocol", "false");
                }
                Navigation.findNavController(view).navigateUp();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    LoginViewModel loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
                    loginViewModel.getAcceptPolicyLiveData().setValue(true);
                    KeyValueStore.put("Login", "key_cb_agree_protocol", "true");
                }
                // Sent even when there was no activity to record the choice.
                GuestResetTracker.sendAgreementSuccess();
                Navigation.findNavController(view).navigateUp();
            }
        });

    }

    /**
     * 显示的协议的规则:
     * 只有一项时，隐藏第二个单选按钮和会签布局，直接加载该协议地址。
     * 有两项时，默认选中第一条（下标index=0的数据）并加载其地址，显示第二个单选按钮和会签布局。
     */
    private void showProtocols(List<ProtocolInfo> protocolInfoList) {
        // A null or empty list, or one with more than two entries, leaves the layout untouched and
        // loads no page.
        if (protocolInfoList != null && !protocolInfoList.isEmpty()) {
            if (protocolInfoList.size() == ONLY_ONE_ITEM) {
                // size minus ONLY_ONE_ITEM is index 0 here, the only entry.
                ProtocolInfo agreement = protocolInfoList.get(protocolInfoList.size() - ONLY_ONE_ITEM);
                agentWeb = preAgentWeb.go(agreement.protocolUrl);
                radioOne.setText(agreement.protocolTitle);
                radioTwo.setVisibility(View.GONE);
                countersignLayout.setVisibility(View.GONE);
                radioOne.setChecked(false);
            } else if (protocolInfoList.size() == 2) {
                ProtocolInfo protocolInfo0 = protocolInfoList.get(0);
                // Checking here fires onCheckedChanged, which loads the first URL and adds one to
                // clickCount before the go call below loads it again.
                radioOne.setChecked(true);
                radioOne.setText(protocolInfo0.protocolTitle);

                ProtocolInfo protocolInfo1 = protocolInfoList.get(protocolInfoList.size() - ONLY_ONE_ITEM);
                radioTwo.setText(protocolInfo1.protocolTitle);
                radioTwo.setVisibility(View.VISIBLE);

                agentWeb = preAgentWeb.go(protocolInfo0.protocolUrl);
                countersignLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initViews, so the radio buttons and preAgentWeb exist; didTipView is looked
        // up next, before any tip can be shown from the observer.
        showProtocols(protocolInfoList);
        didTipView = view.findViewById(R.id.tv_did_tip);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_one == checkedId) {
            // Reloads only when there are two or more entries, since a single entry was already
            // loaded in showProtocols; the counter below advances either way.
            if (protocolInfoList != null && !protocolInfoList.isEmpty() && protocolInfoList.size() > 1) {
                preAgentWeb.go(protocolInfoList.get(0).protocolUrl);
            }

            // 连续点击超过MAX_CLICK_COUNT次时显示设备和用户信息
            clickCount++;
            // With MAX_CLICK_COUNT 5, counts 1 to 5 do nothing; the sixth selection resets the
            // count to 0 and starts observing.
            if (clickCount > MAX_CLICK_COUNT) {
                clickCount = 0;
                // Each pass of the threshold adds another observer tied to the fragment's
                // lifecycle. Every change of the history list redraws the tip from its first
                // entry, or with uid 0 when the list is null or empty.
                ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().getHistoryAccount().observe(this, new Observer<List<UserInfoData>>() {
                    @Override
                    public void onChanged(@Nullable List<UserInfoData> datas) {
                        UserInfoData data = null;
                        if (datas != null && datas.size() > 0) {
                            data = datas.get(0);
                        }
                        showDidTip(data, didTipView);
                    }
                });
            }
        } else if (R.id.rb_two == checkedId) {
            if (protocolInfoList != null && !protocolInfoList.isEmpty() && protocolInfoList.size() > 1) {
                // Loads the last entry, which is index 1 in the two-entry case that showProtocols
                // renders.
                preAgentWeb.go(protocolInfoList.get(protocolInfoList.size() - ONLY_ONE_ITEM).protocolUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close image uses this listener; any other id is ignored.
        if (v.getId() == R.id.img_close) {
            Navigation.findNavController(v).navigateUp();
        }
    }

    private void showDidTip(UserInfoData userInfo, TextView didTipView) {
        try {
            // The international flavour reports the global SDK version, and other flavours report
            // the plain one.
            String sdkVersion = FlavorUtilKt.isI18nFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion()
                    : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
            long userId = 0;
            if (userInfo != null) {
                userId = userInfo.userId;
            }
            // With no account the uid part reads uid:0.
            String str = String.format("did:%s,uid:%s,sdkVersion:%s", DeviceIdProvider.getDeviceId(), userId, sdkVersion);
            if (didTipView != null && !TextUtils.isEmpty(str)) {
                didTipView.setVisibility(View.VISIBLE);
                didTipView.setText(str);
            }
        }catch (Exception e){
            // Any exception while building the text is printed, and the tip is left as it was.
            e.printStackTrace();
        }
    }
}

/*
 * Singleton at the center of the account flows. Platform sign-ins get an AuthResultCallback that
 * posts the token and device id to the passport login path and hands the reply to
 * PassportLoginCallback; finishLogin then either logs the user in or binds the platform to the
 * current user. Each success path shown here ends in onLoginSuccess. It saves the account on a
 * background thread, sets the login flags, game config and auto login preference, and publishes
 * the converted user to the listeners. Switch and auto login results come here from the screens
 * and become the same kind of login.
 */
package g.channel.account;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountManagementApi;
import com.bytedance.ttgame.sdk.module.account.api.AuthorizeApi;
import com.bytedance.ttgame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginFragment;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import g.base.PreferenceUtils;
import g.wrapper.baselib.ttnet.Header;
import g.wrapper.common_business.applog_global.DeviceIdProvider;

/** Sends sign-ins to the passport login; a finished login is saved, current, and told. */
public class AccountResponseManager implements AccountResultHandler {
    /**
     * Appended to the SDK base URL to form the full login endpoint.
     */
    public static final String PASSPORT_LOGIN_PATH = "passport/auth/login/";
    private static final AccountResponseManager INSTANCE = new AccountResponseManager();

    /**
     * One shared authorizer, used by the login and user center screens, which forward their
     * activity results to it.
     */
    public final ChannelAuthorizerApi authorizer = new ChannelAuthorizer();
    public LoginActivity activity;
    /**
     * Set, together with bindKey, only when authorization starts in bind mode, to the platform's
     * name and id.
     */
    public String bindType;
    public String bindKey;
    /**
     * Volatile so a user published on one thread is seen on others; null before the first login
     * and after setTTUserInfo(null).
     */
    private volatile TTUserInfo ttUserInfo;
    /**
     * Copy-on-write, so a listener added while setTTUserInfo is iterating causes no
     * ConcurrentModificationException.
     */
    private final List<ILoginStatusListener> listeners = new CopyOnWriteArrayList<>();

    public static AccountResponseManager getInstance() {
        return INSTANCE;
    }

    public TTUserInfo getTTUserInfo() {
        return ttUserInfo;
    }

    /** The login listeners hear of each change; null is a logout. */
    public void setTTUserInfo(TTUserInfo userInfo) {
        ttUserInfo = userInfo;
        // Listeners run on the calling thread after the field is set, so getTTUserInfo already
        // returns the new user inside them.
        for (ILoginStatusListener listener : listeners) {
            if (userInfo == null) {
                listener.onLogout();
            } else {
                listener.onLogin(userInfo);
            }
        }
    }

    public void addLoginStatusListener(ILoginStatusListener listener) {
        listeners.add(listener);
    }

    public TTUserInfo onLoginSuccess(UserInfoData userInfo, boolean autoLogin) {
        // Stamped before the background save, so the stored record carries this login's time.
        userInfo.loginTime = System.currentTimeMillis();
        // The save runs off the calling thread and nothing waits for it, so the history may not
        // hold this account yet when the listeners run.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() ->
                ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().saveAccount(userInfo));
        AccountLoginState.setGsdkAccountIsLogin(true);
        AccountLoginState.setAutoLogin(autoLogin);
        AccountLoginState.setFirstLogin(userInfo.newUser);
        // The visitor state is on exactly when userType is 1.
        VisitorStateManager.changeVisitorState(userInfo.userType == 1);
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        configService.setLoginWay(userInfo.loginWay);
        configService.setLoginType(userInfo.userType);
        // Setting this makes the next login screen try auto login, until the switch panel's
        // other-account button clears it.
        PreferenceUtils.putBoolean("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        setTTUserInfo(UserInfoConverter.convertUserInfoDataToTTUserInfo(userInfo));
        // Returns the converted user just published, the same object the listeners received.
        return ttUserInfo;
    }

    /** The current user as changed by a bind, unbind or verification. */
    public TTUserInfo updateUser(UserInfoData userInfo) {
        // Copies the current user's login way onto the returned account, which needs a current
        // user, then runs the full login with the auto login flag kept as it was.
        userInfo.loginWay = ttUserInfo.loginWay;
        return onLoginSuccess(userInfo, AccountLoginState.isAutoLogin());
    }

    @Override
    public AuthResultCallback authorizeCallback(Context context, Platform platform, LoginType.AuthCallback callback, String lastLoginId) {
        // Delegates with needBind false, so a success ends in a normal login.
        return authorizeCallback(context, platform, callback, lastLoginId, false);
    }

    @Override
    public AuthResultCallback authorizeCallback(final Context context, Platform platform, final LoginType.AuthCallback callback, String lastLoginId, boolean needBind) {
        // Taken when the callback is built and passed on, so the timing covers both the platform
        // sign-in and the passport request.
        final long startTime = System.currentTimeMillis();
        // Bind mode records which platform is being bound before authorization starts.
        if (needBind) {
            bindType = platform.name();
            bindKey = platform.getPlatformId();
        }
        return new AuthResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                Map<String, String> params = new HashMap<>();
                params.put("platform_id", platform.getPlatformId());
                params.put("login_way", String.valueOf(platform.getLoginWay()));
                // A missing access token is sent as an empty string rather than left out.
                params.put("access_token", data.getString("access_token", ""));
                params.put("device_id", DeviceIdProvider.getDeviceId());
                // The platform id goes both into the body and into an X-Platform-Id header.
                List<Header> headers = Collections.singletonList(new Header("X-Platform-Id", platform.getPlatformId()));
                // enqueue sends the request asynchronously; PassportLoginCallback receives this
                // manager, the platform details, needBind, the start time and a new
                // VisitorAccountBinder.
                ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
                        .create(AuthorizeApi.class)
                        .ttAccountWithPassportPost(true, ChannelConstants.BSDK_SERVER_URL + PASSPORT_LOGIN_PATH, headers, params)
                        .enqueue(new PassportLoginCallback(AccountResponseManager.this, context, platform.getPlatformId(), platform.name(),
                                startTime, platform.getLoginWay(), callback, platform, needBind, lastLoginId, new VisitorAccountBinder()));
            }

            @Override
            public void onError(AuthError error) {
                // Platform errors reach the caller's callback, with the platform code also passed
                // as the origin-code string.
                callback.onFailed(error.platformErrorCode, error.platformErrorMsg, String.valueOf(error.platformErrorCode));
            }
        };
    }

    public UserInfoData adaptPassport(LoginResponse loginResponse) {
        UserInfoData userInfo = loginResponse.userInfo;
        // A null mobile becomes an empty string; the same object is changed and returned.
        if (userInfo.mobile == null) {
            userInfo.mobile = "";
        }
        return userInfo;
    }

    /** Ends a passport login; with needBind, binds the platform to the current user instead. */
    public void finishLogin(Activity activity, Platform platform, LoginType.AuthCallback callback, boolean needBind,
                            LoginResponse loginResponse, UserInfoData userInfo, String extraInfo) {
        UserInfoResponse response = new UserInfoResponse();
        // A plain login publishes the passport account and wraps it in a new UserInfoResponse for
        // the callback.
        if (!needBind) {
            onLoginSuccess(userInfo, false);
            response.data = userInfo;
            callback.onSuccess(response);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Binding sends the current user's token with the new platform account's token; with no
        // current user an empty token is sent.
        params.put("token", ttUserInfo == null ? "" : ttUserInfo.token);
        params.put("bind_token", userInfo.token);
        observeOnce(ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
                .create(AccountManagementApi.class).bindOrChangeBind(true, params), resource -> {
            if (resource.status == Resource.Status.SUCCESS) {
                // The bound account comes back as the current user, keeping its login way.
                updateUser(resource.data.data);
                callback.onSuccess(resource.data);
            } else {
                callback.onFailed(resource.code, resource.message, String.valueOf(resource.code));
            }
        });
    }

    @Override
    public void switchAccountResult(Activity context, Resource<TTSwitchAccountResponse> res, SwitchAccountListener listener, UserInfoData curInfo) {
        if (res.status == Resource.Status.SUCCESS) {
            // The previous account's login way is copied onto the switched-to account before it
            // becomes the current user; the switch counts as a manual login.
            res.data.data.loginWay = curInfo.loginWay;
            listener.onSuccess(onLoginSuccess(res.data.data, false));
        } else {
            listener.onFailed(res.code, res.message);
        }
    }

    @Override
    public void autoLoginResult(Fragment context, Resource<UserInfoResponse> resource, List<Object> autoLoginInfo, int loginWay, String lastLoginId) {
        // The fragment must belong to a LoginActivity, or the cast throws.
        LoginActivity host = (LoginActivity) context.requireActivity();
        if (resource.status == Resource.Status.SUCCESS) {
            // The saved account's login way is restored on the refreshed account, and the login is
            // flagged as automatic.
            resource.data.data.loginWay = loginWay;
            onLoginSuccess(resource.data.data, true);
            host.authCallback.onSuccess(resource.data);
        } else {
            // On failure the loading dialog closes and the fragment falls back to its login ways.
            host.dismissLoadingDialog();
            ((LoginFragment) context).showLoginWays();
        }
    }

    /**
     * Uses observeForever, so no lifecycle owner is needed and the reply arrives even while the
     * calling screen is stopped.
     */
    public static <T extends com.bytedance.ttgame.base.BaseResponse> void observeOnce(LiveData<ApiResponse<T>> request, ResourceListener<T> listener) {
        request.observeForever(new Observer<ApiResponse<T>>() {
            @Override
            public void onChanged(ApiResponse<T> response) {
                // Removing the observer on the first emission makes this a one-shot listener and
                // drops the request's reference to it.
                request.removeObserver(this);
                listener.onResource(Resource.from(response));
            }
        });
    }

    /**
     * Receives the reply already wrapped by Resource.from.
     */
    public interface ResourceListener<T> {
        void onResource(Resource<T> resource);
    }
}

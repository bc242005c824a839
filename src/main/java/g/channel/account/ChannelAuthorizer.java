/*
 * Wires third-party sign-in providers and starts their authorization flows. init registers each
 * provider's init task with ServiceLocator and stores its platform id, but only when that id is
 * configured. authorize later checks the same id before calling the provider's auth service,
 * wrapping the caller's AuthCallback in a callback from AccountResponseManager. The session it
 * returns is kept in currentLogin, so the host activity's onActivityResult can be routed to it
 * once. An unconfigured provider gets a failure report instead, plus a toast when the activity
 * hosts a loading dialog.
 */
package g.channel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.channel.R;

import timber.log.Timber;

/**
 * The function is to realize the relevant functions of the third-party (Google, Facebook) authorization login callback
 */

public class ChannelAuthorizer implements ChannelAuthorizerApi {
    /**
     * Extra Facebook read permission, requested only when facebook_friend_permission is enabled.
     */
    public static final String USER_FRIENDS = "user_friends";

    /**
     * Session of the most recent authorize call; onActivityResult forwards to it once and then
     * clears it.
     */
    private LoginSession currentLogin;

    /**
     * Should run before authorize, since authorize looks up the services these init tasks register
     * and reads the platform ids set here.
     */
    @Override
    public void init(Context application) {
        SdkInitHelper.init(new ContextProvider(application));
        // Facebook setup also turns on the California data-use setting before its init task is
        // registered.
        if (!TextUtils.isEmpty(SdkConfigHolder.config.facebookPlatFormId)) {
            CaliforniaSettings.setEnableLDUForCalifornia();
            ServiceLocator.init(application, new FacebookInitTask[]{new FacebookInitTask()});
            Platform.Facebook.setPlatformId(SdkConfigHolder.config.facebookPlatFormId);
        }
        if (!TextUtils.isEmpty(SdkConfigHolder.config.googlePlatFormId)) {
            ServiceLocator.init(application, new GoogleInitTask[]{new GoogleInitTask(SdkConfigHolder.config.sGoogleAppId)});
            // Google gets two init tasks: the native sign-in with sGoogleAppId, and a web OAuth
            // flow built from the public authorization and token endpoints and sGoogleWebAppId.
            ServiceLocator.init(application, new GoogleWebInitTask[]{new GoogleWebInitTask("https://accounts.google.com/o/oauth2/v2/auth", "https://www.googleapis.com/oauth2/v4/token", SdkConfigHolder.config.sGoogleWebAppId)});
            Platform.Google.setPlatformId(SdkConfigHolder.config.googlePlatFormId);
        }
        if (!TextUtils.isEmpty(SdkConfigHolder.config.linePlatFormId)) {
            ServiceLocator.init(application, new LineInitTask[]{new LineInitTask(SdkConfigHolder.config.sLineChannelId)});
            Platform.Line.setPlatformId(SdkConfigHolder.config.linePlatFormId);
        }
        if (!TextUtils.isEmpty(SdkConfigHolder.config.twitterPlatFormId)) {
            ServiceLocator.init(application, new TwitterInitTask[]{new TwitterInitTask(SdkConfigHolder.config.sTwitterKey, SdkConfigHolder.config.sTwitterSecret)});
            Platform.Twitter.setPlatformId(SdkConfigHolder.config.twitterPlatFormId);
        }
        if (!TextUtils.isEmpty(SdkConfigHolder.config.kakaoTalkPlatFormId)) {
            ServiceLocator.init(application, new KakaoInitTask[]{new KakaoInitTask()});
            Platform.Kakao.setPlatformId(SdkConfigHolder.config.kakaoTalkPlatFormId);
        }
        if (!TextUtils.isEmpty(SdkConfigHolder.config.vkPlatFormId)) {
            ServiceLocator.init(application, new VkInitTask[]{new VkInitTask()});
            Platform.Vk.setPlatformId(SdkConfigHolder.config.vkPlatFormId);
        }
    }


    /**
     * authorized
     */
    @Override
    public void authorize(Activity activity, Platform platform, @NonNull LoginType.AuthCallback callback, String curAuthorizeId, boolean needBind) {
        // A null platform cannot be switched on, so it gets the not-implemented toast instead.
        if (platform == null) {
            Toast.makeText(activity, "The function has not been implemented yet, please wait a moment...", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (platform) {
            case Facebook:
                if (!TextUtils.isEmpty(SdkConfigHolder.config.facebookPlatFormId)) {
                    // The Facebook permission list is public_profile alone, or public_profile plus
                    // user_friends when the config flag is on.
                    if (SdkConfigHolder.config.facebook_friend_permission) {
                        currentLogin = ServiceLocator.getService(FacebookLoginService.class).loginWithReadPermissions(activity, ListUtil.withList("public_profile", USER_FRIENDS), AccountResponseManager.getInstance().authorizeCallback(activity, platform, callback, curAuthorizeId, needBind));
                    } else {
                        currentLogin = ServiceLocator.getService(FacebookLoginService.class).loginWithReadPermissions(activity, ListUtil.withList("public_profile"), AccountResponseManager.getInstance().authorizeCallback(activity, platform, callback, curAuthorizeId, needBind));
                    }
                } else {
                    showAuthFailure(platform, activity);
                }
                break;
            case Twitter:
                if (!TextUtils.isEmpty(SdkConfigHolder.config.twitterPlatFormId)) {
                    currentLogin = ServiceLocator.getService(TwitterAuthService.class).authorize(activity, AccountResponseManager.getInstance().authorizeCallback(activity, platform, callback, curAuthorizeId, needBind));
                } else {
                    showAuthFailure(platform, activity);
                }
                break;
            case Google:
                if (!TextUtils.isEmpty(SdkConfigHolder.config.googlePlatFormId)) {
                    // Marks the Google platform with auth mode 1, the same value passed to the
                    // Google service below.
                    platform.setAuth(1);
                    // A NullPointerException from the service lookup or call is only logged,
                    // leaving currentLogin as it was and the callback uncalled.
                    try {
                        currentLogin = ServiceLocator.getService(GoogleAuthService.class).authorize(activity, 1, AccountResponseManager.getInstance().authorizeCallback(activity, platform, callback, curAuthorizeId, needBind));
                    } catch (NullPointerException e) {
                        Timber.tag("GSDK").e(e.getLocalizedMessage());
                    }
                } else {
                    showAuthFailure(platform, activity);
                }
                break;
            case Kakao:
                if (!TextUtils.isEmpty(SdkConfigHolder.config.kakaoTalkPlatFormId)) {
                    currentLogin = ServiceLocator.getService(KakaoAuthService.class).authorize(activity, AccountResponseManager.getInstance().authorizeCallback(activity, platform, callback, curAuthorizeId, needBind));
                } else {
                    showAuthFailure(platform, activity);
                }
                break;
            case Line:
                if (!TextUtils.isEmpty(SdkConfigHolder.config.linePlatFormId)) {
                    currentLogin = ServiceLocator.getService(LineAuthService.class).authorize(activity, AccountResponseManager.getInstance().authorizeCallback(activity, platform, callback, curAuthorizeId, needBind));
                    break;
                } else {
                    showAuthFailure(platform, activity);
                }
                break;
            case Vk:
                if (!TextUtils.isEmpty(SdkConfigHolder.config.vkPlatFormId)) {
                    currentLogin = ServiceLocator.getService(VkAuthService.class).authorize(activity, AccountResponseManager.getInstance().authorizeCallback(activity, platform, callback, curAuthorizeId, needBind));
                } else {
                    showAuthFailure(platform, activity);
                }
                break;
            // Platforms without a case here get the same not-implemented toast as a null platform.
            default:
                Toast.makeText(activity, "The function has not been implemented yet, please wait a moment...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Overload for plain login: delegates with needBind set to false.
     */
    @Override
    public void authorize(Activity activity, Platform platform, LoginType.AuthCallback callback, String curAuthorizeId) {
        authorize(activity, platform, callback, curAuthorizeId, false);
    }

    /**
     * The result goes to the pending session once; currentLogin is cleared even when it was null,
     * so a second result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentLogin != null) {
            currentLogin.onActivityResult(requestCode, resultCode, data);
        }
        currentLogin = null;
    }

    /**
     * Standalone callback that forwards to SimpleAuthDispatcher instead of AccountResponseManager;
     * an error reaches the dispatcher only when non-null, as text built from the platform code and
     * message.
     */
    public static AuthResultCallback simpleCallback() {
        return new AuthResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                Timber.tag("simple_auth").d("onSuccess: ");
                SimpleAuthDispatcher.onSuccess(data);
            }

            @Override
            public void onError(AuthError error) {
                Timber.tag("simple_auth").d("onError: ");
                if (error != null) {
                    SimpleAuthDispatcher.onError("error " + error.platformErrorCode + " " + error.platformErrorMsg);
                }
            }
        };
    }

    /**
     * Only a LoadingDialogHost context gets its dialog dismissed and a toast. Any non-null context
     * still reports the fixed code -100001 with the platform name derived from its user type.
     */
    private void showAuthFailure(Platform platform, Context context) {
        if (context instanceof LoadingDialogHost) {
            ((LoadingDialogHost) context).dismissLoadingDialog();
            Toast.makeText(context, R.string.gsdk_account_authorization_failure, Toast.LENGTH_SHORT).show();
        }
        if (context != null) {
            GuestReleaseReporter.authLoginFailMonitor(-100001, "-100001", context.getResources().getString(R.string.gsdk_account_authorization_failure), PlatformNameHelper.getPlatformNameByUserType(PlatformNameHelper.getUserType(platform)), "passport_fail");
        }
    }

}

/*
 * Helpers shared by the Robolectric tests. They point the SDK at a local fake server, pump the
 * main looper while background HTTP threads finish, and drive the login panel the way a player
 * would. login chains openPanel, tapWay and answerSignIn, then waits for both the callback and the
 * account history to show the user. startServer must run before any request so that
 * ChannelConstants holds that server's URL.
 */
package com.bytedance.ttgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.channel.R;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import g.base.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

public final class TestSupport {
    private TestSupport() {
    }

    public static SdkServer startServer() throws Exception {
        SdkServer server = new SdkServer();
        // A static global, so each test's server replaces the URL left by the previous test.
        ChannelConstants.BSDK_SERVER_URL = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // HttpCall posts its callbacks to the main looper, which Robolectric runs only when idled,
        // so the loop idles it between checks and sleeps to let worker threads progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails the test once the deadline passes while the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs work posted after the condition turned true, such as follow-up
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ITTAccountService initAccount() {
        TTAccountConfig config = new TTAccountConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.googlePlatFormId = "google-id";
        config.facebookPlatFormId = "facebook-id";
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        service.init(config);
        // init fetches settings asynchronously; this waits until the cloud service holds a value
        // for is_can_unbind, a key found in the fake server's settings response.
        waitFor(() -> ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind") != null);
        return service;
    }

    /** Opens the login panel as the game does, from a game activity. */
    public static LoginActivity openPanel(Result<TTUserInfoResult> result) {
        // setup drives the activity through to resumed, like a game screen that opens the panel.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleManager.INSTANCE.getService(ITTAccountService.class).openLoginPanel(game, result);
        // The service starts the panel by intent from the game activity, and next builds it from
        // that intent.
        LoginActivity panel = next(game, LoginActivity.class);
        // The condition is true at once, so this only runs the pending main-looper work once.
        waitFor(() -> true);
        return panel;
    }

    /** Taps login way i (visitor, Google, Facebook), having agreed first if asked to. */
    public static void tapWay(LoginActivity panel, boolean agree, int i) {
        if (agree) {
            ((CheckBox) panel.findViewById(R.id.cb_agree)).setChecked(true);
        }
        RecyclerView ways = panel.findViewById(R.id.rv_login_ways);
        // RecyclerView creates no child rows until it is measured and laid out, so without this
        // getChildAt would return null.
        layout(ways, 900, 200);
        ways.getChildAt(i).performClick();
    }

    /** Measures and lays the view out at that size. */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Answers the sign-in screen that the activity started, as the platform would. */
    public static void answerSignIn(Activity activity, int resultCode, String token) {
        // Takes the pending startActivityForResult intent, so the tap must have started one; the
        // reply carries the token under access_token.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, resultCode, new Intent().putExtra("access_token", token));
    }

    /** A login through the panel with auto login off: as visitor, or Google with the token. */
    public static void startLogin(String googleToken, Result<TTUserInfoResult> result) {
        // Stored before the panel opens, so the panel reads auto login as off.
        PreferenceUtils.putBoolean("is_auto_login", false, RuntimeEnvironment.getApplication());
        LoginActivity panel = openPanel(result);
        // A null token picks row 0, the visitor row; otherwise row 1, the Google row.
        tapWay(panel, true, googleToken == null ? 0 : 1);
        if (googleToken != null) {
            answerSignIn(panel, Activity.RESULT_OK, googleToken);
        }
    }

    public static TTUserInfo login(String googleToken) {
        Result<TTUserInfoResult> result = new Result<>();
        startLogin(googleToken, result);
        // The login must succeed: after a failure success stays null and the next line throws.
        waitFor(result::done);
        long userId = result.success.data.userId;
        // Also waits for the account history to include the user, which can update later than the
        // callback.
        waitFor(() -> historyIds().contains(userId));
        return result.success.data;
    }

    public static List<Long> historyIds() {
        // getValue is null until the LiveData holds a value; that case counts as no accounts.
        List<UserInfoData> history = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().getHistoryAccount().getValue();
        List<Long> ids = new ArrayList<>();
        for (UserInfoData data : history == null ? new ArrayList<UserInfoData>() : history) {
            ids.add(data.userId);
        }
        return ids;
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Starts the activity that the host last started. */
    public static <T extends Activity> T next(Activity host, Class<T> type) {
        // getNextStartedActivity consumes the intent, so repeated calls walk through the
        // activities in the order they were started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An ICallback that keeps what it receives. */
    public static class Result<T> implements ICallback<T> {
        /**
         * volatile because the callbacks can run on a thread other than the one polling done.
         */
        public volatile T success;
        public volatile T failed;

        @Override
        public void onSuccess(T result) {
            success = result;
        }

        @Override
        public void onFailed(T result) {
            failed = result;
        }

        /**
         * True after either callback with a non-null result; a callback given null leaves done
         * false.
         */
        public boolean done() {
            return success != null || failed != null;
        }
    }
}

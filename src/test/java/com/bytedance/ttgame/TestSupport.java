package com.bytedance.ttgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Test helpers: the stand-in server, account init, and waiting on the main looper.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static SdkServer startServer() throws Exception {
        SdkServer server = new SdkServer();
        ChannelConstants.BSDK_SERVER_URL = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Inits the account service with Google and Facebook configured, and loads the settings. */
    public static ITTAccountService initAccount() {
        TTAccountConfig config = new TTAccountConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.googlePlatFormId = "google-id";
        config.facebookPlatFormId = "facebook-id";
        ITTAccountService service = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        service.init(config);
        waitFor(() -> ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind") != null);
        return service;
    }

    /** Starts the activity that the host last started. */
    public static <T extends Activity> T next(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An ICallback that keeps what it receives. */
    public static class Result<T> implements ICallback<T> {
        public T success;
        public T failed;

        @Override
        public void onSuccess(T result) {
            success = result;
        }

        @Override
        public void onFailed(T result) {
            failed = result;
        }

        public boolean done() {
            return success != null || failed != null;
        }
    }
}

/*
 * Drives the SDK from start to finish, as a game would, inside Robolectric. It starts an SdkServer
 * and points the SDK at it, initializes the account and pay modules, opens the login panel and
 * clicks its first login way. A successful login starts a purchase, and each outcome prints a line
 * and sets done. Robolectric records started activities without running them, so a polling loop
 * idles the main looper, builds any started pay and store activities by hand, and feeds the
 * store's result back.
 */
package com.bytedance.ttgame.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.pay.EmptyActivity;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import g.channel.account.PayResult;
import g.channel.account.ProductPayParams;
import sdkserver.SdkServer;
import store.Store;

/** A game's side of the SDK: login through the panel as a guest, then a purchase. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Written by whichever callback ends the flow and read by the loop; volatile, so the loop sees
     * a write made on another thread.
     */
    private volatile boolean done;

    @Test
    public void play() throws Exception {
        SdkServer server = new SdkServer();
        // Set before init, because init starts the settings fetch that reads this URL.
        ChannelConstants.BSDK_SERVER_URL = server.url();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TTAccountConfig config = new TTAccountConfig();
        config.context = game;
        ITTAccountService account = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        IPayService pay = ModuleManager.INSTANCE.getService(IPayService.class);
        account.init(config);
        pay.init(game, new PayConfig("iap-key"));
        account.openLoginPanel(game, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult result) {
                System.out.println("login: user " + result.data.userId + ", type " + result.data.userType);
                pay.pay(game, new ProductPayParams("gem_pack"), new ICallback<PayResult>() {
                    @Override
                    public void onSuccess(PayResult payResult) {
                        System.out.println("pay: paid, order " + payResult.orderId);
                        done = true;
                    }

                    @Override
                    public void onFailed(PayResult payResult) {
                        System.out.println("pay: not paid, code " + payResult.code + ", " + payResult.message);
                        done = true;
                    }
                });
            }

            @Override
            public void onFailed(TTUserInfoResult result) {
                System.out.println("login failed: " + result.code + ", " + result.message);
                done = true;
            }
        });
        // The intent openLoginPanel started; the panel is built from it so that it sees that
        // intent.
        LoginActivity panel = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ((CheckBox) panel.findViewById(R.id.cb_agree)).setChecked(true);
        RecyclerView ways = panel.findViewById(R.id.rv_login_ways);
        // RecyclerView creates its item views only during layout, so it is laid out by hand before
        // child 0 can be clicked.
        ways.layout(0, 0, 900, 200);
        ways.getChildAt(0).performClick();
        // At most 2000 rounds of at least 5 ms each, so roughly ten seconds or more before giving
        // up; done ends the loop early.
        for (int i = 0; i < 2000 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            // Any activity the game side starts here is handled as the pay screen.
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null) {
                // As Android would: the pay screen and the store's screen run.
                EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class, started).create().get();
                // EmptyActivity's request to the store; receiveResult then calls its
                // onActivityResult with the store's result code and data.
                ShadowActivity.IntentForResult buy = shadowOf(empty).getNextStartedActivityForResult();
                Store.StoreActivity store = Robolectric.buildActivity(Store.StoreActivity.class, buy.intent).create().get();
                shadowOf(empty).receiveResult(buy.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
            }
        }
        server.stop();
    }
}

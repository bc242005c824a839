/*
 * Drives the pay service end to end against the fake SDK server and a fake Store. It covers paid
 * and unpaid purchases, product and subscription details, preregistration awards, unfinished
 * purchases, permission forwarding and calls made after release. A purchase passes through an
 * EmptyActivity that the service starts, which in turn starts the store screen for a result.
 * answerPurchase replays that round trip and recreates the host in between. tearDown releases the
 * service and resets the Store, so registered products and the paid flag don't carry into the next
 * test.
 */
package com.bytedance.ttgame.module.pay;

import static com.bytedance.ttgame.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.TestSupport;
import com.bytedance.ttgame.TestSupport.Result;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import g.channel.account.ActivityHelper;
import g.channel.account.AwardsCallback;
import g.channel.account.PayResult;
import g.channel.account.ProductDetails;
import g.channel.account.ProductPayParams;
import sdkserver.SdkServer;
import store.Store;

@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {
    private SdkServer server;
    private IPayService service;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server starts before the service is fetched, so the SDK's server URL already points
        // at it.
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = ModuleManager.INSTANCE.getService(IPayService.class);
    }

    @After
    public void tearDown() {
        ((PayService) service).releaseInternal();
        // Store is reset through static calls, so its products, awards and paid flag persist
        // across tests unless cleared here.
        Store.reset();
        server.stop();
    }

    private void answerPurchase() {
        // Waits, pumping the main looper, until the service has started its host activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // setup runs the host's lifecycle, during which it starts the store screen for a result.
        ActivityController<EmptyActivity> host = Robolectric.buildActivity(EmptyActivity.class, intent).setup();
        ShadowActivity.IntentForResult purchase = shadowOf(host.get()).getNextStartedActivityForResult();
        // create is enough for the store activity to set its result, which is read below from its
        // shadow.
        Store.StoreActivity store = Robolectric.buildActivity(Store.StoreActivity.class, purchase.intent).create().get();
        // Recreates the host before the result is delivered, so the result reaches a new instance,
        // as after a configuration change.
        EmptyActivity empty = host.recreate().get();
        // Feeds the store's result code and intent back under the original request code.
        empty.onActivityResult(purchase.requestCode, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        // The host must finish itself once it has passed the result on.
        assertTrue(empty.isFinishing());
    }

    private Result<PayResult> pay() {
        Result<PayResult> result = new Result<>();
        service.pay(activity, new ProductPayParams("gem"), result);
        answerPurchase();
        // Returns only after the service has reported either success or failure.
        waitFor(result::done);
        return result;
    }

    @Test(expected = IllegalArgumentException.class)
    public void initNeedsAnIapKey() {
        service.init(activity, new PayConfig(""));
    }

    @Test
    public void unpaidPurchaseFailsAndConfirmsNothing() {
        Store.registerProduct("gem", Store.INAPP, "$1");
        service.init(activity, new PayConfig("key"));
        Result<PayResult> result = pay();
        assertEquals(PayResult.CODE_NOT_PAID, result.failed.code);
        // The server created order 1 but never confirmed it.
        assertEquals(Collections.singletonMap("1", "created"), server.orders);
    }

    @Test
    public void paidPurchaseEndsWithTheServersOrder() {
        Store.registerProduct("gem", Store.INAPP, "$1");
        // Makes the Store report the purchase as paid.
        Store.setPaid(true);
        service.init(activity, new PayConfig("key"));
        Result<PayResult> result = pay();
        assertEquals("1", result.success.orderId);
        assertEquals("gem", result.success.productId);
        // After a successful payment the server's order 1 ends up confirmed.
        assertEquals("confirmed", server.orders.get("1"));
    }

    @Test
    public void detailsComeForKnownIdsOfTheirType() {
        Store.registerProduct("gem", Store.INAPP, "$1");
        Store.registerProduct("coin", Store.INAPP, "$2");
        Store.registerProduct("vip", Store.SUBS, "$3");
        service.init(activity, new PayConfig("key"));
        Result<ProductDetails> details = new Result<>();
        service.queryProductDetails(Arrays.asList("gem", "coin", "vip"), details);
        // vip is a subscription, so the in-app query returns only gem and coin, in that order.
        assertEquals(Arrays.asList("$1", "$2"), Arrays.asList(details.success.prices.values().toArray()));
        Result<ProductDetails> subs = new Result<>();
        service.querySubscriptionDetails(Collections.singletonList("vip"), subs);
        assertEquals("$3", subs.success.prices.get("vip"));
        Result<ProductDetails> unknown = new Result<>();
        service.queryProductDetails(Collections.singletonList("nothing"), unknown);
        // Unknown ids fail with CODE_NOT_FOUND rather than succeeding with an empty result.
        assertEquals(PayResult.CODE_NOT_FOUND, unknown.failed.code);
    }

    @Test
    public void awardsAreListedAndClaimedOnce() {
        Store.registerAward("gift");
        service.init(activity, new PayConfig("key"));
        // Runs the main-looper work queued by init before the awards are queried.
        waitFor(() -> true);
        AtomicReference<List<String>> awards = new AtomicReference<>();
        service.queryPreregisterAwards(new AwardsCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                awards.set(data);
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
        // awards is read right after the call without waiting, so the query must answer
        // synchronously.
        assertEquals(Collections.singletonList("gift"), awards.get());
        Result<PayResult> claim = new Result<>();
        service.receivePreregisterAwards(new ProductPayParams("gift"), claim);
        waitFor(claim::done);
        // The claimed award gets a server order that ends up confirmed.
        assertEquals("confirmed", server.orders.get(claim.success.orderId));
        Result<PayResult> again = new Result<>();
        service.receivePreregisterAwards(new ProductPayParams("gift"), again);
        // A second claim of the same award fails, because the first claim consumed it.
        assertEquals(PayResult.CODE_NOT_FOUND, again.failed.code);
    }

    @Test
    public void unfinishedPurchaseReachesTheExtraCallback() {
        // The purchase is left unfinished before init, so init has to find and complete it.
        Store.addUnfinishedPurchase("gem");
        Result<PayResult> extra = new Result<>();
        // The extra callback is set before init, so it is already in place when init handles the
        // leftover purchase.
        service.setExtraPayCallback(extra);
        service.init(activity, new PayConfig("key"));
        waitFor(extra::done);
        assertEquals("gem", extra.success.productId);
        assertEquals("confirmed", server.orders.get(extra.success.orderId));
        // Once confirmed, the purchase is no longer reported as unfinished.
        assertTrue(new Store().queryUnfinishedPurchases().isEmpty());
    }

    @Test
    public void permissionResultReachesItsHandler() {
        AtomicReference<int[]> grants = new AtomicReference<>();
        int[] asked = new int[1];
        // asked counts how often the handler is asked to request, so recreating the host can be
        // checked not to request again.
        ActivityHelper.requestPermission(activity, new ActivityHelper.PermissionHandler() {
            @Override
            public void requestPermission(Activity host) {
                asked[0]++;
                host.requestPermissions(new String[]{"android.permission.CAMERA"}, 7);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                grants.set(grantResults);
            }
        });
        // setup then recreate, so the permission result goes to the rebuilt instance.
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().recreate().get();
        // Grant value 0 is Android's PERMISSION_GRANTED.
        empty.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertArrayEquals(new int[]{0}, grants.get());
        // The request was made once and not repeated after the host was recreated.
        assertEquals(1, asked[0]);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void releasedServiceReachesNothing() {
        service.init(activity, new PayConfig("key"));
        ((PayService) service).releaseInternal();
        // After release, pay must start no activity, send nothing to the server and call no
        // callback.
        Result<PayResult> result = new Result<>();
        service.pay(activity, new ProductPayParams("gem"), result);
        // Lets any posted work run, so a late activity start or callback would show up in the
        // checks below.
        waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.requests().isEmpty());
        assertTrue(!result.done());
    }
}

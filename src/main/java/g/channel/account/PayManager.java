/*
 * A purchase runs in three steps. First, post create_order to get an order id. Second, launch the
 * store's purchase screen through ActivityHelper. Third, post notify with the purchase token and
 * consume the purchase once the server accepts it. Purchases from queryUnfinishedPurchases or
 * claimAward go through report, which first gets an order when the purchase has none. Every server
 * call goes through post, which sends the failure to the caller's callback on a nonzero code or a
 * transport error, so each success step runs only on code 0.
 */
package g.channel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.PayHttpClient;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import store.Store;

/** An order on the SDK server, the store's purchase, and the server's confirmation. */
public class PayManager {
    /**
     * Request code for the store purchase screen started from the host activity.
     */
    private static final int REQUEST_PURCHASE = 1001;

    private final HttpClient httpClient = new PayHttpClient();
    private final Store store = new Store();
    /**
     * Receives the results of unfinished purchases found on store connection. While it is null,
     * those purchases are skipped.
     */
    private ICallback<PayResult> extraCallback;

    public PayManager(Context context, PayConfig config) {
        // finishUnfinishedPurchases is the connection callback, so setOnExtraPayCallback must be
        // called before that callback runs, or the unfinished purchases found then are not
        // reported.
        store.startConnection(this::finishUnfinishedPurchases);
    }

    public void setOnExtraPayCallback(ICallback<PayResult> callback) {
        extraCallback = callback;
    }

    public void pay(Activity activity, ProductPayParams params, ICallback<PayResult> callback) {
        // The store flow starts only after the order exists. The order id is captured by the
        // handler, which puts it on the purchase intent and on a not-paid result.
        createOrder(params.productId, callback, orderId ->
                ActivityHelper.startActivityForResult(activity, params.productId, new ActivityHelper.StartResultHandler() {
                    @Override
                    public void doStartActivityForResult(Activity host, Serializable data) {
                        // The product id returns as the Serializable data given to ActivityHelper
                        // above, hence the cast to String.
                        host.startActivityForResult(store.purchaseIntent(host, (String) data, orderId), REQUEST_PURCHASE);
                    }

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        Store.Purchase purchase = Store.purchaseFromResult(resultCode, data);
                        // A null purchase is reported as CODE_NOT_PAID (-2), keeping the order id
                        // already created and the product id.
                        if (purchase == null) {
                            callback.onFailed(new PayResult(PayResult.CODE_NOT_PAID, "not paid", orderId, params.productId));
                        } else {
                            report(purchase, callback);
                        }
                    }
                }));
    }

    public void queryProductDetails(List<String> productIds, ICallback<ProductDetails> callback) {
        queryDetails(Store.INAPP, productIds, callback);
    }

    /**
     * Differs from queryProductDetails only in passing Store.SUBS instead of Store.INAPP.
     */
    public void querySubscriptionDetails(List<String> productIds, ICallback<ProductDetails> callback) {
        queryDetails(Store.SUBS, productIds, callback);
    }

    public void queryPreregisterAwards(AwardsCallback<List<String>> callback) {
        // Without a store connection the callback fails with CODE_NOT_FOUND (-3), and queryAwards
        // is not called.
        if (!store.isConnected()) {
            callback.onFailed(PayResult.CODE_NOT_FOUND, "store not connected");
            return;
        }
        callback.onSuccess(store.queryAwards());
    }

    public void receivePreregisterAwards(ProductPayParams params, ICallback<PayResult> callback) {
        // When claimAward returns null, the callback fails with CODE_NOT_FOUND and no order id. A
        // claimed award goes through report like any purchase, so it is ordered if needed,
        // confirmed and consumed.
        Store.Purchase purchase = store.claimAward(params.productId);
        if (purchase == null) {
            callback.onFailed(new PayResult(PayResult.CODE_NOT_FOUND, "no such award", null, params.productId));
        } else {
            report(purchase, callback);
        }
    }

    public void release() {
        store.endConnection();
    }

    private void queryDetails(String type, List<String> productIds, ICallback<ProductDetails> callback) {
        // A null callback skips the store query entirely.
        if (callback == null) {
            return;
        }
        ProductDetails details = new ProductDetails();
        // Copied into a LinkedHashMap, so iteration follows the order of the map the store
        // returns.
        details.prices.putAll(store.queryDetails(type, productIds));
        // If the store gives no prices, the details object itself is sent to onFailed with code -3
        // and the message "no such product".
        if (details.prices.isEmpty()) {
            details.code = PayResult.CODE_NOT_FOUND;
            details.message = "no such product";
            callback.onFailed(details);
        } else {
            callback.onSuccess(details);
        }
    }

    private void finishUnfinishedPurchases() {
        if (extraCallback == null) {
            return;
        }
        // Each unfinished purchase gets its own report, and all of them go to extraCallback.
        for (Store.Purchase purchase : store.queryUnfinishedPurchases()) {
            report(purchase, extraCallback);
        }
    }

    /** Reports a paid purchase (ordering it first if needed); confirmed, it is consumed. */
    private void report(Store.Purchase purchase, ICallback<PayResult> callback) {
        // Both branches end in notifyServer; they differ only in where the order id comes from.
        if (purchase.orderId == null) {
            createOrder(purchase.productId, callback, orderId -> notifyServer(orderId, purchase, callback));
        } else {
            notifyServer(purchase.orderId, purchase, callback);
        }
    }

    private void notifyServer(String orderId, Store.Purchase purchase, ICallback<PayResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("product_id", purchase.productId);
        params.put("purchase_token", purchase.token);
        // The purchase is consumed only after the server answers with code 0, so a failed notify
        // leaves it unconsumed in the store.
        post("sdk/pay/notify", params, purchase.productId, callback, data -> {
            store.consume(purchase);
            // The order id reported here is the one in the notify answer's data, not the one that
            // was sent.
            callback.onSuccess(new PayResult(PayResult.CODE_SUCCESS, "success", data.get("order_id").getAsString(), purchase.productId));
        });
    }

    private void createOrder(String productId, ICallback<PayResult> callback, OrderListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        post("sdk/pay/create_order", params, productId, callback, data -> listener.onOrder(data.get("order_id").getAsString()));
    }

    /**
     * Appends path directly to ChannelConstants.BSDK_SERVER_URL with no separator added.
     */
    private void post(String path, Map<String, String> params, String productId, ICallback<PayResult> callback, DataListener listener) {
        httpClient.post(ChannelConstants.BSDK_SERVER_URL + path, params, new PayCallback() {
            @Override
            public void onResponse(String body) {
                JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                int code = answer.get("code").getAsInt();
                // Code 0 passes the data object to the listener. Any other code fails the caller
                // with the server's code and message, a null order id and the product id.
                if (code == 0) {
                    listener.onData(answer.getAsJsonObject("data"));
                } else {
                    callback.onFailed(new PayResult(code, answer.get("message").getAsString(), null, productId));
                }
            }

            @Override
            public void onFailed(PayError error) {
                // A transport error keeps PayError's code and message, but its detailCode is not
                // passed on.
                callback.onFailed(new PayResult(error.code, error.message, null, productId));
            }
        });
    }

    /**
     * Continuation given the new order id, so createOrder callers can chain the next request.
     */
    private interface OrderListener {
        void onOrder(String orderId);
    }

    /**
     * Continuation given the data object of an answer with code 0.
     */
    private interface DataListener {
        void onData(JsonObject data);
    }
}

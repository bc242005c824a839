package store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app store's billing: details, purchases, pre-registration awards. Empty and
 * unpaid unless a test's own call says otherwise.
 */
public class Store {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    public static class Purchase {
        public final String productId;
        public final String token;
        public final String orderId;

        Purchase(String productId, String orderId) {
            this.productId = productId;
            this.token = UUID.randomUUID().toString();
            this.orderId = orderId;
        }
    }

    private static final Map<String, String[]> products = new LinkedHashMap<>();
    private static final List<String> awards = new ArrayList<>();
    private static final List<Purchase> unfinished = new ArrayList<>();
    private static boolean paid;
    private boolean connected;

    public static synchronized void registerProduct(String productId, String type, String price) {
        products.put(productId, new String[]{type, price});
    }

    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static synchronized void addUnfinishedPurchase(String productId) {
        unfinished.add(new Purchase(productId, null));
    }

    public static synchronized void registerAward(String productId) {
        awards.add(productId);
    }

    public static synchronized void reset() {
        products.clear();
        awards.clear();
        unfinished.clear();
        paid = false;
    }

    public void startConnection(Runnable onConnected) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            onConnected.run();
        });
    }

    public void endConnection() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized Map<String, String> queryDetails(String type, List<String> productIds) {
        Map<String, String> details = new LinkedHashMap<>();
        for (String id : productIds) {
            String[] product = products.get(id);
            if (product != null && product[0].equals(type)) {
                details.put(id, product[1]);
            }
        }
        return details;
    }

    public synchronized List<Purchase> queryUnfinishedPurchases() {
        return new ArrayList<>(unfinished);
    }

    public synchronized void consume(Purchase purchase) {
        unfinished.remove(purchase);
    }

    public synchronized List<String> queryAwards() {
        return new ArrayList<>(awards);
    }

    /** The award as a paid purchase, or null if there is no such award. */
    public synchronized Purchase claimAward(String productId) {
        return awards.remove(productId) ? new Purchase(productId, null) : null;
    }

    public Intent purchaseIntent(Context context, String productId, String orderId) {
        return new Intent(context, StoreActivity.class).putExtra("product_id", productId).putExtra("order_id", orderId);
    }

    /** The purchase in a purchase screen's result, or null if it was not paid. */
    public static synchronized Purchase purchaseFromResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        for (Purchase purchase : unfinished) {
            if (purchase.token.equals(data.getStringExtra("purchase_token"))) {
                return purchase;
            }
        }
        return null;
    }

    /** The purchase screen: RESULT_OK with the token of a paid purchase, else RESULT_CANCELED. */
    public static class StoreActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            synchronized (Store.class) {
                if (paid && products.containsKey(getIntent().getStringExtra("product_id"))) {
                    Purchase purchase = new Purchase(getIntent().getStringExtra("product_id"), getIntent().getStringExtra("order_id"));
                    unfinished.add(purchase);
                    setResult(RESULT_OK, new Intent().putExtra("purchase_token", purchase.token));
                } else {
                    setResult(RESULT_CANCELED);
                }
            }
            finish();
        }
    }
}

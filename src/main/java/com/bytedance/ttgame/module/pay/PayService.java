/*
 * Implements IPayService on top of one PayManager created by init. init needs a config with a
 * non-empty IAP key and builds the manager only once until releaseInternal clears the flag. An
 * extra pay callback set before init is handed over when the manager is created; one set
 * afterwards is handed over at once. Each query or pay call logs an error if init has not run and
 * then does nothing, so its callback is not called.
 */
package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;

import g.channel.account.AwardsCallback;
import g.channel.account.PayManager;
import g.channel.account.PayParams;
import g.channel.account.PayResult;
import g.channel.account.ProductDetails;
import g.channel.account.ProductPayParams;

import java.util.List;

import timber.log.Timber;

/**
 * Description: 支付实现
 */
public class PayService implements IPayService {
    /**
     * Null before init and after releaseInternal.
     */
    private PayManager mPayManager;
    /**
     * Kept across release so a later init attaches it to the new manager.
     */
    private ICallback<PayResult> mExtraCallback;
    /**
     * volatile so a change made by init or releaseInternal on one thread is seen by calls on other
     * threads.
     */
    private volatile boolean mInited;

    @Override
    public void init(Context context, PayConfig config) {
        if (config == null || TextUtils.isEmpty(config.getIapKey())) {
            throw new IllegalArgumentException("payConfig = null || payConfig.getIapKey() = null.");
        }
        // While initialized, later init calls are ignored even with a different context or config,
        // though the config check above still runs and can throw.
        if (!mInited) {
            Timber.tag(TAG).v("====== init ====== ");
            mPayManager = new PayManager(context, config);
            if (mExtraCallback != null) {
                mPayManager.setOnExtraPayCallback(mExtraCallback);
            }
            mInited = true;
        }
    }

    @Override
    public void pay(Context context, PayParams payParams, ICallback<PayResult> paramsCallback) {
        if (context == null || payParams == null) {
            throw new IllegalArgumentException("context = null || payInfo = null.");
        }

        checkInited("pay");
        // Only ProductPayParams are handled, and any other PayParams subtype is ignored without
        // calling paramsCallback; the context must be an Activity because it is cast for
        // PayManager.pay.
        if (mInited && payParams instanceof ProductPayParams) {
            Timber.tag(TAG).v("==== pay ====");
            mPayManager.pay((Activity) context, (ProductPayParams) payParams, paramsCallback);
        }
    }

    @Override
    public void queryProductDetails(List<String> productIds, @Nullable ICallback<ProductDetails> callback) {
        checkInited("queryProductDetails");
        if (mInited) {
            mPayManager.queryProductDetails(productIds, callback);
        }
    }

    @Override
    public void querySubscriptionDetails(List<String> productIds, @Nullable ICallback<ProductDetails> callback) {
        checkInited("querySubscriptionDetails");
        if (mInited) {
            mPayManager.querySubscriptionDetails(productIds, callback);
        }
    }

    @Override
    public void setExtraPayCallback(ICallback<PayResult> callback) {
        mExtraCallback = callback;
        if (mPayManager != null) {
            mPayManager.setOnExtraPayCallback(mExtraCallback);
        }
    }

    @Override
    public void queryPreregisterAwards(AwardsCallback<List<String>> callback) {
        checkInited("queryPreregisterAwards");
        if (mInited) {
            mPayManager.queryPreregisterAwards(callback);
        }
    }

    @Override
    public void receivePreregisterAwards(ProductPayParams productPayParams, ICallback<PayResult> callback) {
        checkInited("receivePreregisterAwards");
        if (mInited) {
            mPayManager.receivePreregisterAwards(productPayParams, callback);
        }
    }

    /**
     * Clears the flag first so later calls are dropped, then detaches the manager before releasing
     * it; a second call finds null and only logs.
     */
    public void releaseInternal() {
        Timber.tag(TAG).v("====== release ====== ");
        mInited = false;

        PayManager manager = mPayManager;
        mPayManager = null;
        if (manager != null) {
            manager.release();
        }
    }

    /**
     * Only logs, so each caller checks mInited itself to skip the work.
     */
    private void checkInited(String functionName) {
        if (!mInited) {
            Timber.tag(TAG).e("you must call initWithConfig() before " + functionName);
        }
    }
}

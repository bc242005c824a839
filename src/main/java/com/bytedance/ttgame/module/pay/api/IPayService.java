package com.bytedance.ttgame.module.pay.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import g.channel.account.AwardsCallback;
import g.channel.account.PayParams;
import g.channel.account.PayResult;
import g.channel.account.ProductDetails;
import g.channel.account.ProductPayParams;

import java.util.List;

/**
 * Description: 支付接口，内部实现类 com.bytedance.ttgame.module.pay.PayService
 */
public interface IPayService extends IModuleApi {
    /**
     * Log tag shared by the implementation.
     */
    String TAG = "{PayService}";

    /**
     * 调用支付服务前必须先执行方初始化
     *
     * @param config  需要有 IapKey
     */
    void init(Context context, PayConfig config);

    /**
     * 统一接入下单接口
     */
    void pay(Context context, PayParams payParams, ICallback<PayResult> paramsCallback);

    /**
     * 查询商品详情
     *
     * @param productIds 商品id列表
     * @param callback      商品详情回调
     */
    default void queryProductDetails(List<String> productIds, @Nullable ICallback<ProductDetails> callback) {
    }

    /**
     * 查询订阅商品详情
     *
     * @param productIds 商品id列表
     * @param callback      商品详情回调
     */
    default void querySubscriptionDetails(List<String> productIds, @Nullable ICallback<ProductDetails> callback) {
    }

    /**
     * 设置二次下单支付回调
     *
     * @param payResultCallback 支付回调结果
     */
    default void setExtraPayCallback(ICallback<PayResult> payResultCallback) {
    }

    /**
     * 查询预约奖励
     *
     * @param callback productIds list
     */
    default void queryPreregisterAwards(AwardsCallback<List<String>> callback) {
    }

    /**
     * 领取预约奖励
     *
     * @param preregisterPayParams 商品支付参数
     * @param payResultCallback       支付回调结果
     */
    default void receivePreregisterAwards(ProductPayParams preregisterPayParams, ICallback<PayResult> payResultCallback) {
    }

    /**
     * Lets the host forward activity results; the default ignores them.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Implements the pay HttpClient with the framework's Retrofit service. Each get or post looks up
 * IRetrofitService from ModuleManager, builds a new Retrofit for the request URL's scheme and
 * host, and enqueues a call that returns the body as a String. A successful response with a body
 * goes to PayCallback.onResponse. An unsuccessful response or a null body becomes a PayError
 * carrying the HTTP code. A transport failure becomes a PayError with code -1 and the throwable's
 * message.
 */
package com.bytedance.ttgame.module.pay;

import android.net.Uri;

import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;

import g.channel.account.HttpClient;
import g.channel.account.PayCallback;
import g.channel.account.PayError;
import g.wrapper.baselib.ttnet.FieldMap;
import g.wrapper.baselib.ttnet.FormUrlEncoded;
import g.wrapper.baselib.ttnet.GET;
import g.wrapper.baselib.ttnet.POST;
import g.wrapper.baselib.ttnet.RetrofitCall;
import g.wrapper.baselib.ttnet.ResponseCallback;
import g.wrapper.baselib.ttnet.RetrofitResponse;
import g.wrapper.baselib.ttnet.Url;

import java.util.Map;

public class PayHttpClient implements HttpClient {
    interface PayApi {
        @GET
        RetrofitCall<String> get(@Url String url);

        @FormUrlEncoded
        @POST
        RetrofitCall<String> post(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public void get(String url, final PayCallback callback) {
        IRetrofitService httpService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // A new Retrofit instance is built per request because the base URL comes from each call's
        // own URL; nothing is cached between calls.
        PayApi payApi = httpService.createNewRetrofit(getBaseUrl(url)).create(PayApi.class);
        payApi.get(url).enqueue(new ResponseCallback<String>() {
            @Override
            public void onResponse(RetrofitCall<String> call, RetrofitResponse<String> response) {
                // A null callback is allowed, and the response is then dropped.
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    callback.onResponse(response.body());
                } else {
                    // Both codes take the HTTP status, so a 500 response yields a PayError with
                    // error code 500, detail code 500 and the fixed message.
                    PayError payError = new PayError().withErrorCode(response.code())
                            .withDetailErrorCode(response.code())
                            .withMessage("response fail");
                    callback.onFailed(payError);
                }
            }

            @Override
            public void onFailure(RetrofitCall<String> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                // -1 marks a failure that has no HTTP status, such as a network error; the message
                // is the throwable's localized message and may be null.
                PayError payError = new PayError().withErrorCode(-1)
                        .withDetailErrorCode(-1)
                        .withMessage(t.getLocalizedMessage());
                callback.onFailed(payError);
            }
        });
    }

    @Override
    public void post(String url, Map<String, String> params, final PayCallback callback) {
        IRetrofitService httpService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        PayApi payApi = httpService.createNewRetrofit(getBaseUrl(url)).create(PayApi.class);
        // The params map is sent form-encoded in the request body, unlike get, which sends only
        // the URL.
        payApi.post(url, params).enqueue(new ResponseCallback<String>() {
            @Override
            public void onResponse(RetrofitCall<String> call, RetrofitResponse<String> response) {
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    callback.onResponse(response.body());
                } else {
                    PayError payError = new PayError().withErrorCode(response.code())
                            .withDetailErrorCode(response.code())
                            .withMessage("response fail");
                    callback.onFailed(payError);
                }
            }

            @Override
            public void onFailure(RetrofitCall<String> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                PayError payError = new PayError().withErrorCode(-1)
                        .withDetailErrorCode(-1)
                        .withMessage(t.getLocalizedMessage());
                callback.onFailed(payError);
            }
        });
    }

    private String getBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost();
    }
}

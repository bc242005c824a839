/*
 * Retrofit interface that sends a form-encoded POST or a GET with query parameters to a full URL
 * and returns the body as a String.
 */
package com.bytedance.ttgame.module.pay.network;

import g.wrapper.baselib.ttnet.FieldMap;
import g.wrapper.baselib.ttnet.FormUrlEncoded;
import g.wrapper.baselib.ttnet.GET;
import g.wrapper.baselib.ttnet.POST;
import g.wrapper.baselib.ttnet.QueryMap;
import g.wrapper.baselib.ttnet.RetrofitCall;
import g.wrapper.baselib.ttnet.Url;

import java.util.Map;

public interface IPayNetwork {

    @POST
    @FormUrlEncoded
    RetrofitCall<String> doPost(@Url String url, @FieldMap Map<String, String> params);

    @GET
    RetrofitCall<String> doGet(@Url String url, @QueryMap Map<String, String> params);

}

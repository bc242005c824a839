/*
 * Declares two generic calls whose full target URL is supplied on each call through @Url, so one
 * interface can reach any endpoint. The GET variant sends its parameters as a query map, along
 * with an explicit header list and a body object. The POST variant sends them form-encoded, with
 * headers. Both return the raw reply as a String inside NetCall, so the caller does the parsing.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import g.wrapper.baselib.ttnet.Body;
import g.wrapper.baselib.ttnet.Execute;
import g.wrapper.baselib.ttnet.FieldMap;
import g.wrapper.baselib.ttnet.FormUrlEncoded;
import g.wrapper.baselib.ttnet.GET;
import g.wrapper.baselib.ttnet.Header;
import g.wrapper.baselib.ttnet.HeaderList;
import g.wrapper.baselib.ttnet.NetCall;
import g.wrapper.baselib.ttnet.POST;
import g.wrapper.baselib.ttnet.QueryMap;
import g.wrapper.baselib.ttnet.Url;

import java.util.List;
import java.util.Map;

public interface AuthorizeApi {

    @GET
    NetCall<String> ttAccountWithPassportGet(@Execute boolean execute,
                                              @Url String baseUrl,
                                              @QueryMap Map<String, String> authParams,
                                              @HeaderList List<Header> headers,
                                              @Body Object bodyObj);

    @FormUrlEncoded
    @POST
    NetCall<String> ttAccountWithPassportPost(@Execute boolean execute,
                                               @Url String baseUrl,
                                               @HeaderList List<Header> headers,
                                               @FieldMap Map<String, String> params);
}

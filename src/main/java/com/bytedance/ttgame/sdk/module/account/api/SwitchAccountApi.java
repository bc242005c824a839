/*
 * Declares one GET whose full URL is passed on each call, with query parameters, a header list and
 * a body object, the same shape as the GET in AuthorizeApi. Unlike that call, the reply is parsed
 * into a TTSwitchAccountResponse and delivered as LiveData of ApiResponse, so callers observe it
 * instead of reading a raw String.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;

import g.wrapper.baselib.ttnet.Body;
import g.wrapper.baselib.ttnet.Execute;
import g.wrapper.baselib.ttnet.GET;
import g.wrapper.baselib.ttnet.Header;
import g.wrapper.baselib.ttnet.HeaderList;
import g.wrapper.baselib.ttnet.QueryMap;
import g.wrapper.baselib.ttnet.Url;

import java.util.List;
import java.util.Map;

public interface SwitchAccountApi {

    @GET
    LiveData<ApiResponse<TTSwitchAccountResponse>> ttSwitchAccount(@Execute boolean executeOnStart,
                                                                   @Url String baseUrl,
                                                                   @QueryMap Map<String, String> authParams,
                                                                   @HeaderList List<Header> headers,
                                                                   @Body Object bodyObj);

}

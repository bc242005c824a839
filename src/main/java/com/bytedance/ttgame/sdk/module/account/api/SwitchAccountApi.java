package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;

import g.wrapper.baselib.ttnet.dx;
import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.ee;
import g.wrapper.baselib.ttnet.ei;
import g.wrapper.baselib.ttnet.em;
import g.wrapper.baselib.ttnet.fb;
import g.wrapper.baselib.ttnet.fg;

import java.util.List;
import java.util.Map;

/**
 * Like AuthorizeApi's get call, the URL comes from baseUrl at call time. The result is wrapped in
 * LiveData and ApiResponse instead of a raw String.
 */
public interface SwitchAccountApi {

    /**
     * authParams, headers and bodyObj are passed through unchanged on each call.
     */
    @ei
    LiveData<ApiResponse<TTSwitchAccountResponse>> ttSwitchAccount(@eb boolean executeOnStart,
                                                                   @fg String baseUrl,
                                                                   @fb Map<String, String> authParams,
                                                                   @em List<dx> headers,
                                                                   @ee Object bodyObj);

}

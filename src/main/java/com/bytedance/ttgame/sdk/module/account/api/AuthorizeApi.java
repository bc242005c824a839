package com.bytedance.ttgame.sdk.module.account.api;

import g.wrapper.baselib.ttnet.cw;
import g.wrapper.baselib.ttnet.dx;
import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.ee;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.ei;
import g.wrapper.baselib.ttnet.em;
import g.wrapper.baselib.ttnet.eu;
import g.wrapper.baselib.ttnet.fb;
import g.wrapper.baselib.ttnet.fg;

import java.util.List;
import java.util.Map;

/**
 * Path-less requests: the full target comes from baseUrl, with headers supplied per call.
 */
public interface AuthorizeApi {

    /**
     * Carries both query-style authParams and an Object body. It returns the response as a plain
     * String.
     */
    @ei
    cw<String> ttAccountWithPassportGet(@eb boolean execute,
                                              @fg String baseUrl,
                                              @fb Map<String, String> authParams,
                                              @em List<dx> headers,
                                              @ee Object bodyObj);

    /**
     * Unlike the get variant, this one has no authParams or body object. All values go in the
     * String map.
     */
    @eh
    @eu
    cw<String> ttAccountWithPassportPost(@eb boolean execute,
                                               @fg String baseUrl,
                                               @em List<dx> headers,
                                               @eg Map<String, String> params);
}

/*
 * Wraps a finished HTTP exchange or a thrown error. errorMessage is null only on HTTP success, so
 * a 404 gives "http 404", and a throwable gives code -1 and no body.
 */
package com.bytedance.ttgame.framework.module.network;

import g.wrapper.baselib.ttnet.NetResponse;

public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;

    public ApiResponse(NetResponse<T> response) {
        code = response.code();
        body = response.body();
        errorMessage = response.isSuccessful() ? null : "http " + code;
    }

    public ApiResponse(Throwable error) {
        code = -1;
        body = null;
        errorMessage = error.getMessage();
    }
}

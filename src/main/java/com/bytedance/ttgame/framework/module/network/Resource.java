/*
 * Turns an ApiResponse into a status, data, code and message that callers can branch on. With no
 * body, the HTTP code and error text pass through, and a thrown error gives -1. With a body, the
 * body's code and message win, so HTTP 200 with body code 5 becomes ERROR with code 5.
 */
package com.bytedance.ttgame.framework.module.network;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * A finished request: SUCCESS when the body's code is 0, else ERROR with the body's or HTTP code.
 */
public class Resource<T> {
    public enum Status {
        SUCCESS, ERROR
    }

    public final Status status;
    public final T data;
    public final int code;
    public final String message;

    private Resource(Status status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T extends BaseResponse> Resource<T> from(ApiResponse<T> response) {
        if (response.body == null) {
            return new Resource<>(Status.ERROR, null, response.code, response.errorMessage);
        }
        Status status = response.body.code == 0 ? Status.SUCCESS : Status.ERROR;
        return new Resource<>(status, response.body, response.body.code, response.body.message);
    }
}

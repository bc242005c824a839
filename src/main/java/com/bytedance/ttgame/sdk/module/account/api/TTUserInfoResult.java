/*
 * Code, message and user info for account callbacks; a login success uses code 0, and data may be
 * null on failure.
 */
package com.bytedance.ttgame.sdk.module.account.api;

public class TTUserInfoResult {
    public int code;
    public String message;
    public TTUserInfo data;

    public TTUserInfoResult(int code, String message, TTUserInfo data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}

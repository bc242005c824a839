/*
 * Code and message carried by server responses; Resource treats code 0 as success.
 */
package com.bytedance.ttgame.base;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}

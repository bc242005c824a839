/*
 * Holds the server's reply to the guest reset call. Gson fills data from the JSON data field,
 * while code and message come from BaseResponse. @Keep keeps the class and field names intact, so
 * the SerializedName mapping still applies after shrinking.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.annotation.Keep;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

@Keep
public class ReleaseGuestResult extends BaseResponse {

    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "ReleaseGuestResult{" +
                "data=" + data +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    @Keep
    public class Data {
        @SerializedName("is_visitor")
        public boolean is_visitor;

        @Override
        public String toString() {
            return "Data{" +
                    "is_visitor=" + is_visitor +
                    '}';
        }
    }
}

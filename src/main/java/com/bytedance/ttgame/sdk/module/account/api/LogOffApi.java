package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.framework.module.network.ApiResponse;

import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.eu;

import java.util.Map;

/**
 * A single log-off endpoint. The response is only the BaseResponse code and message.
 */
public interface LogOffApi {
    /**
     * The map is sent through eg, like the login calls.
     */
    @eh
    @eu(a = "sdk/account/log_off")
    LiveData<ApiResponse<BaseResponse>> logOff(@eb boolean execute,
                                               @eg Map<String, Object> map);

}

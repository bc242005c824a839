/*
 * Keeps cloud settings in memory. fetchSettings asks the SDK server for them through a new
 * Retrofit from IRetrofitService and merges the returned map into values, and fetchValue reads
 * from that map. The request is asynchronous, so a key read before the response arrives returns
 * null. A failed request is only logged, and the values held so far are kept.
 */
package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import g.channel.account.SettingsResponse;
import g.wrapper.baselib.ttnet.NetCall;
import g.wrapper.baselib.ttnet.NetCallback;
import g.wrapper.baselib.ttnet.NetResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class CloudService implements ICloudService {
    /**
     * A concurrent map, because the response callback and the callers of fetchValue may run on
     * different threads.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    @Override
    public void fetchSettings() {
        // BSDK_SERVER_URL is read when this is called, so it must already be set;
        // TTAccountService.init calls this method.
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
                .create(AccountApi.class).fetchSettings(true, "gsdk").enqueue(new NetCallback<SettingsResponse>() {
                    @Override
                    public void onResponse(NetCall<SettingsResponse> call, NetResponse<SettingsResponse> response) {
                        // A missing body or data leaves the stored values untouched; a later fetch
                        // overwrites matching keys without removing any others.
                        if (response.body() != null && response.body().data != null) {
                            values.putAll(response.body().data);
                        }
                    }

                    @Override
                    public void onFailure(NetCall<SettingsResponse> call, Throwable t) {
                        Timber.tag("CloudService").w("settings not loaded: %s", t.getMessage());
                    }
                });
    }

    @Override
    public Object fetchValue(String key) {
        return values.get(key);
    }
}

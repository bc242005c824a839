/*
 * Module that builds a Retrofit client for a base URL; CloudService calls it with the SDK server
 * URL.
 */
package com.bytedance.ttgame.framework.module.network;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import g.wrapper.baselib.ttnet.Retrofit;

public interface IRetrofitService extends IModuleApi {
    Retrofit createNewRetrofit(String baseUrl);
}

/*
 * Each call returns a new Retrofit for the given URL; nothing is cached.
 */
package com.bytedance.ttgame.framework.module.network;

import g.wrapper.baselib.ttnet.Retrofit;

public class RetrofitService implements IRetrofitService {
    @Override
    public Retrofit createNewRetrofit(String baseUrl) {
        return new Retrofit(baseUrl);
    }
}

/*
 * Gives other modules the app context from SdkInitHelper and the config that TTAccountService.init
 * stores in SdkConfigHolder, so the config reflects whatever init last stored. It also hands out
 * WebView setup: a settings lambda that turns on JavaScript and DOM storage, and a client that
 * refuses pages with certificate errors.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.just.agentweb.IAgentWebSettings;

import g.channel.account.SdkConfigHolder;
import g.channel.account.SdkInitHelper;

public class MainInternalService implements IMainInternalService {
    @Override
    public Context getAppContext() {
        return SdkInitHelper.getContext();
    }

    @Override
    public TTAccountConfig getSdkConfig() {
        return SdkConfigHolder.config;
    }

    @Override
    public IAgentWebSettings generateWebSettings() {
        // IAgentWebSettings is written as a lambda here, so it has a single abstract method that
        // receives the WebView.
        return webView -> {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
        };
    }

    /**
     * A page whose certificate fails is not loaded.
     */
    @Override
    public WebViewClient newSslWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        };
    }
}

/*
 * Module interface that gives the app context, the SDK config, and factories for WebView settings
 * and a certificate-aware WebViewClient.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.webkit.WebViewClient;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.just.agentweb.IAgentWebSettings;

public interface IMainInternalService extends IModuleApi {
    Context getAppContext();

    TTAccountConfig getSdkConfig();

    IAgentWebSettings generateWebSettings();

    WebViewClient newSslWebViewClient();
}

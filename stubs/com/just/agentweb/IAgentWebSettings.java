package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's web settings hook: applies settings to the web view it creates.
 */
public interface IAgentWebSettings {
    void toSetting(WebView webView);
}

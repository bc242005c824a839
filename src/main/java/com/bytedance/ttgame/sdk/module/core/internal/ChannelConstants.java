package com.bytedance.ttgame.sdk.module.core.internal;

public class ChannelConstants {
    /**
     * The SDK server's base URL, with a trailing slash; every account and pay request goes to it.
     * Set by the host (or the system property bsdk.server.url) before the first request.
     */
    public static String BSDK_SERVER_URL = System.getProperty("bsdk.server.url", "http://localhost:8080/");
}

package com.bytedance.ttgame.sdk.module.core.internal;

/**
 * The server base is read once at class load from bsdk.server.url.
 */
public class ChannelConstants {
    /** The SDK server's base URL, with a trailing slash, for every account and pay request. */
    public static String BSDK_SERVER_URL = System.getProperty("bsdk.server.url", "http://localhost:8080/");
}

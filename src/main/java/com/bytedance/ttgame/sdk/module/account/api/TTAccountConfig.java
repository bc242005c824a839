/*
 * Settings the game passes to init, which keeps this instance in SdkConfigHolder. flavor defaults
 * to the i18n value, and isCnFlavor and isI18nFlavor compare it with the two constants, so any
 * other string makes both of them false.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.content.Context;

public class TTAccountConfig {
    public static final String FLAVOR_CN = "cn";
    public static final String FLAVOR_I18N = "i18n";

    public Context context;
    public String flavor = FLAVOR_I18N;
    public String facebookPlatFormId;
    public String googlePlatFormId;
    public String linePlatFormId;
    public String twitterPlatFormId;
    public String kakaoTalkPlatFormId;
    public String vkPlatFormId;
    public String sGoogleAppId;
    public String sGoogleWebAppId;
    public String sLineChannelId;
    public String sTwitterKey;
    public String sTwitterSecret;
    public boolean facebook_friend_permission;
    public boolean multiBindStatus;
    public boolean cleanApp;
}

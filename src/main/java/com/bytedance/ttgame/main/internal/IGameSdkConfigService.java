/*
 * Module interface for SDK version strings and per-user login state: the setters record what a
 * sign-in chose, and resetUserInfo clears it.
 */
package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IGameSdkConfigService extends IModuleApi {
    String getSdkVersion();

    String getGlobalSdkVersion();

    int getLoginWay();

    void setLoginWay(int loginWay);

    int getLoginType();

    void setLoginType(int loginType);

    void setAuthPassportLoginResDuration(long duration);

    void setUserCreateTime(String createTime);

    /**
     * Forgets the signed-in user's login way, type and create time.
     */
    void resetUserInfo();
}

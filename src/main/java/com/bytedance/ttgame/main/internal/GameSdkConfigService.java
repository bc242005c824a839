/*
 * Holds the signed-in user's login way, type, auth duration and create time in volatile fields, so
 * a value set on one thread is seen on others, and returns fixed SDK version strings.
 * resetUserInfo clears the way, the type and the create time but leaves the auth duration as it
 * was.
 */
package com.bytedance.ttgame.main.internal;

public class GameSdkConfigService implements IGameSdkConfigService {
    private volatile int loginWay;
    private volatile int loginType;
    private volatile long authPassportLoginResDuration;
    /**
     * Starts empty, and resetUserInfo sets it back to empty.
     */
    private volatile String userCreateTime = "";

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getGlobalSdkVersion() {
        return "1.0.0-i18n";
    }

    @Override
    public int getLoginWay() {
        return loginWay;
    }

    @Override
    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public void setAuthPassportLoginResDuration(long duration) {
        authPassportLoginResDuration = duration;
    }

    @Override
    public void setUserCreateTime(String createTime) {
        userCreateTime = createTime;
    }

    @Override
    public void resetUserInfo() {
        loginWay = 0;
        loginType = 0;
        userCreateTime = "";
    }
}

/*
 * Told about sign-in with the user's info and about sign-out; registered through
 * registerLoginCallback.
 */
package com.bytedance.ttgame.sdk.module.account.api;

public interface ILoginStatusListener {
    void onLogin(TTUserInfo userInfo);

    void onLogout();
}

package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The history of accounts signed in on this device.
 */
public interface UserInfoDao {
    /** The last signed-in first; reloaded after each change. */
    LiveData<List<UserInfoData>> getHistoryAccount();

    /**
     * Replaces any saved account with the same user id.
     */
    void saveAccount(UserInfoData userInfo);

    /**
     * Matches by user id only and returns the number of rows removed.
     */
    int deleteAccount(UserInfoData userInfo);
}

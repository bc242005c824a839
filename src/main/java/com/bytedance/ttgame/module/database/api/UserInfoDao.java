package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The history of accounts signed in on this device.
 */
public interface UserInfoDao {
    /**
     * Every saved account, the last signed-in first; reloaded after each change.
     */
    LiveData<List<UserInfoData>> getHistoryAccount();

    /**
     * Saves the account, replacing the one with the same user id.
     */
    void saveAccount(UserInfoData userInfo);

    /**
     * @return how many rows were deleted
     */
    int deleteAccount(UserInfoData userInfo);
}

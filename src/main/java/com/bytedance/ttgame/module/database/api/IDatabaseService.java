/*
 * Module that gives the account-history DAO; DatabaseService returns itself.
 */
package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IDatabaseService extends IModuleApi {
    UserInfoDao getUserInfoDao();
}

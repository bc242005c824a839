/*
 * Keeps signed-in accounts in the user_info table, one row per user_id, and publishes the whole
 * list, latest login_time first, through a single LiveData. Every access goes through db(), which
 * builds a new open helper and a new LiveData whenever the app context object changes. saveAccount
 * and deleteAccount write on the caller's thread and reload there. getHistoryAccount queues the
 * reload on a single worker thread and returns the LiveData at once; the LiveData receives the
 * list later through postValue.
 */
package com.bytedance.ttgame.module.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The account history in the app's SQLite database.
 */
public class DatabaseService implements IDatabaseService, UserInfoDao {
    private static final String TABLE = "user_info";
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Replaced together with the helper in db(), so a LiveData handed out before a context change
     * gets no later updates.
     */
    private MutableLiveData<List<UserInfoData>> history;
    private SQLiteOpenHelper helper;
    private Context helperContext;

    @Override
    public UserInfoDao getUserInfoDao() {
        return this;
    }

    /**
     * The database of the current app context, opened on first use.
     */
    private synchronized SQLiteDatabase db() {
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        // Compared by identity: a different Context object starts a fresh helper and history, even
        // for the same database file.
        if (helperContext != context) {
            helperContext = context;
            history = new MutableLiveData<>();
            // The schema version is fixed at 1, so onCreate runs only when the file is new and
            // onUpgrade is never reached.
            helper = new SQLiteOpenHelper(context, "gsdk_account.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // user_id as primary key is what lets CONFLICT_REPLACE turn a repeat save of
                    // the same user into an update.
                    db.execSQL("CREATE TABLE " + TABLE + " (user_id INTEGER PRIMARY KEY, token TEXT, user_type INTEGER,"
                            + " login_way INTEGER, mobile TEXT, verified INTEGER, bind_types TEXT, login_time INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    @Override
    public LiveData<List<UserInfoData>> getHistoryAccount() {
        // Called first so that history matches the current context before the reload is queued and
        // the LiveData is returned.
        db();
        executor.execute(this::reload);
        return history;
    }

    @Override
    public void saveAccount(UserInfoData userInfo) {
        ContentValues values = new ContentValues();
        values.put("user_id", userInfo.userId);
        values.put("token", userInfo.token);
        values.put("user_type", userInfo.userType);
        values.put("login_way", userInfo.loginWay);
        values.put("mobile", userInfo.mobile);
        values.put("verified", userInfo.verified ? 1 : 0);
        values.put("bind_types", join(userInfo.bindTypes));
        values.put("login_time", userInfo.loginTime);
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Synchronous reload: the caller's thread does both the write and the full re-read.
        reload();
    }

    @Override
    public int deleteAccount(UserInfoData userInfo) {
        int deleted = db().delete(TABLE, "user_id = ?", new String[]{String.valueOf(userInfo.userId)});
        reload();
        return deleted;
    }

    /**
     * Rebuilds every account from the table; canBindVisitor and newUser have no column, so they
     * come back false.
     */
    private void reload() {
        List<UserInfoData> accounts = new ArrayList<>();
        try (Cursor c = db().query(TABLE, null, null, null, null, null, "login_time DESC")) {
            while (c.moveToNext()) {
                UserInfoData data = new UserInfoData();
                data.userId = c.getLong(c.getColumnIndexOrThrow("user_id"));
                data.token = c.getString(c.getColumnIndexOrThrow("token"));
                data.userType = c.getInt(c.getColumnIndexOrThrow("user_type"));
                data.loginWay = c.getInt(c.getColumnIndexOrThrow("login_way"));
                data.mobile = c.getString(c.getColumnIndexOrThrow("mobile"));
                data.verified = c.getInt(c.getColumnIndexOrThrow("verified")) == 1;
                String bindTypes = c.getString(c.getColumnIndexOrThrow("bind_types"));
                // An empty column means no bindings, because splitting "" gives one empty element
                // that Integer.valueOf rejects; "3,5" gives [3, 5].
                for (String type : bindTypes.isEmpty() ? new String[0] : bindTypes.split(",")) {
                    data.bindTypes.add(Integer.valueOf(type));
                }
                data.loginTime = c.getLong(c.getColumnIndexOrThrow("login_time"));
                accounts.add(data);
            }
        }
        // postValue may be called off the main thread; values posted in quick succession can
        // collapse into the last one.
        history.postValue(accounts);
    }

    private static String join(List<Integer> values) {
        StringBuilder out = new StringBuilder();
        for (Integer value : values) {
            // A comma goes before each value except the first: [3, 5] becomes "3,5", and an empty
            // list becomes "".
            out.append(out.length() == 0 ? "" : ",").append(value);
        }
        return out.toString();
    }
}

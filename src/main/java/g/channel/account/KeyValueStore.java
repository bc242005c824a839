/*
 * Each call fetches the app context from the framework's main internal service, and both methods
 * open the file in private mode.
 */
package g.channel.account;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * String values in named SharedPreferences files of the app.
 */
public class KeyValueStore {
    private static Context context() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a get made right
     * after this call already sees the value.
     */
    public static void put(String file, String key, String value) {
        context().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key is absent.
     */
    public static String get(String file, String key) {
        return context().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}

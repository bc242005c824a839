/*
 * Reads and writes boolean flags in one private SharedPreferences file, opened on each call from
 * the given context.
 */
package g.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own flags, kept in one SharedPreferences file.
 */
public class PreferenceUtils {
    private static final String FILE = "gsdk_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        // apply writes to disk in the background, while later reads in this process see the new
        // value at once.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return preferences(context).getBoolean(key, defaultValue);
    }
}

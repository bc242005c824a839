package g.wrapper.common_business.applog_global;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import java.util.UUID;

/**
 * Stand-in for the device-id service: an id made once and kept in the app's preferences.
 */
public class DeviceIdProvider {
    public static synchronized String getDeviceId() {
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        android.content.SharedPreferences preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }
}

/*
 * Keeps one service object per class key in a concurrent map. init runs each task in array order,
 * and the tasks can register services for later getService lookups.
 */
package g.channel.account;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sign-in platforms' services, registered by their init tasks.
 */
public class ServiceLocator {
    public interface InitTask {
        void init(Context context);
    }

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static void init(Context context, InitTask[] tasks) {
        for (InitTask task : tasks) {
            task.init(context);
        }
    }

    /**
     * Registering the same class a second time replaces the first service.
     */
    public static <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /**
     * A class that was never registered gives null.
     */
    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}

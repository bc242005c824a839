/*
 * Starts EmptyActivity from any Context and gives it a callback object through a static field on
 * EmptyActivity, so a caller without its own Activity can run a start-for-result or a permission
 * request. The handler is stored before the launch intent is sent. A second call made before the
 * first is handled replaces the stored handler.
 */
package g.channel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.module.pay.EmptyActivity;

import java.io.Serializable;

public class ActivityHelper {
    /**
     * An implementation starts its own activity for result from the activity passed in, as
     * PayManager does with the store's purchase screen.
     */
    public interface StartResultHandler {
        void doStartActivityForResult(Activity activity, Serializable data);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface PermissionHandler {
        void requestPermission(Activity activity);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void startActivityForResult(Context context, Serializable data, StartResultHandler handler) {
        EmptyActivity.doActivityResult = handler;
        startActivity(context, new Intent(context, EmptyActivity.class).putExtra(EmptyActivity.CUSTOM_DATA, data));
    }

    public static void requestPermission(Context context, PermissionHandler handler) {
        EmptyActivity.requestPermissionResult = handler;
        startActivity(context, new Intent(context, EmptyActivity.class));
    }

    public static void startActivity(Context context, Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from outside an Activity, so
        // the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Runs a pending activity-for-result or permission request for callers that set the static
 * handlers before launching it. onCreate optionally goes fullscreen, then on a fresh start passes
 * the intent's custom_data extra to the start handler and asks the permission handler to request.
 * Each result callback forwards the raw result to its handler and finishes the activity.
 */
package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import g.channel.account.ActivityHelper;

import java.io.Serializable;

import timber.log.Timber;

/**
 * Host activity that starts the pending activity-for-result or permission request
 * and finishes once the result has been delivered.
 */
public class EmptyActivity extends Activity {
    public static final String CUSTOM_DATA = "custom_data";
    /**
     * Read in onCreate before any content is set, which requestWindowFeature requires, so the
     * window setup sits right after super.onCreate.
     */
    public static boolean shouldFullscreen = false;
    /**
     * Static so a caller can set it before starting this activity; if both handlers are set,
     * onCreate starts the activity first and then requests permissions.
     */
    public static ActivityHelper.StartResultHandler doActivityResult;
    public static ActivityHelper.PermissionHandler requestPermissionResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag("EmptyActivity").d("onCreate: ");
        if (shouldFullscreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A non-null state means the activity was recreated after the request had already started,
        // so starting it again would issue a duplicate request; the pending result still arrives
        // here.
        if (savedInstanceState != null) {
            return;
        }
        // Null when the launching intent has no custom_data extra, and passed on as is.
        Serializable customData = getIntent().getSerializableExtra(CUSTOM_DATA);
        if (doActivityResult != null) {
            doActivityResult.doStartActivityForResult(this, customData);
        }
        if (requestPermissionResult != null) {
            requestPermissionResult.requestPermission(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.tag("EmptyActivity").d("onDestroy: ");
        // Clearing the static handlers once finishing keeps the next launch from reusing them; an
        // activity recreated with its state starts nothing again and keeps them for the result.
        if (isFinishing()) {
            doActivityResult = null;
            requestPermissionResult = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        requestPermissionResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.tag("EmptyActivity").d("onActivityResult: ");
        doActivityResult.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}

/*
 * Wraps an AlertDialog that shows the bind tip message with bind and cancel buttons. It is not
 * cancelable, so Back or an outside touch does not close it; only a button does, calling the
 * matching listener method. create builds the dialog without showing it, and showDialog displays
 * it.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.bytedance.ttgame.channel.R;

public class TipsAuthBindVisitorDialog {
    public interface OnBindListener {
        void onBind();

        void onCancel();
    }

    private final AlertDialog dialog;

    private TipsAuthBindVisitorDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static TipsAuthBindVisitorDialog create(Activity activity, OnBindListener listener) {
        return new TipsAuthBindVisitorDialog(new AlertDialog.Builder(activity)
                .setMessage(R.string.gsdk_account_bind_visitor_tip)
                .setPositiveButton(R.string.gsdk_account_bind, (d, which) -> listener.onBind())
                .setNegativeButton(R.string.gsdk_account_cancel, (d, which) -> listener.onCancel())
                .setCancelable(false)
                .create());
    }

    public void showDialog() {
        dialog.show();
    }
}

/*
 * The constructor builds one loading dialog that both methods reuse, so the same instance can be
 * shown and hidden repeatedly.
 */
package com.peltanex.otg.driver.checker.utils.BkashDialog;

import android.app.Activity;
import android.app.Dialog;

import com.peltanex.otg.driver.checker.R;

/**
 * A loading dialog over the given activity.
 */
public class ViewDialog {
    private Dialog dialog;

    public ViewDialog(Activity activity) {
        dialog = new Dialog(activity);
        // Back presses and outside taps cannot close it; only hideDialog does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_loading);
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}

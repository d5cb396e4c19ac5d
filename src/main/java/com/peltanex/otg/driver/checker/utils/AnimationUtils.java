/*
 * Each public method hands its text to one private builder, which shows the dialog at once and
 * returns nothing, so callers keep no handle to dismiss it.
 */
package com.peltanex.otg.driver.checker.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Result dialogs of the OTG check, told apart by the framework's info and alert icons.
 */
public class AnimationUtils {

    public static void buildFancySuccessDialog(String title, String message, Context context) {
        buildDialog(title, message, android.R.drawable.ic_dialog_info, context);
    }

    public static void buildFancyErrorDialog(String title, String message, Context context) {
        buildDialog(title, message, android.R.drawable.ic_dialog_alert, context);
    }

    private static void buildDialog(String title, String message, int icon, Context context) {
        // OK has a null listener, so pressing it only dismisses the dialog; the context must be
        // able to host a window, such as an activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(icon)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

/*
 * Runs the OTG check behind a progress dialog. The dialog opens in onPreExecute, the background
 * step does no work, and onPostExecute waits on the main thread before hiding the dialog. It then
 * asks UsbUtils whether the device supports USB host mode and shows a success or error dialog
 * through AnimationUtils.
 */
package com.peltanex.otg.driver.checker.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.peltanex.otg.driver.checker.utils.BkashDialog.ViewDialog;

public class ProgressTask extends AsyncTask<String, Void, Boolean> {
    private ProgressDialog dialog;
    Context context;
    private ViewDialog viewDialog;
    private String result, message;

    public ProgressTask(Context context) {
        this.context = context;
        // The constructor casts context to Activity, so passing any other kind of Context throws
        // ClassCastException.
        viewDialog = new ViewDialog((Activity) context);
    }

    @Override
    protected Boolean doInBackground(String... args) {
        Log.d("TASK", "onDoInBackground");

        // The null result only reaches onPostExecute as success, which ignores it.
        return null;
    }

    @Override
    protected void onPreExecute() {
        Log.d("TASK", "onPreExecute");
        viewDialog.showDialog();
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        Log.d("TASK", "onPostExecute");
        // Keep the progress dialog visible for a moment before showing the result
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A screen that was left or rotated away meanwhile has no window for a dialog
                if (((Activity) context).isDestroyed()) {
                    return;
                }
                viewDialog.hideDialog();
                // The dialog is hidden before this check, so a finishing screen still loses its
                // progress dialog but gets no result dialog.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                // The Boolean becomes "true" or "false", and upper-casing it gives the result
                // dialog title "TRUE" or "FALSE".
                result = String.valueOf(UsbUtils.checkUsbOtg(context));
                if (result.equalsIgnoreCase("true")) {
                    message = "\n\nCongratulations! \nYour smartphone supports otg.";
                    AnimationUtils.buildFancySuccessDialog(result.toUpperCase(), message, context);
                } else {
                    message = "\n\nOpps! \nNot Supported, please check the driver setting options.";
                    AnimationUtils.buildFancyErrorDialog(result.toUpperCase(), message, context);
                }
            }
        }, 3500);


    }


}

/*
 * Static helpers that read USB state from a Context.
 */
package com.peltanex.otg.driver.checker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

public class UsbUtils {

    public static boolean getUsbConnection(Context mContext) {
        IntentFilter ifilter = new IntentFilter("android.hardware.usb.action.USB_STATE");
        // With a null receiver, nothing is registered and the call only returns the last sticky
        // USB_STATE broadcast.
        Intent usbState = mContext.registerReceiver(null, ifilter);
        // A missing "connected" extra reads as false.
        Boolean connected = usbState.getExtras().getBoolean("connected");
        Log.d("OTG SUPPPORT TEST: ==>", connected.toString());
        return connected;
    }

    /**
     * Reports whether the device declares USB host mode, whether or not anything is plugged in.
     */
    public static Boolean checkUsbOtg(Context mContext) {
        return mContext.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }
}

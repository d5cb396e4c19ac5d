package com.peltanex.otg.driver.checker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

public class UsbUtils {

    public static boolean getUsbConnection(Context mContext) {
        IntentFilter ifilter = new IntentFilter("android.hardware.usb.action.USB_STATE");
        // A null receiver returns the last sticky USB_STATE intent without registering anything.
        Intent batteryStatus = mContext.registerReceiver(null, ifilter);
        Boolean usbCharge = batteryStatus.getExtras().getBoolean("connected");
        Log.d("OTG SUPPPORT TEST: ==>", usbCharge.toString());
        return usbCharge;
    }

    /**
     * True when the device declares USB host support; says nothing about an attached device.
     */
    public static Boolean checkUsbOtg(Context mContext) {
        return mContext.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }
}

package com.peltanex.otg.driver.checker;

/** Holds the USB host system feature name.
 */
public final class Manifest {

    /**
     * Passed to PackageManager.hasSystemFeature in DiverActivity.check.
     */
    public static final class permission {
        public static final String host = "android.hardware.usb.host";
    }

}

/*
 * Drives the app under Robolectric from its launcher screen, moving the main looper's clock by
 * hand so ad loads and delayed results arrive at chosen times. The Home button tests press a
 * button with or without the interstitial ready, then check which activity was started and whether
 * Home finishes. The OTG check tests set the USB host feature and drain the background step. They
 * then step the clock around the result delay before reading the alert. The rest check the driver
 * screen's build details and ADB switch, the last sticky USB state, and the stored first-launch
 * flag.
 */
package com.peltanex.otg.driver.checker;

import static android.os.Looper.getMainLooper;
import static com.peltanex.otg.driver.checker.Launch.home;
import static com.peltanex.otg.driver.checker.Launch.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.peltanex.otg.driver.checker.utils.UsbUtils;
import com.peltanex.otg.driver.checker.utils.managers.PrefManager;

import java.time.Duration;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * idleFor moves the looper's fake clock forward by millis and runs every task that falls due,
     * so delayed posts land exactly when the test chooses.
     */
    private static void advance(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses a Home button, with the ad loaded or not yet, and returns Home. */
    private MainActivity press(int button, boolean adLoaded) throws Exception {
        MainActivity home = home();
        // 1000 ms matches the interstitial's one-second load delay, so the ad requested while Home
        // started is ready; 0 runs only tasks already due and leaves it unloaded.
        advance(adLoaded ? 1000 : 0);
        home.findViewById(button).performClick();
        // Runs what the click posted, such as the ad's close callback, so any activity it starts
        // is recorded before the caller asserts.
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static String opened(Activity from) {
        // getNextStartedActivity removes the intent it returns and gives null when none was
        // started, which would throw here; the no-ad test checks for null directly instead.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void checkUsbWithAdOpensResultAfterTheAdCloses() throws Exception {
        MainActivity home = press(R.id.checkUsb, true);
        assertEquals(ResultActivity.class.getName(), opened(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void checkUsbWithNoAdRunsTheCheckOnHome() throws Exception {
        MainActivity home = press(R.id.checkUsb, false);
        // Without an ad the check starts on Home itself, so the latest dialog is its loading
        // dialog and no activity is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void driverSettingOpensDriverScreenWithOrWithoutAd() throws Exception {
        for (boolean adLoaded : new boolean[] {true, false}) {
            MainActivity home = press(R.id.driverSetting, adLoaded);
            assertEquals(DiverActivity.class.getName(), opened(home));
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void adClosedWithNoChoiceToastsAndLoadsANewAd() throws Exception {
        MainActivity home = home();
        advance(1000);
        // Reads the private field by name through reflection, so renaming it in MainActivity
        // breaks this test at run time rather than at compile time.
        InterstitialAd ad = ReflectionHelpers.getField(home, "interstitialAd");
        ad.show();
        shadowOf(getMainLooper()).idle();
        // The ad closed with no button pressed first, so the close handler had no pending choice
        // to act on.
        assertEquals("No action found", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Another second lets the fresh load requested after the close arrive; isLoaded stays
        // false before that.
        advance(1000);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void backTwiceExitsHome() throws Exception {
        MainActivity home = home();
        home.onBackPressed();
        assertEquals("Click again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static void finishBackgroundStep() throws Exception {
        // SERIAL_EXECUTOR runs one task at a time in queue order, so this no-op finishes only
        // after background work queued before it, and get blocks until then.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get();
    }

    private AlertDialog checkOtg(boolean usbHost) throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.usb.host", usbHost);
        start(shadowOf(press(R.id.checkUsb, true)).getNextStartedActivity());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        finishBackgroundStep();
        // The loading dialog is still up at 3400 ms and gone at 3500 ms, which pins the result
        // delay to that 100 ms window after the background step.
        advance(3400);
        assertTrue(loading.isShowing());
        advance(100);
        assertFalse(loading.isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void otgCheckWithUsbHostSaysTrue() throws Exception {
        AlertDialog dialog = checkOtg(true);
        assertEquals("TRUE", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Congratulations!"));
    }

    @Test
    public void otgCheckWithoutUsbHostSaysFalse() throws Exception {
        AlertDialog dialog = checkOtg(false);
        assertEquals("FALSE", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Opps!"));
    }

    @Test
    public void otgCheckShowsNoResultOnAScreenThatWasLeft() throws Exception {
        MainActivity home = press(R.id.checkUsb, false);
        Dialog loading = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.driverSetting).performClick();
        finishBackgroundStep();
        advance(3500);
        assertFalse(loading.isShowing());
        // Leaving Home before the delay ends dismisses the loading dialog, and no result alert is
        // ever shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private DiverActivity driverScreen(int adbEnabled) throws Exception {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, adbEnabled);
        return start(shadowOf(press(R.id.driverSetting, false)).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void driverScreenShowsBuildDetailsAndLeavesOnlyByItsBackButton() throws Exception {
        DiverActivity driver = driverScreen(1);
        assertEquals(Build.BRAND + " " + Build.MODEL, text(driver, R.id.device_name));
        assertEquals(Build.CPU_ABI, text(driver, R.id.product_name));
        assertEquals(Build.SERIAL, text(driver, R.id.device_version));
        assertEquals(Build.HARDWARE, text(driver, R.id.device_manufacturer));
        assertEquals(Build.MANUFACTURER, text(driver, R.id.phoneInfo));
        assertTrue(((Switch) driver.findViewById(R.id.btn_switch)).isChecked());
        // Back is ignored here; only the btnback view leaves, reopening MainActivity.
        driver.onBackPressed();
        assertFalse(driver.isFinishing());
        driver.findViewById(R.id.btnback).performClick();
        assertEquals(MainActivity.class.getName(), opened(driver));
        assertTrue(driver.isFinishing());
    }

    @Test
    public void driverSwitchIsOffWhenAdbIsOff() throws Exception {
        assertFalse(((Switch) driverScreen(0).findViewById(R.id.btn_switch)).isChecked());
    }

    @Test
    public void usbConnectionIsTheLastStickyState() {
        for (boolean connected : new boolean[] {true, false}) {
            // Sending true and then false shows that getUsbConnection reads the latest sticky
            // USB_STATE, not the first one.
            app.sendStickyBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", connected));
            assertEquals(connected, UsbUtils.getUsbConnection(app));
        }
    }

    @Test
    public void firstLaunchFlagIsStoredAtOnce() {
        assertTrue(new PrefManager(app).isFirstTimeLaunch());
        new PrefManager(app).setFirstTimeLaunch(false);
        assertFalse(app.getSharedPreferences("app-welcome", Context.MODE_PRIVATE).getBoolean("IsFirstTimeLaunch", true));
        assertFalse(new PrefManager(app).isFirstTimeLaunch());
    }
}

/*
 * Shows details of the phone on one screen and mirrors the system USB debugging setting in a
 * switch. onCreate binds the views, fills the labels from android.os.Build, then sets the switch
 * from the ADB_ENABLED value read by isAdbEnabled. The back arrow view opens MainActivity and
 * finishes this screen, while the system back key is ignored.
 */
package com.peltanex.otg.driver.checker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;

public class DiverActivity extends AppCompatActivity {
    private TextView deviceName, deviceProductName, deviceManufacturer, deviceVersion, phoneInfo;
    private Switch btnSwitch;
    private Button btnUSB;
    private RelativeLayout btnBack;

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diver);
        deviceName = findViewById(R.id.device_name);
        deviceProductName = findViewById(R.id.product_name);
        deviceManufacturer = findViewById(R.id.device_manufacturer);
        deviceVersion = findViewById(R.id.device_version);
        btnSwitch = findViewById(R.id.btn_switch);
        btnUSB = findViewById(R.id.btnSetting);
        btnBack = findViewById(R.id.btnback);
        phoneInfo = findViewById(R.id.phoneInfo);
        // The phoneInfo label gets only the manufacturer string; the other labels are filled later
        // in getUsbDeviceInfo.
        phoneInfo.setText(Build.MANUFACTURER);
        btnUSB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean swbtn = btnSwitch.isChecked();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DiverActivity.this, MainActivity.class));
                // MainActivity also finishes itself when it opens this screen, so switching
                // between the two leaves only one of them on the back stack.
                finish();
            }
        });
        // Must run after the views are bound because it reads and sets btnSwitch, so the switch
        // starts in the state stored in the ADB_ENABLED setting.
        checkUsbDebbugingMode();
        // get usb  device info
        getUsbDeviceInfo();


    }// end of onCreate method ****************************************************************************************************

    /**
     * Fills the four detail labels from build constants of the phone itself, not from an attached
     * USB device: device_name gets brand and model joined by one space, product_name the primary
     * CPU ABI, device_version the serial field and device_manufacturer the hardware name.
     */
    private void getUsbDeviceInfo() {
        deviceName.setText(Build.BRAND + " " + Build.MODEL);
        deviceProductName.setText(Build.CPU_ABI);
        deviceVersion.setText(Build.SERIAL);
        deviceManufacturer.setText(Build.HARDWARE);
    }

    // check usb host driver
    private void check() {
        PackageManager pm = getApplicationContext().getPackageManager();

        boolean hasUSBHost = pm.hasSystemFeature(Manifest.permission.host);

        Log.d("==> Has USB ? :", hasUSBHost ? "This device supports USB OTG (on-the-go)" : "This device does not support");

        if (hasUSBHost) {
            UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> attachedDevices = manager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = attachedDevices.values().iterator();
            while (deviceIterator.hasNext()) {
                UsbDevice usbDevice = deviceIterator.next();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    deviceProductName.setText(usbDevice.getProductName());
                    deviceManufacturer.setText(usbDevice.getManufacturerName());
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deviceVersion.setText(usbDevice.getVersion());
                }

                deviceName.setText(usbDevice.getDeviceName());
            }

        }
    }

    //check switch and action
    private void switchListener() {
        btnSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (!checked){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Settings.Global.putInt(getContentResolver(), Settings.Global.ADB_ENABLED, 1);
                    btnSwitch.setChecked(true);
                }
                Settings.Global.putInt(getContentResolver(), Settings.Global.ADB_ENABLED, 1);
                btnSwitch.setChecked(true);
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Settings.Secure.putString(getContentResolver(), Settings.Global.ADB_ENABLED, "0");
                    btnSwitch.setChecked(false);
                }
                Settings.Secure.putString(getContentResolver(), Settings.Global.ADB_ENABLED, "0");
                btnSwitch.setChecked(false);
            }
        });
    }

    /**
     * Acts only while the switch is unchecked, then checks it when isAdbEnabled reports true and
     * leaves it unchecked otherwise; a switch that is already checked is left as it is whatever
     * the setting holds.
     */
    private void checkUsbDebbugingMode(){
        Boolean state = btnSwitch.isChecked();
        Log.d("SwitchState === > ", state.toString());
        if (state == false){
            if (isAdbEnabled()){
                btnSwitch.setChecked(true);
            }else {
                btnSwitch.setChecked(false);
            }
        }
    }
    /**
     * Reads the setting as an integer with a default of 0 when it is absent, so only a stored
     * value of exactly 1 gives true; 0, a missing entry or any other number such as 2 gives false.
     */
    private Boolean isAdbEnabled(){
        if(Settings.Secure.getInt(getContentResolver(),Settings.Global.ADB_ENABLED,0)==1){
            return true;
        }else{
            return false;
        }
    }

}

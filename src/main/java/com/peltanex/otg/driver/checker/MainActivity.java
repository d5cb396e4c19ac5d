/*
 * Home screen that sends the user either to the USB check or to DiverActivity, showing an
 * interstitial ad first when one is loaded. The click flags record which button started the ad so
 * onAdClosed can choose the destination and then request a new ad. The back key must be pressed
 * twice within TIME_INTERVAL to exit.
 */
package com.peltanex.otg.driver.checker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.peltanex.otg.driver.checker.utils.ProgressTask;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnUsbCheck, btnDriverSetting;
    private InterstitialAd interstitialAd;
    /**
     * onClick sets exactly one of these two flags to true and the other to false, so the last
     * button pressed decides where a closed ad leads.
     */
    private Boolean clickedCheckUsbBtn = false;
    private Boolean clickedCheckDriverBtn = false;
    private ConstraintLayout progress_bg;
    private ProgressDialog progress;

    private long mBackPressed;
    private static final int TIME_INTERVAL = 2500;

    @Override
    public void onBackPressed() {
        // mBackPressed starts at 0, so the first press shows the toast; presses at 10000 ms and
        // 11500 ms exit because 10000 + 2500 > 11500, while a second press at 13000 ms only shows
        // the toast again.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
        } else {
            Toast.makeText(this, "Click again to exit", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so each toast restarts the 2500 ms window.
        mBackPressed = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        btnUsbCheck = findViewById(R.id.checkUsb);
        btnDriverSetting = findViewById(R.id.driverSetting);

        // admob
        MobileAds.initialize(this, getString(R.string.admob_id));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interestitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Ad close action : ==>", "Ok");
                if (clickedCheckUsbBtn) {
                    Intent i = new Intent(MainActivity.this, ResultActivity.class);
                    startActivity(i);
                    finish();
                } else if (clickedCheckDriverBtn) {
                    Intent i = new Intent(MainActivity.this, DiverActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    // Reached only if neither flag is set when an ad closes.
                    Toast.makeText(getApplicationContext(), "No action found", Toast.LENGTH_SHORT).show();
                }
                // A shown interstitial is not shown again, so a fresh one is requested; until it
                // loads, onClick takes the no-ad paths.
                interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Only logs the error code and makes no retry, so later clicks take the no-ad
                // paths.
                Log.d("Failed to load ad: ===>", String.valueOf(i));
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClicked() {
                Log.d("Ad clicked: ==>", "true");
                super.onAdClicked();
            }
        });

        //Add click listener to buttons
        btnUsbCheck.setOnClickListener(this);
        btnDriverSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkUsb:
                clickedCheckUsbBtn = true;
                clickedCheckDriverBtn = false;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // Without a loaded ad the USB button starts ProgressTask bound to this
                    // activity instead of opening ResultActivity here.
                    new ProgressTask(MainActivity.this).execute();
                }
                break;
            case R.id.driverSetting:
                clickedCheckDriverBtn = true;
                clickedCheckUsbBtn = false;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent i = new Intent(MainActivity.this, DiverActivity.class);
                    startActivity(i);
                    finish();
                }
                break;
        }
    }
}

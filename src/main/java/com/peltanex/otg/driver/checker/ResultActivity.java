/*
 * Result screen that inflates its layout and then starts a ProgressTask bound to itself, so the
 * task can work with this activity.
 */
package com.peltanex.otg.driver.checker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltanex.otg.driver.checker.utils.ProgressTask;

public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

         new ProgressTask(ResultActivity.this).execute();
    }

}

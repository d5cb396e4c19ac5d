/*
 * Stores the first-launch flag in the private preferences file "app-welcome".
 */
package com.peltanex.otg.driver.checker.utils.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    // Context
    Context _context;

    // Pref File Name
    private static final String PREF_NAME = "app-welcome";

    // Shared Preference
    SharedPreferences pref;

    // Editor
    SharedPreferences.Editor editor;

    // Shared Preference Mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Flag for first time
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public PrefManager(Context _context) {
        this._context = _context;
        this.pref = this._context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is created here and reused by every later write.
        this.editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is called.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}

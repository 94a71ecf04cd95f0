/*
 * Preference activity that serves as its own PreferenceHost and hands its setup to a
 * PreferenceDelegate.
 */
package com.dortatia.android.lib.tekachords;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity implements PreferenceHost {

    /**
     * Must be assigned before onCreate runs, because onCreate calls it straight after the
     * superclass setup.
     */
    public PreferenceDelegate delegate;

    public Preference findPreference(CharSequence key) {
        return super.findPreference(key);
    }

    public Activity getActivity() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }
}

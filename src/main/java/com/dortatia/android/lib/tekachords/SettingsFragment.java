/*
 * Fragment counterpart of SettingsActivity for API 11 and later, where PreferenceFragment's own
 * methods satisfy PreferenceHost. delegate must be set before onCreate forwards to it.
 */
package com.dortatia.android.lib.tekachords;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class SettingsFragment extends PreferenceFragment implements PreferenceHost {

    public PreferenceDelegate delegate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }
}

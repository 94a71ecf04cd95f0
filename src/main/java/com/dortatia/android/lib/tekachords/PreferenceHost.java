/*
 * Lets the same settings logic drive either a preference activity or a preference fragment through
 * preference loading, lookup and activity access.
 */
package com.dortatia.android.lib.tekachords;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceScreen;

public interface PreferenceHost {

    void addPreferencesFromResource(int resource);

    Preference findPreference(CharSequence charSequence);

    Activity getActivity();

    PreferenceScreen getPreferenceScreen();
}

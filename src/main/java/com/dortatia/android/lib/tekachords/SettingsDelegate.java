/*
 * Shared settings logic for any PreferenceHost. onCreate loads the prefs XML into the host, and
 * adds a debug category with a hide_ads checkbox when debug flags are on outside full mode. It
 * then fills the instrument list from the app state's labels and registers this object as
 * listener. Instrument and handedness changes set appState.settingsChanged, an instrument change
 * is applied to the app state at once, and a tap on the about entry opens the about screen.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.dortatia.android.lib.tekachords.res.R;
import com.dortatia.chords.Instrument;

public class SettingsDelegate extends PreferenceDelegate implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
static final String TAG = ChordApp.tagFor( SettingsDelegate.class );

    PreferenceHost host;

    ChordApp appState = ChordApp.getInstance();

    SharedPreferences preferences;

    public SettingsDelegate(PreferenceHost prefsActivity) {
        this.host = prefsActivity;
    }

    void refreshInstrumentTitle() {
        Preference pref = host.findPreference("instrument");

        // onCreate also calls this, so opening the settings screen alone sets settingsChanged.
        appState.settingsChanged = true;

        pref.setTitle( appState.getCurrentLabel() );
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(host.getActivity().getApplicationContext());
        // Preferences must be loaded before the findPreference lookups below can find their keys.
        host.addPreferencesFromResource(R.xml.prefs);

        if( DebugFlags.enabled && ChordApp.getInstance().mode != ChordApp.AppMode.FULL ) {
            PreferenceScreen screen = host.getPreferenceScreen();
            PreferenceCategory cat = new PreferenceCategory( host.getActivity() );
            cat.setTitle("Debug");
            screen.addPreference( cat );

            CheckBoxPreference hideAdds = new CheckBoxPreference( host.getActivity() );
            hideAdds.setTitle("Hide ads");
            hideAdds.setSummary("Must restart the app to take effect");
            hideAdds.setKey("hide_ads");
            hideAdds.setDefaultValue( false );
            cat.addPreference(hideAdds);
        }

        ListPreference listP = (ListPreference)host.findPreference("instrument");
        CharSequence[] choices = new CharSequence[ Instrument.INSTRUMENT_COUNT ];

        for( int i=0; i<choices.length; i++ ) {

        }
        
        // Stored values are the plain labels, which onPreferenceChange passes to selectInstrument;
        // the displayed entries are the other labels.
        listP.setEntryValues( appState.getPlainLabels() );
        listP.setEntries( appState.getLabels() );
        listP.setOnPreferenceChangeListener( this );

        refreshInstrumentTitle();

        host.findPreference("about").setOnPreferenceClickListener( this );
        host.findPreference("left_handed").setOnPreferenceChangeListener( this );
    }

    // OnPreferenceChangeListener implementation
    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        if( pref.getKey().equals( "instrument" ) ) {
            String value = (String)newValue;
            Log.i( TAG, "new value: " + value );
            // The listener runs before the new value is saved, so it is applied from newValue.
            // Selecting first lets refreshInstrumentTitle read the new label.
            appState.selectInstrument( value );

            appState.settingsChanged = true;

            refreshInstrumentTitle();
        } else if( pref.getKey().equals("left_handed") ) {
            appState.settingsChanged = true;
        }
        // Returning true lets every change be saved.
        return true;
    }

    // OnPreferenceClickListener implementation
    public boolean onPreferenceClick(Preference pref) {
        boolean handled = false;

        if( pref.getKey().equals("about") ) {
            handled = true;
            host.getActivity().startActivity( new Intent( host.getActivity(), AboutActivity.class ) );
        }

        // Returning false for other keys leaves the click to default handling.
        return handled;
    }
}

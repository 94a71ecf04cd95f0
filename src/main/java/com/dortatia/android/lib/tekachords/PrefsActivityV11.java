/*
 * Settings screen built on AppCompat. It shows the up arrow, puts a PrefsFragment in place of the
 * content area, and gets the default shared preferences. Choosing Up closes the activity.
 */
package com.dortatia.android.lib.tekachords;

import android.annotation.TargetApi;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PrefsActivityV11 extends android.support.v7.app.AppCompatActivity {
	final static String TAG = ChordApp.tagFor(PrefsActivityV11.class);
	SharedPreferences prefs;
	ChordApp app = ChordApp.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();

		PrefsFragment fragment = new PrefsFragment();
		// Replace swaps out whatever fragment already fills the content area.
		transaction.replace(android.R.id.content, fragment);
		transaction.commit();
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Finishing returns to the previous screen instead of starting a new parent activity.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class PrefsFragment extends SettingsFragment {
		public PrefsFragment() {
			// The delegate is set in the constructor, so it exists before any fragment callbacks
			// run.
			delegate = new SettingsDelegate(this);
		}
	}
	
}

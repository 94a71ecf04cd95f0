/*
 * Settings activity whose behaviour comes from a SettingsDelegate created in the constructor,
 * before onCreate runs.
 */
package com.dortatia.android.lib.tekachords;

import android.os.Bundle;

public class PrefsActivityV7 extends SettingsActivity {
	final static String TAG = ChordApp.tagFor(PrefsActivityV7.class);
	ChordApp app = ChordApp.getInstance();

	public PrefsActivityV7() {
		delegate = new SettingsDelegate(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

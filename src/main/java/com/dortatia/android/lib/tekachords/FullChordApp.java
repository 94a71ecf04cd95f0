/*
 * Starts ChordApp in AppMode.FULL through the no-argument constructor that the platform calls.
 */
package com.dortatia.android.lib.tekachords;

/**
 * The application that the manifest names: ChordApp in its full mode.
 */
public class FullChordApp extends ChordApp {

	public FullChordApp() {
		super(AppMode.FULL);
	}
}

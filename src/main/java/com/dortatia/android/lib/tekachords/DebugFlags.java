/*
 * Turns debugging on or off here and in the chords library's flag together.
 */
package com.dortatia.android.lib.tekachords;

public class DebugFlags {
	public static boolean enabled = false;

	public static void setEnabled(boolean value) {
		enabled = value;
		com.dortatia.android.chords.DebugFlags.enabled = value;
	}

}

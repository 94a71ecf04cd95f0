/*
 * Holds one global switch that makes the NoteSet factories throw on a bad value instead of
 * returning null.
 */
package com.dortatia.android.chords;

public class DebugFlags {
	public static boolean enabled = false;
}

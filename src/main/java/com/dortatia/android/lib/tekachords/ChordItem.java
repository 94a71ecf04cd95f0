/*
 * Holds the voicing shown in one row of the chord list.
 */
package com.dortatia.android.lib.tekachords;

import com.dortatia.android.chords.fingering.Voicing;

public class ChordItem {
	Voicing voicing;
}

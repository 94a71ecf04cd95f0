/*
 * Maps each instrument's chord data and the shared chord_meta data to the integer resource ids
 * that ResourceChordSource opens.
 */
package com.dortatia.android.chords;

public final class ResourceIds {
	public static final class InstrumentIds {
		public static final int banjo_4c = 2131230720;
		public static final int bouzouki = 2131230721;
		public static final int cavaquinho = 2131230722;
		public static final int chord_meta = 2131230723;
		public static final int guitar = 2131230724;
		public static final int ukulele = 2131230725;
	}
}

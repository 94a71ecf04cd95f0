/*
 * Reduces note numbers to a class from 0 to 11 and compares two notes by that class.
 */
package com.dortatia.android.chords.model;

public class NoteMath {

	static public int normalize(int i) {
		int res = i % 12;
		// Java's remainder keeps the sign of the dividend, so -1 % 12 is -1, and adding 12 maps it
		// to 11.
		if (res < 0) {
			res += 12;
		}
		return res;
	}

	static public boolean sameNote(int a, int b) {
		a = normalize(a);
		b = normalize(b);

		return a == b;
	}

}

package com.dortatia.midi;

public class HexUtil {
	static char toHexChar(int i) {
		// Valid for 0-15, giving lowercase digits, so 11 gives 'b'.
		return (i >= 10) ? (char) (i + 'a' - 10) : (char) (i + '0');
	}

	/**
	 * For example, byte -1 gives 255.
	 */
	static final int toUnsigned(byte i) {
		// Convert into no sign int value
		return (0xff & i);
	}

	static char highNibbleChar(int i) {
		// Hexa representation from High Nibble
		return toHexChar((i & 0xf0) >> 4);
	}

	static char lowNibbleChar(int i) {
		// Hexa representation from Low Nibble
		return toHexChar(i & 0x0f);
	}

	/**
	 * Keeps the low 8 bits, so 300 gives 44.
	 */
	static final byte toByte(int i) {
		// Convert back to signed byte value
		return (byte) (i & 0xff);
	}





}

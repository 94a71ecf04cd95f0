/*
 * Base of the chunk types; read24 decodes three big-endian bytes, masking each to unsigned first
 * so that bytes of 0x80 and above do not sign-extend.
 */
package com.dortatia.midi;

public class Chunk {
	
	static boolean enabled = false;

	/**
	 * Read 3 bytes as int24
	 */
	static int read24(byte[] data) {
		return (HexUtil.toUnsigned(data[0]) << 16) | (HexUtil.toUnsigned(data[1]) << 8) | (HexUtil.toUnsigned(data[2]));
	}

}

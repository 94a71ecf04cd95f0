/*
 * Holds the four-byte tag that MidiFileWriter writes at the start of the file header.
 */
package com.dortatia.midi;

public class HeaderChunk extends Chunk {

	static byte type[] = {0x4D, 0x54, 0x68, 0x64}; // MThd 

	public HeaderChunk() {
		super();
	}

}

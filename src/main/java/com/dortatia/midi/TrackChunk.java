/*
 * Holds the four-byte tag that TrackWriter writes before each track's length and events.
 */
package com.dortatia.midi;

/**
 * Track chunk
 */
public class TrackChunk extends Chunk {

	static byte type[] = {0x4D, 0x54, 0x72, 0x6B}; // MTrk 

	public TrackChunk() {
		super();
	}

}

/*
 * Writes a whole MidiFile to a stream: the header chunk, then each track in order through its own
 * TrackWriter on the same stream.
 */
package com.dortatia.midi;

import java.io.OutputStream;

public class MidiFileWriter extends MidiWriter {

	MidiFile midiFile;

	public MidiFileWriter(MidiFile midiFile, OutputStream out) {
		super(out);
		this.midiFile = midiFile;
	}

	void writeHeader() throws MidiException {
		this.writeBytes(HeaderChunk.type, 4); // Header type
		// Chunk size 6 covers the three 16-bit fields that follow.
		this.writeInt32(6); // chunk size
		this.writeShort(this.midiFile.format); // format
		this.writeShort(this.midiFile.trackCount); // track count
		this.writeShort(this.midiFile.division); // division
	}

	public void write() throws MidiException {
		this.writeHeader();
		for (int i = 0; i < this.midiFile.trackCount; i++) {
			TrackWriter trackWriter = new TrackWriter(this.midiFile.getTrack(i), this.out);
			trackWriter.write();
		}
	}
}

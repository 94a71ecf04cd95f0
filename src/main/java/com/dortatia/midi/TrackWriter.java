/*
 * Writes one Track as a chunk: the tag, a 32-bit byte length, then the events. The length has to
 * come before the events, so the events are first written into a memory buffer, its size is stored
 * in track.length, and then the header and those bytes go to the real stream.
 */
package com.dortatia.midi;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class TrackWriter extends MidiWriter {
	Track track;
	int offset;

	TrackWriter(Track track, OutputStream out) {
		super(out);
		this.track = track;
		this.offset = 0;
	}

	void writeHeader() throws MidiException {
		this.writeBytes(TrackChunk.type, 4); // Track type
		this.writeInt32(this.track.length);
	}

	void writeEvent(MidiWriter midiWriter, MidiEvent event) throws MidiException {
		// tick is written unchanged, with no difference from an earlier event worked out here, and
		// every event repeats its status byte.
		midiWriter.writeVarLen(event.tick);
		midiWriter.writeByte(event.status);
		event.write(midiWriter);
	}

	void write() throws MidiException {
		this.track.length = 0;
		if (this.track.eventCount() > 0) {
			// The capacity is only a starting size; the buffer grows as needed.
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(this.track.eventCount() * 6);
			MidiWriter sub = new MidiWriter(byteArrayOutputStream);
			for (MidiEvent midiEvent : track.getEvents()) {
				// Write in temp stream
				this.writeEvent(sub, midiEvent);
			}
			// Write in main stream
			byte trackArray[] = byteArrayOutputStream.toByteArray();
			this.track.length = trackArray.length;
			this.writeHeader();
			this.writeBytes(trackArray, this.track.length);
		} else {
			// An empty track still gets a header, with length 0 and no events; an end-of-track
			// event is written only if the caller added one.
			this.writeHeader();
		}

	}
}

/*
 * Represents a MIDI note number from 0 to 127 as a Pitch. The package-private factory caches one
 * instance per value and returns null for numbers outside that range.
 */
package com.dortatia.android.chords.model;

public class MidiNote extends Pitch {

	static class MidiNoteFactory extends PitchFactory<MidiNote> {
		@Override
		protected int size() {
			return count;
		}

		@Override
		protected MidiNote create() {
			return newMidiNote();
		}

		protected MidiNote newMidiNote() {
			return new MidiNote();
		}
	}

	static private int count = 128;

	static MidiNoteFactory factory = new MidiNoteFactory();

}

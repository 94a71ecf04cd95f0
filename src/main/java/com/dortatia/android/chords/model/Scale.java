/*
 * Represents a sequence of MIDI notes that is built and transformed through the shared
 * ScaleFactory, whose items come from MidiNote.factory.
 */
package com.dortatia.android.chords.model;

public class Scale extends NoteSet<MidiNote> {

	/**
	 * Adds each chord fret's value to the note at the same position. If any sum passes 127, the
	 * whole result is null, unless DebugFlags.enabled makes it throw.
	 */
	public Scale transpose(Chord offsets) {
		return (Scale) factory.addOffsets(this, offsets);
	}

	static public class ScaleFactory extends NoteSetFactory {
		protected Pitch.PitchFactory<MidiNote> getItemFactory() {
			return MidiNote.factory;
		}

		@Override
		protected Scale create() {
			return newScale();
		}

		protected Scale newScale() {
			return new Scale();
		}

	}

	static public ScaleFactory factory = new ScaleFactory();
}

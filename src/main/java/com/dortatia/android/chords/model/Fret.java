/*
 * Represents a fret number from 0 to 23 as a Pitch, normally obtained from the shared FretFactory
 * cache. Transposing past either end yields null. Fret 0 counts as an open string, and the static
 * helpers treat null as neither open nor fretted.
 */
package com.dortatia.android.chords.model;

public class Fret extends Pitch {

	/**
	 * Returns the cached fret offset steps away, or null when the result falls outside 0 to 23. An
	 * offset of 0 returns this same object.
	 */
	public Fret offset(int offset) {
		return factory.transpose(this, offset);
	}

	static class FretFactory extends PitchFactory<Fret> {

		@Override
		protected int size() {
			return count;
		}

		@Override
		protected Fret create() {
			return newFret();
		}

		protected Fret newFret() {
			return new Fret();
		}

	}

	/**
	 * Size of the fret cache, which gives values 0 through 23.
	 */
	static private int count = 24;

	public boolean isOpenString() {
		return isZero();
	}

	static public Fret getMax() {
		return factory.last();
	}

	static public Fret getDefault() {
		return getMin();
	}

	static public Fret getMin() {
		return factory.first();
	}

	static public Fret of(int value) {
		return factory.get(value);
	}

	static public boolean isOpen(Fret pitch) {
		return !isNull(pitch) && pitch.isOpenString();
	}

	static public boolean isFretted(Fret pitch) {
		return !isNull(pitch) && !isOpen(pitch);

	}

	static public FretFactory factory = new FretFactory();
}

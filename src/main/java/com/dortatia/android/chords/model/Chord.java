/*
 * Represents a chord shape as an ordered list of frets in which null entries are allowed. The top
 * and bass frets are computed lazily and cached on first use by comparison, root and fingering
 * queries. compareChords orders chords by top fret, then bass fret, then the first position whose
 * frets differ. New chords come from the shared ChordFactory, which builds its items through
 * Fret.factory.
 */
package com.dortatia.android.chords.model;

public class Chord extends NoteSet<Fret> implements Comparable {

	/**
	 * Highest and lowest non-null frets. They stay null until computeExtremes runs, which only
	 * checks top, so once set they are never recomputed.
	 */
	Fret top;
	Fret bass;

	/**
	 * Starts bass at the largest fret and top at the smallest so that any non-null fret replaces
	 * them. A chord of only nulls leaves top at fret 0 and bass at fret 23.
	 */
	private void computeExtremes() {
		if (top == null) {
			bass = Fret.getMax();
			top = Fret.getMin();

			for (Fret fret : items) {
				if (!Fret.isNull(fret)) {
					int intFret = fret.getValue();
					if (intFret > top.getValue()) {
						top = fret;
					}
					if (intFret < bass.getValue()) {
						bass = fret;
					}
				}
			}
		}
	}

	/**
	 * The result is a signed difference, not just -1, 0 or 1. For example, top frets 5 and 3 give
	 * 2 before bass or any string is looked at.
	 */
	public int compareChords(Chord other) {
		computeExtremes();
		other.computeExtremes();

		// Look at top fret
		int res = top.distanceTo(other.top);

		if (res == 0) {
			// Look at bass
			res = bass.distanceTo(other.bass);

			if (res == 0) {
				int count = count();
				for (int i = 0; i < count; i++) {
					Fret fret1 = get(i);
					Fret fret2 = other.get(i);

					if (Pitch.equalValues(fret1, fret2)) {
						continue;
					}
					// When the other chord has a null here, the remaining positions decide. If
					// they tie, this fret is compared with the other chord's bass to force a
					// nonzero result.
					if (fret2 == null) {
						res = compareFrom(other, i + 1);
						if (res == 0) {
							res = fret1.compareWith(other.bass) > 0 ? 1 : -1;
						}
						break;
					}
					else if (fret1 == null) {
						res = -other.compareChords(this);
						break;
					} else {
						res = fret1.distanceTo(fret2);
						break;
					}
				}
			}

		}
		return res;
	}

	/**
	 * Compares only positions from fromIndex onward. A null is ordered as if it were value 0 by
	 * Pitch.compareValues.
	 */
	int compareFrom(Chord other, int fromIndex) {
		int count = count();
		for (int i = fromIndex; i < count; i++) {
			Fret fret1 = get(i);
			Fret fret2 = other.get(i);
			if (!Pitch.equalValues(fret1, fret2)) {
				return Pitch.compareValues(fret1, fret2);
			}
		}
		return 0;
	}

	/**
	 * When the lowest fret is open, the root is the lowest non-open fret, starting from top and
	 * stopping early at fret 1 because no fretted value is lower. Otherwise the root is simply the
	 * bass.
	 */
	public Fret getRoot() {
		computeExtremes();

		Fret root;
		if (bass.isOpenString()) {
			root = top;
			for (Fret fret : items) {
				// Open string does not count
				// Look for one fret
				if (Fret.isFretted(fret) && fret.compareWith(root) < 0) {
					root = fret;
					if (root.isOne()) {
						break;
					}
				}
			}
		} else {
			root = bass;
		}
		// lowest fret not in open
		return root;
	}

	public Chord shift(int offset) {
		return (Chord) factory.transpose(this, offset);
	}

	/**
	 * Defaults to fret 0. With bass above 1 and top at 6 or more, it starts two below bass when
	 * the span is under 3, else one below. With bass at 0 or 1 and top above 5, it starts five
	 * below top. For example, bass 7 and top 8 give fret 5.
	 */
	public Fret getFingering() {
		Fret res = Fret.getDefault();
		computeExtremes();
		// move to root position
		if (bass.getValue() > 1) {
			// A top fret below 6 keeps the default fret 0 even when the bass is above 1.
			if (top.getValue() < 6) {
			} else if (top.distanceTo(bass) < 3) {
				res = bass.offset(-2);
			} else {
				res = bass.offset(-1);
			}
		} else if (top.getValue() > 5) {
			res = top.offset(-5);
		}
		return res;
	}

	static public class ChordFactory extends NoteSetFactory {
		@Override
		protected Pitch.PitchFactory<Fret> getItemFactory() {
			return Fret.factory;
		}

		@Override
		protected Chord create() {
			return newChord();
		}

		protected Chord newChord() {
			return new Chord();
		}

	}

	static public ChordFactory factory = new ChordFactory();

	/**
	 * The cast is unchecked, so comparing with anything other than a Chord throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return compareChords((Chord) another);
	}
}

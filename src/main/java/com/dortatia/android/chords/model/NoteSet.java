/*
 * Holds an ordered list of pitches that may contain nulls, together with a generic factory that
 * builds, transposes and offsets whole sets through the PitchFactory for the item type. Each
 * factory operation allocates a set with create then initItems, and fills it with add one entry
 * per input position, so nulls keep their place. When an item lands outside the item factory's
 * range, the result is null, or an IllegalArgumentException is thrown when DebugFlags.enabled is
 * set. Equality compares items position by position by value.
 */
package com.dortatia.android.chords.model;

import com.dortatia.android.chords.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class NoteSet<T extends Pitch> {
	List<T> items;

	static public abstract class NoteSetFactory<T extends Pitch, V extends NoteSet<T>> {

		/**
		 * Pairs create with initItems so the list exists before any add. The size is only a
		 * capacity hint for the ArrayList.
		 */
		private V newWithSize(int size) {
			V noteSet = create();
			noteSet.initItems(size);
			return noteSet;
		}

		/**
		 * An offset of 0 returns the same set rather than a copy. Otherwise each non-null item
		 * moves by offset, so frets [0, 2, null] shifted by 3 become [3, 5, null].
		 */
		protected V transpose(V notes, int offset) {
			V res;
			if (notes == null) {
				res = null;
			} else if (offset == 0) {
				res = notes;
			} else {
				int count = notes.size();
				res = newWithSize(count);
				Pitch.PitchFactory<T> factory = getItemFactory();
				for (int i = 0; i < count; i++) {
					T tnote;
					if (!notes.isNullAt(i)) {
						tnote = factory.transpose(notes.get(i), offset);
						T addedPitch = res.add(tnote);
						// add returns its argument, so null here means the item factory rejected
						// the transposed value.
						if (addedPitch == null) {
							if (DebugFlags.enabled) {
								throw new IllegalArgumentException("Bad offset " + offset + " on " + notes);
							} else {
								res = null;
								break;
							}
						}
					} else {
						res.add(null);
					}
				}
			}
			return res;
		}

		/**
		 * Shifts each item by the value of the matching item in offsets, leaving null wherever
		 * either side is null. For example, notes [40, 45] with offsets [3, 0] give [43, 45].
		 * offsets needs at least as many items as notes, or get throws.
		 */
		public V addOffsets(V notes, NoteSet<? extends Pitch> offsets) {
			V res;
			if (notes == null) {
				res = null;
			} else {
				int count = notes.size();
				res = newWithSize(count);
				Pitch.PitchFactory<T> factory = getItemFactory();
				for (int i = 0; i < count; i++) {
					T tnote;
					if (notes.isNullAt(i) || offsets.isNullAt(i)) {
						res.add(null);
					} else {

						int offset = offsets.get(i).getValue();
						tnote = factory.transpose(notes.get(i), offset);
						T addedPitch = res.add(tnote);
						if (addedPitch == null) {
							if (DebugFlags.enabled) {
								throw new IllegalArgumentException("Bad offset " + offset + " on " + notes);
							} else {
								res = null;
								break;
							}
						}
					}
				}
			}
			return res;
		}

		/**
		 * Looks each value up in the item factory. A null value keeps its slot, while a negative
		 * or too-large value aborts the whole result. values itself must not be null.
		 */
		public V fromList(List<Integer> values) {
			V res = newWithSize(values.size());
			Pitch.PitchFactory<T> factory = getItemFactory();
			for (Integer value : values) {
				if (value == null) {
					res.add(null);
				} else {
					T tnote = factory.get(value);
					if (res.add(tnote) == null) {
						if (DebugFlags.enabled) {
							throw new IllegalArgumentException("Bad value " + value + " on " + values);
						} else {
							res = null;
							break;
						}
					}
				}
			}
			return res;
		}

		protected abstract Pitch.PitchFactory<T> getItemFactory();

		protected abstract V create();
	}

	/**
	 * Returns its argument so the factories can detect a null produced by a failed lookup.
	 */
	protected T add(T note) {
		items.add(note);
		return note;
	}

	public T get(int index) {
		return items.get(index);
	}

	public int count() {
		return items.size();
	}

	public int size() {
		return count();
	}

	protected void initItems(int size) {
		items = new ArrayList<T>(size);
	}

	/**
	 * Matches any NoteSet subtype that has equal values at each position, so a Chord and a Scale
	 * holding the same numbers compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof NoteSet<?>) {
			if (o != this) {
				NoteSet<T> otherSet = (NoteSet<T>) o;
				int count = count();
				if (count != otherSet.count()) {
					return false;
				}
				for (int i = 0; i < count; i++) {
					if (!Pitch.equalValues(get(i), otherSet.get(i))) {
						return false;
					}
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Uses only the count and the first two items, whose hashes are their values, so equal sets
	 * hash alike. For example, [3, 5] hashes to 17*2 + 31*3 + 13*5 = 192.
	 */
	@Override
	public int hashCode() {
		// A missing or null item counts as 0.
		int count = count();
		return 17 * count + 31 * (count > 0 ? Objects.hashCode(get(0)) : 0)
				+ 13 * (count > 1 ? Objects.hashCode(get(1)) : 0);
	}

	public String toString() {
		return items.toString();
	}

	public boolean isNullAt(int index) {
		return get(index) == null;
	}

}

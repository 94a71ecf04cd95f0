/*
 * Base for integer-valued positions whose instances are created and cached by a PitchFactory
 * subclass, one object per value from 0 to size() - 1. Comparison and equality look only at value,
 * so instances of different subclasses with the same value are equal. The static helpers extend
 * comparison and equality to null arguments.
 */
package com.dortatia.android.chords.model;

import java.util.ArrayList;
import java.util.List;

public abstract class Pitch implements Comparable {

	public int compareWith(Pitch another) {
		return distanceTo(another);
	}
	
	/**
	 * Returns the signed difference of values, so 7 against 3 gives 4. A null argument acts as
	 * value 0, so the result is then this value.
	 */
	public int distanceTo(Pitch another) {
		int res;
		if (another == null) {
			res = value;
		} else {
			if (this == another) {
				res = 0;
			} else {
				res = getValue() - another.getValue();
			}
		}
		return res;
	}
		

	public int getValue() {
		return value;
	}

	static public int compareNullable(Pitch pitch1, Pitch pitch2) {
		return compareValues(pitch1, pitch2);
	}

	/**
	 * Orders values with null acting as 0: null against fret 3 gives -3, and two nulls give 0.
	 */
	static public int compareValues(Pitch pitch1, Pitch pitch2) {
		int res;
		if (pitch1 != null) {
			res = pitch1.distanceTo(pitch2);
		} else if (pitch2 != null) {
			res = -pitch2.distanceTo(pitch1);
		} else {
			res = 0;
		}
		return res;
	}

	static public boolean isZeroValue(int value) {
		return value == 0;
	}

	/**
	 * Two nulls are equal. A null and a non-null are not, because equals never matches null.
	 */
	static public boolean equalValues(Pitch pitch1, Pitch pitch2) {
		if (pitch1 == pitch2) {
			return true;
		} else if (pitch1 != null) {
			return pitch1.equals(pitch2);
		} else {
			return pitch2.equals(pitch1);
		}
	}

	static public abstract class PitchFactory<T extends Pitch> {

		/**
		 * Indexed by value and built once by ensureCache on first use.
		 */
		List<T> cache;

		/**
		 * Called only from ensureCache, so each cached instance's value equals its index.
		 */
		final private T createAt(int value) {
			T pitch = create();
			pitch.value = value;
			return pitch;
		}

		abstract protected int size();

		public boolean isOutOfRange(int value) {
			return value >= size();
		}

		/**
		 * Returns the shared cached instance, or null for values below 0 or at or above size().
		 * For example, the fret factory of size 24 gives null for 24.
		 */
		public T get(int value) {
			T pitch;
			if ((isNegative(value) || isOutOfRange(value))) {
				pitch = null;
			} else {
				ensureCache();
				pitch = cache.get(value);
			}
			return pitch;
		}

		/**
		 * An offset of 0 returns the argument as is, even null. Any other offset needs a non-null
		 * pitch.
		 */
		public T transpose(T pitch, int offset) {
			T res;
			if (offset == 0) {
				res = pitch;
			} else {
				int value = pitch.getValue();
				res = get(value + offset);
			}
			return res;

		}

		public T first() {
			ensureCache();
			return cache.get(0);
		}

		public T last() {
			ensureCache();
			return cache.get(size() - 1);
		}

		protected abstract T create();

		protected void ensureCache() {
			if (cache == null) {
				int size = size();
				cache = new ArrayList<T>(size);
				for (int i = 0; i < size; i++) {
					cache.add(createAt(i));
				}
			}
		}
	}

	public static boolean isNegative(int value) {
		return (value < 0);
	}

	public static boolean isNull(Pitch pitch) {
		return pitch == null;
	}

	/**
	 * Stays -1 for any instance that was not stamped by createAt.
	 */
	int value = -1;

	protected Pitch() {
	}

	@Override
	public int compareTo(Object another) {
		return compareWith((Pitch) another);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Pitch) {
			return ((Pitch) o).value == value;
		} else {
			return super.equals(o);
		}
	}

	public boolean isZero() {
		return Pitch.isZeroValue(value);
	}

	public boolean isOne() {
		return value == 1;
	}

	/**
	 * Equals value, so it stays consistent with equals.
	 */
	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return Integer.toString(value);
	}

}

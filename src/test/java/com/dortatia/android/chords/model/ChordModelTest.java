/*
 * Tests the fret and chord model without Android. It covers the fret range and shared Fret
 * instances, folding into the octave, shifting frets, turning a tuning plus frets into sounding
 * pitches, and the root, fingering and sort order of a shape. The chord helper builds shapes from
 * integers, with null for a muted string.
 */
package com.dortatia.android.chords.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortatia.android.chords.DebugFlags;

import java.util.Arrays;

import org.junit.Test;

public class ChordModelTest {

    /**
     * Goes through the same factory as ChordSet, which yields null when any fret is out of range.
     */
    private static Chord chord(Integer... frets) {
        return (Chord) Chord.factory.fromList(Arrays.asList(frets));
    }

    /** Frets exist from 0 to 23, one instance per value; normalize folds into 0..11. */
    @Test
    public void fretRangeAndNormalize() {
        assertEquals(0, Fret.of(0).getValue());
        assertEquals(23, Fret.of(23).getValue());
        // Frets end at 23; neither 24 nor -1 has a Fret.
        assertNull(Fret.of(24));
        assertNull(Fret.of(-1));
        // Fret.of returns one shared instance per value.
        assertSame(Fret.of(7), Fret.of(7));
        // normalize folds into 0..11: -1 gives 11 and 25 gives 1.
        assertEquals(11, NoteMath.normalize(-1));
        assertEquals(1, NoteMath.normalize(25));
        // One out-of-range fret makes the whole chord null.
        assertNull(chord(0, 24));
    }

    /** Transposing keeps nulls; leaving the range gives null, or throws in debug mode. */
    @Test
    public void transpose() {
        Chord openC = chord(null, 3, 2, 0, 1, 0);
        // Every played fret rises by 2, and the muted string stays null.
        assertEquals(chord(null, 5, 4, 2, 3, 2), openC.shift(2));
        assertNull(openC.shift(2).get(0));
        assertSame(openC, openC.shift(0));
        // The open strings would fall to -1, so the shift gives null.
        assertNull(openC.shift(-1));
        // DebugFlags.enabled is static and shared, so finally restores it for the tests that
        // follow.
        DebugFlags.enabled = true;
        try {
            openC.shift(-1);
            fail("expected IllegalArgumentException");
        } catch (IllegalArgumentException expected) {
            // debug mode reports the bad offset
        } finally {
            DebugFlags.enabled = false;
        }
    }

    /** Tuning plus frets gives the sounding notes; muted strings stay null. */
    @Test
    public void scaleTransposeByFrets() {
        Scale guitar = (Scale) Scale.factory.fromList(Arrays.asList(40, 45, 50, 55, 59, 64));
        Scale sounding = guitar.transpose(chord(null, 3, 2, 0, 1, 0));
        // Example: 45+3=48, 50+2=52, 55+0=55, 59+1=60 and 64+0=64, while the muted first string
        // stays null.
        assertEquals(Arrays.asList(null, 48, 52, 55, 60, 64), Arrays.asList(sounding.items.stream()
                .map(note -> note == null ? null : note.getValue()).toArray()));
        Scale high = (Scale) Scale.factory.fromList(Arrays.asList(120, 127));
        // 127 plus fret 1 leaves the MIDI range, so the whole result is null.
        assertNull(high.transpose(chord(0, 1)));
    }

    /** The root is the lowest fretted fret with an open bass, else the bass. */
    @Test
    public void root() {
        // With an open bass the lowest fretted fret counts: 1 here, and 2 in the next shape.
        assertEquals(1, chord(0, 2, 2, 1, 0, 0).getRoot().getValue());
        assertEquals(2, chord(0, 2, 2, 0, 0, 0).getRoot().getValue());
        // Without an open bass, the bass fret is the root.
        assertEquals(3, chord(3, 5, 5, 4, 3, 3).getRoot().getValue());
    }

    /** Fingering position follows the javadoc examples. */
    @Test
    public void fingering() {
        assertEquals(5, chord(7, 8, 7, 7).getFingering().getValue());
        assertEquals(6, chord(7, 9, 10, 7).getFingering().getValue());
        assertEquals(3, chord(1, 8, 3, 1).getFingering().getValue());
        assertEquals(0, chord(3, 5, 5, 4).getFingering().getValue());
        assertEquals(0, chord(null, 3, 2, 0, 1, 0).getFingering().getValue());
    }

    /** Chords sort by top fret, then bass, then the first differing string; muted strings included. */
    @Test
    public void order() {
        Chord openC = chord(null, 3, 2, 0, 1, 0);
        Chord barre3 = chord(null, 3, 5, 5, 5, 3);
        Chord barre8 = chord(8, 10, 10, 9, 8, 8);
        // The top fret decides first: 3 in open C against 5 in the barre at 3, then 5 against 10.
        assertTrue(openC.compareTo(barre3) < 0);
        assertTrue(barre3.compareTo(barre8) < 0);
        assertTrue(barre8.compareTo(openC) > 0);
        // With the top fret and bass equal, the first differing string decides: 2 against 1.
        assertTrue(chord(0, 2, 2).compareTo(chord(0, 2, 1)) > 0);
        // Both top frets are 2, so the bass decides: 0 against 1.
        assertTrue(chord(0, 2, 1).compareTo(chord(1, 2, 0)) < 0);
        assertEquals(0, chord(null, 3, 2).compareTo(chord(null, 3, 2)));
        // The first difference is on string 1, 3 against null, and the fret sorts first; the
        // reversed comparison agrees.
        assertTrue(chord(0, 3, 2, null, 1, 0).compareTo(chord(0, null, 2, 2, 1, 3)) < 0);
        assertTrue(chord(0, null, 2, 2, 1, 3).compareTo(chord(0, 3, 2, null, 1, 0)) > 0);
        // Equal shapes, nulls included, hash alike, in line with compareTo returning 0.
        assertEquals(chord(null, 3, 2).hashCode(), chord(null, 3, 2).hashCode());
        assertEquals(chord(3).hashCode(), chord(3).hashCode());
    }
}

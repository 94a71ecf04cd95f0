/*
 * Checks ChordBook lookups against the real resource data loaded under Robolectric. A fresh
 * ResourceChordSource and ChordBook are built before each test. The tests cover name lookups, key
 * wrap-around, tuning transpositions, chord notes by semitone, and which instruments carry chord
 * data.
 */
package com.dortatia.android.chordbook.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dortatia.android.chordbook.chord.Chord;
import com.dortatia.android.chordbook.instrument.Instrument;
import com.dortatia.android.chords.model.ResourceChordSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChordBookTest {

    private ResourceChordSource source;
    private ChordBook book;

    @Before
    public void load() {
        source = new ResourceChordSource(RuntimeEnvironment.getApplication().getResources());
        book = new ChordBook(source);
    }

    /** Chords, keys and instruments are found by name; keyAt wraps around the octave. */
    @Test
    public void lookups() {
        assertEquals("Minor7", book.findChord("Minor7").getName());
        // Chord names are matched case-sensitively.
        assertNull(book.findChord("minor7"));
        // Keys count semitones from C, so Eb sits at 3.
        assertEquals(3, book.findKey("Eb").getPosition());
        assertNull(book.findKey("H"));
        // keyAt wraps both ways: 13 folds to 1 (Db) and -1 to 11 (B).
        assertEquals("Db", book.keyAt(13).getName());
        assertEquals("B", book.keyAt(-1).getName());
        assertEquals(4, book.findInstrument("ukulele").getNoteCount());
        // Instrument names are lower-case, so the capitalised display name finds nothing.
        assertNull(book.findInstrument("Guitar"));
        // The mandolin is a linked instrument whose base is the very banjo_4c instance the book
        // holds.
        Instrument.LinkedInstrument mandolin = (Instrument.LinkedInstrument) book.findInstrument("mandolin");
        assertSame(book.findInstrument("banjo_4c"), mandolin.getBase());
    }

    /** Transposition is the uniform shift between tunings, else null. */
    @Test
    public void transposition() {
        Instrument ukulele = book.findInstrument("ukulele");
        // The shifts between two tunings add up to an octave: 7 from mandolin to banjo_4c and 5
        // back.
        assertEquals(Integer.valueOf(7), book.findInstrument("mandolin").findTransposition(book.findInstrument("banjo_4c")));
        assertEquals(Integer.valueOf(5), book.findInstrument("banjo_4c").findTransposition(book.findInstrument("mandolin")));
        // ukulele_d sits two semitones above ukulele.
        assertEquals(Integer.valueOf(2), book.findInstrument("ukulele_d").findTransposition(ukulele));
        // Null where no single shift maps one tuning onto the other, as for guitar against ukulele
        // and ukulele against bouzouki.
        assertNull(book.findInstrument("guitar").findTransposition(ukulele));
        assertNull(ukulele.findTransposition(book.findInstrument("bouzouki")));
    }

    /** Chord notes are found by semitone modulo the octave; the root is the last note. */
    @Test
    public void chordNotes() {
        Chord major = book.findChord("Major");
        // 16 folds to 4, the major third, named "3"; 7 is the fifth and 3 is not in Major.
        assertEquals("3", major.getNoteBySemitone(16).getName());
        assertEquals("5", major.getNoteBySemitone(7).getName());
        assertNull(major.getNoteBySemitone(3));
        assertEquals(0, major.getRootSemitone());
    }

    /** Chord data exists for base instruments only. */
    @Test
    public void chordData() {
        assertTrue(source.getChordData("guitar").length() > 0);
        // A linked instrument such as mandolin has no data of its own; its FingeringBook reads its
        // base's data instead.
        assertNull(source.getChordData("mandolin"));
        assertNull(source.getChordData("piano"));
        assertNull(source.getChordData(null));
    }
}

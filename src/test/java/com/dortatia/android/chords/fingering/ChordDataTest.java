/*
 * Loads the real chord data through the running ChordApp, builds a FingeringBook for each
 * instrument and checks every chord, key and position. Each key must yield at least one position,
 * every fretted string must sound one of the chord's notes, and the root must sound somewhere.
 * Together these run ChordSet's shifting and range checks against all shipped shapes at once.
 */
package com.dortatia.android.chords.fingering;

import com.dortatia.android.chordbook.book.ChordBook;
import com.dortatia.android.chordbook.chord.Chord;
import com.dortatia.android.chordbook.chord.Note;
import com.dortatia.android.chordbook.instrument.Instrument;
import com.dortatia.android.chordbook.key.Key;
import com.dortatia.android.lib.tekachords.ChordApp;
import com.dortatia.chords.ChordTheory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The chord data as the app loads it: every position of every instrument sounds its chord.
 */
@RunWith(RobolectricTestRunner.class)
public class ChordDataTest {

    /** Each instrument, type and key has a position; its notes are the chord's, the root among them. */
    @Test
    public void everyPositionSoundsItsChord() {
        ChordApp app = ChordApp.getInstance();
        ChordBook book = new ChordBook(new com.dortatia.android.chords.model.ResourceChordSource(app.getResources()));
        // Nine instruments, the same number the instrument dialog lists.
        assertEquals(9, book.getInstruments().size());
        // Guitar has shapes for every chord type in ChordTheory.
        assertEquals(ChordTheory.CHORD_TYPE_COUNT, new FingeringBook(book, book.findInstrument("guitar")).getChords().size());
        for (Instrument instrument : book.getInstruments()) {
            FingeringBook fingerings = new FingeringBook(book, instrument);
            // The instrument name is the failure message, and each instrument must cover at least
            // 13 chord types.
            assertTrue(instrument.getName(), fingerings.getChords().size() >= 13);
            for (Chord chord : fingerings.getChords()) {
                for (Key key : book.getKeys()) {
                    // getChordSet cannot be null here, since the chord came from this book's
                    // getChords.
                    Fretting fretting = fingerings.getChordSet(chord).createFretting(key);
                    String where = instrument.getName() + " " + key + " " + chord.getName();
                    // Open shapes stay in their written key, so a key gets positions only from
                    // shapes without open strings or from open shapes written in that key.
                    assertTrue(where, fretting.size() > 0);
                    for (int i = 0; i < fretting.size(); i++) {
                        boolean rootSounds = false;
                        for (Note note : fretting.getEntry(i).getNotes()) {
                            // A note named "root" must sound on at least one string.
                            rootSounds |= note != null && note.getName().equals("root");
                        }
                        for (int s = 0; s < fretting.getEntry(i).getStringCount(); s++) {
                            // Muted strings are skipped; each fretted string must map to a chord
                            // note in this key.
                            if (fretting.getEntry(i).getFrets().get(s) != null) {
                                assertNotNull(where + " " + fretting.getEntry(i), fretting.getEntry(i).getNotes().get(s));
                            }
                        }
                        assertTrue(where + " " + fretting.getEntry(i), rootSounds);
                    }
                }
            }
        }
    }
}

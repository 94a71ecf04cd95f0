/*
 * Holds the note and chord lists that ChordDataReader builds and looks chords up by name.
 */
package com.dortatia.android.chordbook.chord;

import java.util.List;

public class ChordSet {
    private List<Note> notes;
    private List<Chord> chords;

    public ChordSet(List<Note> notes, List<Chord> chords) {
        this.notes = notes;
        this.chords = chords;
    }


    /**
     * Linear scan that returns the first chord whose name matches exactly, or null when none does.
     */
    public Chord findChord(String chordName) {
        for (Chord chord : getChords()) {
            if (chord.getName().equals(chordName)) {
                return chord;
            }
        }
        return null;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public List<Chord> getChords() {
        return chords;
    }
}

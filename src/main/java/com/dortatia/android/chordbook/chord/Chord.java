/*
 * Models a named chord as an ordered list of notes, with lookups by index and by semitone. The
 * last note in the list is treated as the root, and semitone matching goes through
 * NoteMath.sameNote rather than plain equality.
 */
package com.dortatia.android.chordbook.chord;

import com.dortatia.android.chords.model.NoteMath;

import java.util.List;

public class Chord {

    private String name;
    private List<Note> notes;


    public Chord(String name, List<Note> notes) {
        this.name = name;
        this.notes = notes;
    }

    int noteCount() {
        return notes.size();
    }

    /**
     * Index -1 is the not-found result of indexOfSemitone and yields null; any other index outside
     * the list throws from List.get.
     */
    public Note getNote(int index) {
        if (index == -1) {
            return null;
        }
        return notes.get(index);
    }

    /**
     * An empty note list makes the index -1, so getNote returns null and getSemitone fails.
     */
    public int getRootSemitone() {
        return getSemitone(noteCount() - 1);
    }

    public int getSemitone(int index) {
        return getNote(index).getSemitone();
    }

    /**
     * Linear scan that returns the first matching position, or -1 when no note matches.
     */
    public int indexOfSemitone(int transposedSemitone) {
        for (int i = 0; i < noteCount(); i++) {
            if (NoteMath.sameNote(transposedSemitone, getSemitone(i))) {
                return i;
            }
        }
        return -1;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when no note matches the semitone.
     */
    public Note getNoteBySemitone(int semitone) {
        return getNote(indexOfSemitone(semitone));
    }

    @Override
    public boolean equals(Object o) {
        // Ignores the name and compares notes pairwise in order; since Note.equals checks only
        // semitones, two chords with the same semitones in the same order are equal. Anything that
        // is not a Chord falls back to identity.
        if (o instanceof Chord) {
            Chord chord = (Chord) o;
            if (chord.noteCount() == noteCount()) {
                for (int i = 0; i < noteCount(); i++) {
                    if (!chord.getNote(i).equals(getNote(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return super.equals(o);
    }

    /**
     * Both parts come from the notes that equals compares, so equal chords hash alike; a chord
     * with fewer than two notes throws here.
     */
    @Override
    public int hashCode() {
        // second note and root
        return getNote(1).hashCode() * 17 + getRootSemitone();
    }

    @Override
    public String toString() {
        return name + " " + notes;
    }


}

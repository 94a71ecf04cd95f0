/*
 * Couples one shifted fret shape and its fingers with the instrument's tuning, the chord and the
 * key it was built for. getSoundingNotes adds each fret to the tuning to get MIDI pitches.
 * getNotes names each pitch by its interval in the chord, measured from the key. The root and
 * fingering position are read straight from the frets.
 */
package com.dortatia.android.chords.fingering;

import com.dortatia.android.chordbook.cache.ChordCache;
import com.dortatia.android.chordbook.chord.Chord;
import com.dortatia.android.chordbook.chord.Note;
import com.dortatia.android.chordbook.key.Key;
import com.dortatia.android.chords.model.Fret;
import com.dortatia.android.chords.model.MidiNote;
import com.dortatia.android.chords.model.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * One position of a chord in a key: frets and fingers per string, over the instrument's tuning.
 */
public class Voicing {
    private com.dortatia.android.chords.model.Chord frets;
    private ChordCache fingers;
    private Scale tuning;
    private Chord chord;
    private Key key;

    Voicing(com.dortatia.android.chords.model.Chord frets, ChordCache fingers, Scale tuning, Chord chord, Key key) {
        this.frets = frets;
        this.fingers = fingers;
        this.tuning = tuning;
        this.chord = chord;
        this.key = key;
    }

    public com.dortatia.android.chords.model.Chord getFrets() {
        return frets;
    }

    public ChordCache getFingers() {
        return fingers;
    }

    public Scale getTuning() {
        return tuning;
    }

    /**
     * The sounding note of each string, null where the string is not played.
     */
    public Scale getSoundingNotes() {
        // Each string sounds its tuning pitch plus its fret. Example: guitar tuning 40, 45, 50,
        // 55, 59, 64 with open C (null, 3, 2, 0, 1, 0) sounds null, 48, 52, 55, 60, 64.
        return tuning.transpose(frets);
    }

    /**
     * The chord's note that each string sounds in this key, null where the string is not played.
     */
    public List<Note> getNotes() {
        Scale sounding = getSoundingNotes();
        List<Note> notes = new ArrayList<Note>();
        // The list has one entry per string in string order, nulls included, so indexes match
        // getFrets.
        for (int i = 0; i < sounding.count(); i++) {
            MidiNote pitch = sounding.get(i);
            notes.add(pitch == null ? null : getNote(i, pitch));
        }
        return notes;
    }

    /**
     * The chord's note for that pitch in this key, or null when the pitch is not in the chord.
     */
    public Note getNote(int string, MidiNote pitch) {
        // Subtracting the key position makes the pitch relative to the key, and getNoteBySemitone
        // folds it modulo the octave. Example: in D (2), pitch 54 gives 52, which folds to 4, the
        // "3" of a major chord.
        return chord.getNoteBySemitone(pitch.getValue() - key.getPosition());
    }

    public Fret getFingering() {
        return frets.getFingering();
    }

    public Fret getRoot() {
        return frets.getRoot();
    }

    public int getStringCount() {
        return frets.count();
    }

    @Override
    public String toString() {
        return key + " " + chord.getName() + " frets " + frets + " fingers " + fingers;
    }
}

/*
 * A named note identified by its semitone. Equality and hash use only the semitone, so notes with
 * different names but the same semitone are equal; toString shows just the name.
 */
package com.dortatia.android.chordbook.chord;

public class Note {

    private String name;
    private int semitone;

    public Note(String name, int semitone) {
        this.name = name;
        this.semitone = semitone;
    }

    public int getSemitone() {
        return semitone;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Note) {
            return ((Note) o).semitone == semitone;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return semitone;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Implements Instrument over a name and a Scale tuning, taking the note count and per-string notes
 * straight from the tuning. findTransposition checks whether another instrument's tuning is this
 * one shifted by one interval on every string. Equality needs both name and tuning to match, while
 * the hash uses only the name.
 */
package com.dortatia.android.chordbook.instrument;

import com.dortatia.android.chords.model.MidiNote;
import com.dortatia.android.chords.model.NoteMath;
import com.dortatia.android.chords.model.Scale;

public class InstrumentBase implements Instrument {

    private String name;
    Scale tuning;



    InstrumentBase(String name, Scale tuning) {
        this.name = name;
        this.tuning = tuning;
    }


    @Override
    public int getNoteCount() {
        return tuning.count();
    }

    @Override
    public MidiNote getNote(int string) {
        return tuning.get(string);
    }

    /**
     * Returns null when the string counts differ or when any string's normalized distance differs
     * from the first string's; otherwise returns that shared distance. For example, if
     * NoteMath.normalize gives 5 for every pair of matching strings, the result is 5.
     */
    @Override
    public Integer findTransposition(Instrument instrument) {
        Integer transpose = null;
        int noteCount = getNoteCount();
        if (instrument.getNoteCount() == noteCount) {
            int trans0 = NoteMath.normalize(getNote(0).distanceTo(instrument.getNote(0)));
            for (int i = 1; i < noteCount; i++) {
                if (NoteMath.normalize(getNote(i).distanceTo(instrument.getNote(i))) != trans0) {
                    return transpose;
                }
            }
            transpose = trans0;
        }
        return transpose;
    }

    @Override
    public Scale getTuning() {
        return tuning;
    }

    @Override
    public String getName() {
        return name;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof InstrumentBase) {
            InstrumentBase instrumentBase = (InstrumentBase) o;
            if (instrumentBase.getName().equals(getName())) {
                return getTuning().equals(instrumentBase.getTuning());
            }
        }
        return super.equals(o);

    }


    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return getName() + " " + tuning.toString();
    }

}

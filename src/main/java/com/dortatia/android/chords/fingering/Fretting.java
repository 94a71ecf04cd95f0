/*
 * Holds the sorted positions that ChordSet.createFretting builds for one chord and key, and gives
 * indexed access to them.
 */
package com.dortatia.android.chords.fingering;

import java.util.List;

/**
 * The positions of one chord in one key, in order.
 */
public class Fretting {
    private List<Voicing> voicings;

    Fretting(List<Voicing> voicings) {
        this.voicings = voicings;
    }

    public int size() {
        return voicings.size();
    }

    public Voicing getEntry(int index) {
        return voicings.get(index);
    }
}

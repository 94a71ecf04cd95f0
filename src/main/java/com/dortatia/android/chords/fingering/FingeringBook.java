/*
 * Collects, for one instrument, a ChordSet for each chord that has shapes in the book's chord
 * data. The constructor picks whose data is read (the base for a linked instrument), walks the
 * catalog's chords in order and keeps only those with a shape array. getChords and getChordSet
 * then serve those sets, keyed by chord name.
 */
package com.dortatia.android.chords.fingering;

import com.dortatia.android.chordbook.book.ChordBook;
import com.dortatia.android.chordbook.chord.Chord;
import com.dortatia.android.chordbook.instrument.Instrument;
import com.dortatia.android.chords.model.JsonData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The shapes of one instrument, by chord. A linked instrument reads the shapes of its base.
 */
public class FingeringBook {
    private Instrument source;
    /**
     * Keyed by chord name; LinkedHashMap keeps catalog order, so toString lists the chords in the
     * same order as getChords.
     */
    private Map<String, ChordSet> chordSets = new LinkedHashMap<String, ChordSet>();
    private List<Chord> chords = new ArrayList<Chord>();

    public FingeringBook(ChordBook book, Instrument instrument) {
        this.source = instrument;
        // Only the data lookup uses the base; each ChordSet still gets both instruments, so it can
        // move the base's shapes by the tuning shift.
        Instrument shapeSource = instrument;
        if (instrument instanceof Instrument.LinkedInstrument) {
            shapeSource = ((Instrument.LinkedInstrument) instrument).getBase();
        }
        JsonData shapesByChord = book.getConfig().getChordData(shapeSource.getName()).getChild("chords");
        for (Chord chord : book.getChords()) {
            JSONArray shapes = shapesByChord.getArray(chord.getName());
            // A chord without a shape array on this instrument is left out of both collections, so
            // getChords can be shorter than the catalog.
            if (shapes != null) {
                chords.add(chord);
                chordSets.put(chord.getName(), new ChordSet(book, instrument, shapeSource, chord, shapes));
            }
        }
    }

    public Instrument getSource() {
        return source;
    }

    /**
     * The catalog's chords that have shapes on this instrument, in catalog order.
     */
    public List<Chord> getChords() {
        return chords;
    }

    /**
     * Returns null when the chord is null or has no shapes on this instrument.
     */
    public ChordSet getChordSet(Chord chord) {
        return chord == null ? null : chordSets.get(chord.getName());
    }

    @Override
    public String toString() {
        return source.getName() + ": " + chordSets.keySet();
    }
}

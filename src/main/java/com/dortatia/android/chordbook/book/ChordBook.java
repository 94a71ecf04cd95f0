/*
 * Builds one facade over chord, key and instrument data taken from a single data source. The
 * constructor reads the "chords", "keys" and "instruments" children of the source's JSON data,
 * gives each child to its own loader, and stores the resulting sets through init. Every lookup and
 * list method then hands its call straight to one of the three sets, so init must run before any
 * of them is called.
 */
package com.dortatia.android.chordbook.book;

import com.dortatia.android.chordbook.chord.Chord;
import com.dortatia.android.chordbook.chord.ChordDataReader;
import com.dortatia.android.chordbook.chord.ChordSet;
import com.dortatia.android.chordbook.chord.Note;
import com.dortatia.android.chordbook.instrument.Instrument;
import com.dortatia.android.chordbook.instrument.InstrumentLoader;
import com.dortatia.android.chordbook.instrument.InstrumentSet;
import com.dortatia.android.chordbook.key.Key;
import com.dortatia.android.chordbook.key.KeyLoader;
import com.dortatia.android.chordbook.key.KeySet;
import com.dortatia.android.chords.model.ChordDataSource;
import com.dortatia.android.chords.model.JsonData;

import java.util.List;

/**
 * keys, instruments
 * notes, chords
 */
public class ChordBook {

    /**
     * Set only by init, like the other fields; the public keySet and instrumentSet can also be
     * replaced from outside.
     */
    private ChordSet chordSet;
    public KeySet keySet;
    public InstrumentSet instrumentSet;
    ChordDataSource config;

    public ChordBook(ChordDataSource config) {
        // The locals below shadow the fields of the same names, so nothing is stored until init
        // runs.
        JsonData chordData = config.getData();
        ChordSet chordSet = new ChordDataReader(chordData.getChild("chords")).createChordSet();
        KeySet keySet = new KeyLoader(chordData.getChild("keys")).createKeySet();
        InstrumentSet instrumentSet = new InstrumentLoader(chordData.getChild("instruments")).createInstrumentSet();
        init(config, keySet, chordSet, instrumentSet);
    }

    /**
     * KeySet.getKey passes the index through NoteMath.normalize before indexing the key list, so
     * the argument is not used as a raw list index.
     */
    public Key keyAt(int ind) {
        return keySet.getKey(ind);
    }

    public Key findKey(String name) {
        return keySet.findKey(name);
    }

    public ChordDataSource getConfig() {
        return config;
    }

    /**
     * This is the only place the fields are assigned; calling it again replaces all four at once.
     */
    void init(ChordDataSource config, KeySet keySet, ChordSet chordSet, InstrumentSet instrumentSet) {
        this.config = config;
        this.chordSet = chordSet;
        this.keySet = keySet;
        this.instrumentSet = instrumentSet;
    }

    /**
     * Returns null when no chord has exactly this name.
     */
    public Chord findChord(String chordName) {
        return chordSet.findChord(chordName);
    }

    public List<Key> getKeys() {
        return keySet.getKeys();
    }

    public Instrument findInstrument(String name) {
        return instrumentSet.findInstrument(name);
    }

    public List<Instrument> getInstruments() {
        return instrumentSet.getInstruments();
    }

    public List<Chord> getChords() {
        return chordSet.getChords();
    }

    public List<Note> getNotes() {
        return chordSet.getNotes();
    }

    @Override
    public String toString() {
        // Prints one line per list, in the order instruments, keys, chords, notes.
        return getInstruments() + "\n" + getKeys() + "\n" + getChords() + "\n" + getNotes();
    }
}

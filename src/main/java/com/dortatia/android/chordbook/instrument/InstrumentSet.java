/*
 * Wraps the loaded instrument list and looks instruments up by name, returning the first exact
 * match or null when no instrument has that name.
 */
package com.dortatia.android.chordbook.instrument;

import java.util.List;

public class InstrumentSet {

    private List<Instrument> instruments;

    public InstrumentSet(List<Instrument> instruments) {
        this.instruments = instruments;
    }


    public Instrument findInstrument(String instrumentName) {
        for (Instrument instrument : getInstruments()) {
            if (instrument.getName().equals(instrumentName)) {
                return instrument;
            }
        }
        return null;
    }

    public List<Instrument> getInstruments() {
        return instruments;
    }

}

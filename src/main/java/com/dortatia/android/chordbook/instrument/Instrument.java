/*
 * Defines an instrument as a name plus a Scale tuning holding one MidiNote per string. A shared
 * factory makes either base instruments or linked instruments that keep a reference to another
 * instrument, and findTransposition compares two instruments' tunings.
 */
package com.dortatia.android.chordbook.instrument;

import com.dortatia.android.chords.model.MidiNote;
import com.dortatia.android.chords.model.Scale;

public interface Instrument {

    InstrumentFactory factory = new InstrumentFactory();

    int getNoteCount();

    MidiNote getNote(int string);

    Integer findTransposition(Instrument instrument);

    Scale getTuning();

    String getName();

    class InstrumentFactory {
        public BaseInstrument createBaseInstrument(String name, Scale tuning) {
            return new InstrumentImpl.BaseInstrumentImpl(name, tuning);
        }

        /**
         * The base is stored as given; getBase casts it to BaseInstrument, so a linked instrument
         * passed as base makes getBase throw ClassCastException.
         */
        public LinkedInstrument createLinkedInstrument(Instrument base, String name, Scale tuning) {
            return new InstrumentImpl.LinkedInstrumentImpl(base, name, tuning);
        }
    }

    // instrument derived from a base instrument
    interface LinkedInstrument extends Instrument {
        BaseInstrument getBase();
    }

    // base instrument
    interface BaseInstrument extends Instrument {

    }


}

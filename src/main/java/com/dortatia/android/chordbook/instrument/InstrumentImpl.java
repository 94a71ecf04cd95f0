/*
 * Concrete instrument classes that the factory returns: a base variant with no extra state, and a
 * linked variant that also keeps the instrument it was derived from.
 */
package com.dortatia.android.chordbook.instrument;

import com.dortatia.android.chords.model.Scale;

public class InstrumentImpl extends InstrumentBase implements Instrument {

    InstrumentImpl(String name, Scale tuning) {
        super(name, tuning);
    }

    static class LinkedInstrumentImpl extends InstrumentImpl implements Instrument.LinkedInstrument {
        /**
         * Set once by the constructor and never checked for type until getBase casts it.
         */
        Instrument base;

        LinkedInstrumentImpl(Instrument base, String name, Scale tuning) {
            super(name, tuning);
            this.base = base;
        }

        @Override
        public Instrument.BaseInstrument getBase() {
            return (Instrument.BaseInstrument) base;
        }
    }

    static class BaseInstrumentImpl extends InstrumentImpl implements Instrument.BaseInstrument {
        BaseInstrumentImpl(String name, Scale tuning) {
            super(name, tuning);
        }
    }
}

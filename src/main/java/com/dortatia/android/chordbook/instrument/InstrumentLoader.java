/*
 * Builds the instrument list from a JSON "instruments" array and caches it after the first load.
 * Each entry is [name, tuning] or [name, tuning, baseIndex]; a third element makes a linked
 * instrument whose base is an entry already read. Because of this, a base must appear earlier in
 * the array than the instruments linked to it.
 */
package com.dortatia.android.chordbook.instrument;

import com.dortatia.android.chords.model.JsonBacked;
import com.dortatia.android.chords.model.JsonData;
import com.dortatia.android.chords.model.Scale;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InstrumentLoader extends JsonBacked {

    public InstrumentLoader(JsonData data) {

        super(data);
    }

    List<Instrument> instruments;

    List<Instrument> loadInstruments() {
        if (instruments == null) {
            JSONArray json = data.getArray("instruments");
            instruments = new ArrayList<Instrument>();
            for (int i = 0; i < json.length(); i++) {
                JSONArray instrumentData = json.optJSONArray(i);
                String name = instrumentData.optString(0, null);
                // The tuning array becomes an Integer list and then a Scale through Scale.factory;
                // the cast requires the factory to return a Scale.
                Scale tuning = (Scale) Scale.factory.fromList(JsonData.toIntegerList(instrumentData.optJSONArray(1)));
                Instrument instrument;
                if (instrumentData.length() > 2) {
                    // linked instrument
                    int baseIndex = instrumentData.optInt(2, -1);
                    // The index is looked up in the partly built list, so entry 2 may link to 0 or
                    // 1, but an index equal to its own position or later, or a missing index (-1),
                    // throws.
                    Instrument base = instruments.get(baseIndex);
                    instrument = Instrument.factory.createLinkedInstrument(base, name, tuning);
                } else {
                    instrument = Instrument.factory.createBaseInstrument(name, tuning);
                }
                instruments.add(instrument);
            }
        }
        return instruments;
    }

    public InstrumentSet createInstrumentSet() {
        return new InstrumentSet(loadInstruments());
    }

}

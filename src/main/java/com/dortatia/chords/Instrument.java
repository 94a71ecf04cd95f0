/*
 * Maps each instrument type to a fixed string key and, once loadLabels has run, to a display name
 * and tuning read from resource arrays. Lookups go through the enum ordinal into parallel arrays,
 * so INSTRUMENT_KEYS must list keys in enum order. loadLabels matches resource entries to types by
 * key rather than by position, so the resource arrays may use any order as long as their three
 * arrays line up with one another.
 */
package com.dortatia.chords;

import android.content.Context;
import android.content.res.Resources;

import com.dortatia.android.lib.tekachords.res.R;

public abstract class Instrument {


    public static enum InstrumentType { GUITAR, UKULELE, UKULELE_D, BOUZOUKI, CAVAQUINHO, MANDOLIN, MANDOLA, BANJO_4C, BANJO_4G };
    /**
     * Lists every constant in declaration order, so a type's index here equals its ordinal.
     */
    public final static InstrumentType[] INSTRUMENTS = { InstrumentType.GUITAR, InstrumentType.UKULELE, InstrumentType.UKULELE_D, InstrumentType.BOUZOUKI, InstrumentType.CAVAQUINHO, InstrumentType.MANDOLIN, InstrumentType.MANDOLA, InstrumentType.BANJO_4C, InstrumentType.BANJO_4G};
    public final static InstrumentType DEFAULT_INSTRUMENT = InstrumentType.GUITAR;

    /**
     * Entry i is the key for the constant with ordinal i, and instrumentByKey relies on this
     * order.
     */
    public static String[] INSTRUMENT_KEYS = new String[] {
                "guitar", "ukulele", "ukulele_d", "bouzouki", "cavaquinho", "mandolin", "mandola" ,"banjo_4c", "banjo_4g" };

    public static int INSTRUMENT_COUNT = INSTRUMENTS.length;


    /**
     * loadLabels fills this array and INSTRUMENT_TUNINGS. Entries stay null until it runs, and
     * also for any type whose key is absent from the resource keys.
     */
    public static CharSequence[] INSTRUMENT_NAMES = new CharSequence[INSTRUMENT_COUNT];

    public static CharSequence[] INSTRUMENT_TUNINGS = new CharSequence[INSTRUMENT_COUNT];

    /**
     * String.equals is true only for a String argument with the same characters. Any other
     * CharSequence type with matching text therefore returns null, as do null and unknown keys.
     */
    public static InstrumentType instrumentByKey(CharSequence instrumentKey) {
        for (int i = 0; i < INSTRUMENT_KEYS.length; i++) {
            if (INSTRUMENT_KEYS[i].equals(instrumentKey)) {
                return InstrumentType.values()[i];
            }

        }
        return null;
    }
    /**
     * Returns -1 for null or for a type not in INSTRUMENTS.
     */
    public static int indexOfInstrument(InstrumentType type) {
        for (int i = 0; i < INSTRUMENTS.length; i++) {
            if (type == INSTRUMENTS[i]) return i;
        }
        return -1;
    }

    public static void loadLabels(Context context) {
        Resources res = context.getResources();
        CharSequence[] instrumentNames = res.getTextArray(R.array.instrument_names);
        CharSequence[] instrumentTunings = res.getTextArray(R.array.instrument_tunings);

        CharSequence[] keys = res.getTextArray(R.array.instrument_types);

        // Names and tunings are read at position i, so both arrays must be at least as long as
        // keys and in the same order. A resource key that matches no INSTRUMENT_KEYS entry makes
        // instrumentByKey return null, and ordinal() then throws.
        for (int i = 0; i < keys.length; i++ ) {
            // Find index
            int index = instrumentByKey(keys[i]).ordinal();
            INSTRUMENT_NAMES[index] = instrumentNames[i];
            INSTRUMENT_TUNINGS[index] = instrumentTunings[i];
        }
    }

    /**
     * Returns null for a null type instead of throwing.
     */
    public static String instrumentKey(Instrument.InstrumentType instrumentType) {
        return (instrumentType == null) ? null : INSTRUMENT_KEYS[instrumentType.ordinal()];
    }

    public static CharSequence instrumentName(Instrument.InstrumentType instrumentType) {
        return (instrumentType == null) ? null : INSTRUMENT_NAMES[instrumentType.ordinal()];
    }

    public static CharSequence instrumentTuning(Instrument.InstrumentType instrumentType) {
        return (instrumentType == null) ? null : INSTRUMENT_TUNINGS[instrumentType.ordinal()];
    }


}

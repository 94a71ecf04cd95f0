/*
 * Defines the twelve pitch classes, spelled with flats, as an enum, plus ordinal-indexed parallel
 * arrays of fixed names, resource ids and localized labels. loadLabels must run first to fill the
 * label arrays; it splits each resource string on a slash into a primary and an alternate
 * spelling. noteByKey turns a MidiNote into a pitch class, and isBlackKey separates the five flats
 * from the naturals.
 */
package com.dortatia.chords;

import android.content.Context;

import com.dortatia.android.chords.model.MidiNote;
import com.dortatia.android.chords.model.NoteMath;
import com.dortatia.android.lib.tekachords.res.R;

public class Note {


    /**
     * Ordinals 0 to 11 follow chromatic order from C, and noteByKey indexes NOTES with them.
     */
    public static enum NoteName {
        C, Db, D, Eb, E, F, Gb, G, Ab, A, Bb, B
    }

    public static NoteName[] NOTES = NoteName.values();

    public static NoteName DEFAULT_NOTE = NoteName.C;

    /**
     * Entry i names the constant with ordinal i.
     */
    public static String[] NOTE_NAMES = {
            "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B",
    };

    public static int NOTE_COUNT = NOTE_NAMES.length;


    /**
     * loadLabels reads these resource ids, one per NoteName, in ordinal order.
     */
    public static int[] NOTE_RES_IDS = {
            R.string.note_c,
            R.string.note_db,
            R.string.note_d,
            R.string.note_eb,
            R.string.note_e,
            R.string.note_f,
            R.string.note_gb,
            R.string.note_g,
            R.string.note_ab,
            R.string.note_a,
            R.string.note_bb,
            R.string.note_b,
    };

    /**
     * Throws NullPointerException for a null name.
     */
    public static String noteName(NoteName noteName) {
        return NOTE_NAMES[noteName.ordinal()];
    }

    /**
     * loadLabels fills these arrays; until then every entry is null.
     */
    public static String[] NOTE_LABELS = new String[NOTE_NAMES.length];
    public static String[] NOTE_PRIMARY_LABELS = new String[NOTE_NAMES.length];
    public static String[] NOTE_ALTERNATE_LABELS = new String[NOTE_NAMES.length];

    public static void loadLabels(Context context) {
        for (int i = 0; i < NOTE_LABELS.length; i++) {
            String noteLabel = context.getString(NOTE_RES_IDS[i]);
            NOTE_LABELS[i] = noteLabel;
            // A label such as "X/Y" gives primary "X" and alternate "Y". Any other shape uses the
            // whole label for both: no slash, "X/" (split drops the trailing empty part and leaves
            // one), or "X/Y/Z".
            String[] altLabels = noteLabel.split("/");
            if (altLabels.length == 2) {
                NOTE_PRIMARY_LABELS[i] = altLabels[0];
                NOTE_ALTERNATE_LABELS[i] = altLabels[1];
            } else {
                NOTE_PRIMARY_LABELS[i] = noteLabel;
                NOTE_ALTERNATE_LABELS[i] = noteLabel;
            }
        }
    }

    /**
     * Returns the full label, including any slash, not the split parts.
     */
    public static String noteLabel(NoteName noteName) {
        return NOTE_LABELS[noteName.ordinal()];
    }

    public static String primaryNoteLabel(NoteName noteName) {
        return NOTE_PRIMARY_LABELS[noteName.ordinal()];
    }

    public static String alternateNoteLabel(NoteName noteName) {
        return NOTE_ALTERNATE_LABELS[noteName.ordinal()];
    }


    /**
     * The normalized MIDI value indexes NOTES directly, so it must fall in 0 to 11 or the array
     * access throws.
     */
    public static Note.NoteName noteByKey(MidiNote midiNote) {
        if (midiNote == null) {
            return null;
        } else {
            return NOTES[NoteMath.normalize(midiNote.getValue())];
        }
    }

    /**
     * Only the five flat names count as black keys. A null name throws, because switching on a
     * null enum raises NullPointerException.
     */
    public static boolean isBlackKey(NoteName noteName) {
        switch (noteName) {
            case Db:
            case Eb:
            case Gb:
            case Ab:
            case Bb:
                return true;
        }
        return false;
    }

}

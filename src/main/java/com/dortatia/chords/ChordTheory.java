/*
 * Describes chord types and the scale degrees that make them up, each as an enum whose ordinal
 * indexes parallel arrays of fixed string names and Android string resource ids. The name arrays
 * support lookups by name in both directions, while loadLabels fills the label arrays from
 * resources so that noteDegreeLabel, chordTypeLabel and chordTitle can return localized text.
 * loadLabels must run before any label lookup, because the label arrays start out full of nulls
 * and nothing else fills them. Three group arrays sort chord types into major, minor and other,
 * and chordTitle joins a note label with a chord type label into styled text.
 */
package com.dortatia.chords;

import android.content.Context;
import android.text.Html;

import com.dortatia.android.lib.tekachords.res.R;

public class ChordTheory {

    /**
     * Ordinals index NOTE_DEGREE_NAMES, NOTE_DEGREE_RES_IDS and NOTE_DEGREE_LABELS, so a new
     * constant must go at the same position in all three; reordering constants shifts every
     * lookup.
     */
    public static enum NoteDegree {
        ROOT, NOTE_3, NOTE_5, NOTE_3B, NOTE_7B, NOTE_7, NOTE_6, NOTE_5B, NOTE_BB7, NOTE_5SHARP, NOTE_2, NOTE_4, NOTE_9, NOTE_9B, NOTE_11, NOTE_13,
    }

    /**
     * These are the case-sensitive keys that noteDegreeByName matches. Entry i belongs to the
     * constant with ordinal i, so "b3" sits at index 3 for NOTE_3B.
     */
    public static String[] NOTE_DEGREE_NAMES = {"root", "3", "5", "b3", "b7", "7", "6", "b5", "bb7", "5#", "2", "4", "9", "b9", "11", "13",};

    /**
     * loadLabels reads these resource ids, one per NoteDegree, in ordinal order.
     */
    public static int[] NOTE_DEGREE_RES_IDS = {
            R.string.chord_note_root,
            R.string.chord_note_3,
            R.string.chord_note_5,
            R.string.chord_note_3b,
            R.string.chord_note_7b,
            R.string.chord_note_7,
            R.string.chord_note_6,
            R.string.chord_note_5b,
            R.string.chord_note_7bb,
            R.string.chord_note_5sharp,
            R.string.chord_note_2,
            R.string.chord_note_4,
            R.string.chord_note_9,
            R.string.chord_note_9b,
            R.string.chord_note_11,
            R.string.chord_note_13,
    };
    /**
     * Uses the same ordinal-indexed layout as NoteDegree: the 31 constants line up with
     * CHORD_TYPE_NAMES, CHORD_TYPE_RES_IDS and CHORD_TYPE_LABELS.
     */
    public static enum ChordType {
        MAJOR, MINOR,
        MAJOR_7, MINOR_7, MAJOR_7M, MINOR_7M,
        MAJOR_6, MINOR_6,
        DIM, AUG,
        SUS2, SUS4, SEVEN_SUS4,
        MAJOR_9, MINOR_9, MAJOR_9M, MAJOR_ADD_9, MINOR_ADD_9,
        MAJOR_6_9, MINOR_6_9,
        MAJOR_7_B5, MINOR_7_B5,
        MAJOR_7_SHARP5,
        MAJOR_7_B9, MINOR_7_B9,
        MAJOR_9_B5,
        MAJOR_B5,
        MAJOR_11, MINOR_11,
        MAJOR_13, MINOR_13,

    }

    /**
     * chordTypeByName matches these exact keys and chordTypeName returns them. They are separate
     * from the localized labels loaded from resources.
     */
    public static String[] CHORD_TYPE_NAMES = {"Major", "Minor", "Major7", "Minor7", "Major7M", "Minor7M", "Major6", "Minor6", "Dim",
            "Aug", "Sus2", "Sus4", "7Sus4", "Major9", "Minor9", "Major9M", "MajorAdd9", "MinorAdd9", "Major6/9",
            "Minor6/9", "Major7b5", "Minor7b5", "Major7#5", "Major7b9", "Minor7b9", "Major9b5", "Majorb5", "Major11",
            "Minor11", "Major13", "Minor13"};
    public static int[] CHORD_TYPE_RES_IDS = {
            R.string.chord_type_major,
            R.string.chord_type_minor,
            R.string.chord_type_major7,
            R.string.chord_type_minor7,
            R.string.chord_type_major7M,
            R.string.chord_type_minor7M,
            R.string.chord_type_major6,
            R.string.chord_type_minor6,
            R.string.chord_type_dim,
            R.string.chord_type_aug,
            R.string.chord_type_sus2,
            R.string.chord_type_sus4,
            R.string.chord_type_7sus4,
            R.string.chord_type_major9,
            R.string.chord_type_minor9,
            R.string.chord_type_major9M,
            R.string.chord_type_major_add9,
            R.string.chord_type_minor_add9,
            R.string.chord_type_major6_9,
            R.string.chord_type_minor6_9,
            R.string.chord_type_major7b5,
            R.string.chord_type_minor7b5,
            R.string.chord_type_major7sharp5,
            R.string.chord_type_major7b9,
            R.string.chord_type_minor7b9,
            R.string.chord_type_major9b5,
            R.string.chord_type_major_b5,
            R.string.chord_type_major11,
            R.string.chord_type_minor11,
            R.string.chord_type_major13,
            R.string.chord_type_minor13,
    };
    /**
     * Caches the values() arrays and their lengths once, when the class is initialized.
     */
    public static ChordType[] CHORD_TYPES = ChordType.values();
    public static int CHORD_TYPE_COUNT = CHORD_TYPES.length;
    public static NoteDegree[] NOTE_DEGREES = NoteDegree.values();
    public static int NOTE_DEGREE_COUNT = NOTE_DEGREES.length;
    public static ChordType DEFAULT_CHORD_TYPE = ChordType.MAJOR;

    /**
     * Holds all 15 MAJOR_* constants, in an order that differs from the enum's.
     */
    public static final ChordType[] MAJOR_CHORD_TYPES = new ChordType[] {
            ChordType.MAJOR,
            ChordType.MAJOR_7,
            ChordType.MAJOR_6,
            ChordType.MAJOR_7M,
            ChordType.MAJOR_9,
            ChordType.MAJOR_9M,
            ChordType.MAJOR_ADD_9,
            ChordType.MAJOR_6_9,
            ChordType.MAJOR_7_B5,
            ChordType.MAJOR_7_SHARP5,
            ChordType.MAJOR_B5,
            ChordType.MAJOR_7_B9,
            ChordType.MAJOR_9_B5,
            ChordType.MAJOR_11,
            ChordType.MAJOR_13,
    };

    public static final ChordType[] MINOR_CHORD_TYPES = new ChordType[] {
            ChordType.MINOR,
            ChordType.MINOR_7,
            ChordType.MINOR_6,
            ChordType.MINOR_7M,
            ChordType.MINOR_7_B5,
            ChordType.MINOR_ADD_9,
            ChordType.MINOR_6_9,
            ChordType.MINOR_7_B9,
            ChordType.MINOR_9,
            ChordType.MINOR_11,
            ChordType.MINOR_13,
    };

    public static final ChordType[] OTHER_CHORD_TYPES = new ChordType[] {
            ChordType.DIM,
            ChordType.AUG,
            ChordType.SUS2,
            ChordType.SUS4,
            ChordType.SEVEN_SUS4,
    };

    /**
     * The three groups hold 15, 11 and 5 types and cover each ChordType exactly once, so iterating
     * the groups visits every type.
     */
    public static final ChordType[][] CHORD_TYPE_GROUPS = new ChordType[][] {
            MAJOR_CHORD_TYPES, MINOR_CHORD_TYPES, OTHER_CHORD_TYPES
    };

    /**
     * Returns true only for types in MAJOR_CHORD_TYPES or OTHER_CHORD_TYPES. Every minor type, for
     * example MINOR_7, falls through both loops and gives false, and so does null.
     */
    public static boolean isStandardChordType(ChordType chordType) {
        for (ChordType type : MAJOR_CHORD_TYPES) {
            if (type == chordType) {
                return true;
            }
        }
        for (ChordType type : OTHER_CHORD_TYPES) {
            if (type == chordType) {
                return true;
            }
        }
        return false;
    }

    /**
     * loadLabels fills these arrays. Until it runs, every entry is null and the label getters
     * return null.
     */
    public static String[] NOTE_DEGREE_LABELS = new String[NOTE_DEGREE_NAMES.length];
    public static String[] CHORD_TYPE_LABELS = new String[CHORD_TYPE_NAMES.length];

    /**
     * Throws NullPointerException for a null degree, because ordinal() is called without a check.
     */
    public static String noteDegreeLabel(ChordTheory.NoteDegree noteDegree) {
        return NOTE_DEGREE_LABELS[noteDegree.ordinal()];
    }

    public static String chordTypeLabel(ChordTheory.ChordType chordType) {
        return CHORD_TYPE_LABELS[chordType.ordinal()];
    }

    /**
     * Unlike the label getters, this returns null for a null type instead of throwing.
     */
    public static String chordTypeName(ChordTheory.ChordType chordType) {
        return (chordType == null) ? null : CHORD_TYPE_NAMES[chordType.ordinal()];
    }

    /**
     * Context.getString resolves each label for the context's current configuration. Calling this
     * again overwrites every entry.
     */
    public static void loadLabels(Context context) {
        for (int i = 0; i < CHORD_TYPE_LABELS.length; i++) {
            CHORD_TYPE_LABELS[i] = context.getString(CHORD_TYPE_RES_IDS[i]);
        }
        for (int i = 0; i < NOTE_DEGREE_LABELS.length;i++) {
            NOTE_DEGREE_LABELS[i] = context.getString(NOTE_DEGREE_RES_IDS[i]);
        }
    }
    /**
     * Runs a linear search with exact, case-sensitive equals, so "major" or a null name matches
     * nothing and returns null. A match at index i returns the constant with ordinal i.
     */
    public static ChordType chordTypeByName(String name) {
        for (int i = 0; i < CHORD_TYPE_NAMES.length; i++) {
            if (CHORD_TYPE_NAMES[i].equals(name)) {
                return ChordType.values()[i];
            }

        }
        return null;
    }

    /**
     * Works the same way for degrees: "b3" gives NOTE_3B, and unknown or null names give null.
     */
    public static NoteDegree noteDegreeByName(String name) {
        for (int i = 0; i < NOTE_DEGREE_NAMES.length; i++) {
            if (NOTE_DEGREE_NAMES[i].equals(name)) {
                return NoteDegree.values()[i];
            }

        }
        return null;
    }

    public static CharSequence chordTitle(Note.NoteName noteName, ChordTheory.ChordType chordType) {
        String chordTypeLabel = "";
        // Plain MAJOR keeps an empty italic part, so it shows the note label alone. Any other
        // type, null included, goes through chordTypeLabel, and a null type throws there.
        if (chordType != ChordTheory.ChordType.MAJOR) {
            chordTypeLabel = ChordTheory.chordTypeLabel(chordType);
        }
        // Html.fromHtml turns the tags into bold and italic spans, and the format leaves a
        // trailing space. For C with MINOR the result is the bold C label, then the italic minor
        // label, then a space.
        return Html.fromHtml(String.format("<b>%s</b><i>%s</i> ", Note.noteLabel(noteName), chordTypeLabel));
    }

}

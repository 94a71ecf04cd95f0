/*
 * Turns the written shapes of one chord on one instrument into playable positions in any key. The
 * constructor reads each shape, a [key name, frets, fingers] array, into three parallel lists that
 * share one index. createFretting then shifts each shape's frets from its written key to the asked
 * key, using fits to check the range, and sorts the resulting Voicing objects into a Fretting. A
 * linked instrument carries its base's shapes, so the key is first moved by the transposition
 * between the two tunings.
 */
package com.dortatia.android.chords.fingering;

import com.dortatia.android.chordbook.book.ChordBook;
import com.dortatia.android.chordbook.cache.ChordCache;
import com.dortatia.android.chordbook.chord.Chord;
import com.dortatia.android.chordbook.instrument.Instrument;
import com.dortatia.android.chordbook.key.Key;
import com.dortatia.android.chords.model.Fret;
import com.dortatia.android.chords.model.JsonData;
import com.dortatia.android.chords.model.NoteMath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * The written shapes of one chord on one instrument, each [key, frets, fingers], moved to any key.
 */
public class ChordSet {
    private Instrument instrument;
    private Instrument shapeSource;
    private Chord chord;
    /**
     * Parallel to shapeFrets and shapeFingers: index i of all three lists is one shape, so the
     * lists must always grow together.
     */
    private List<Key> shapeKeys = new ArrayList<Key>();
    private List<com.dortatia.android.chords.model.Chord> shapeFrets = new ArrayList<com.dortatia.android.chords.model.Chord>();
    private List<ChordCache> shapeFingers = new ArrayList<ChordCache>();

    ChordSet(ChordBook book, Instrument instrument, Instrument shapeSource, Chord chord, JSONArray shapes) {
        this.instrument = instrument;
        this.shapeSource = shapeSource;
        this.chord = chord;
        // Shapes keep the JSON order here; that order stops mattering once createFretting sorts
        // the positions.
        for (int i = 0; i < shapes.length(); i++) {
            JSONArray shape = shapes.optJSONArray(i);
            // The shape's written key is looked up by name; its position is the anchor from which
            // the shape is moved.
            shapeKeys.add(book.findKey(shape.optString(0)));
            shapeFrets.add((com.dortatia.android.chords.model.Chord) com.dortatia.android.chords.model.Chord.factory
                    .fromList(JsonData.toIntegerList(shape.optJSONArray(1))));
            shapeFingers.add((ChordCache) ChordCache.factory.fromList(JsonData.toIntegerList(shape.optJSONArray(2))));
        }
    }

    /**
     * Whether every played string stays between frets 1 and 23 once moved: with no move, whether
     * the shape has no open string.
     */
    static boolean fits(com.dortatia.android.chords.model.Chord frets, int move) {
        for (int i = 0; i < frets.count(); i++) {
            Fret fret = frets.get(i);
            // Muted strings (null) are skipped. A move below fret 1 fails the first test, and
            // above 23 Fret.of gives null. Example: a barre (null, 3, 5, 5, 5, 3) with move 9
            // reaches frets 12 to 14 and fits, while move -3 takes its lowest fret to 0 and fails.
            if (fret != null && (fret.getValue() + move < 1 || Fret.of(fret.getValue() + move) == null)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The positions of the chord in the given key, sorted by the frets' own order. A shape with an open
     * string stays in its own key; the others move by the offset and by the offset less 12,
     * wherever every fret stays between 1 and 23.
     */
    public Fretting createFretting(Key key) {
        // Key positions count semitones from C, so C is 0 and Eb is 3.
        int position = key.getPosition();
        if (shapeSource != instrument) {
            // Example: a mandolin reads banjo_4c shapes with a transposition of 7, so C (0)
            // becomes -7, which normalize later folds to 5 (F): a mandolin C shows the banjo's F
            // frets.
            position -= instrument.findTransposition(shapeSource);
        }
        List<Voicing> voicings = new ArrayList<Voicing>();
        for (int i = 0; i < shapeFrets.size(); i++) {
            com.dortatia.android.chords.model.Chord frets = shapeFrets.get(i);
            // normalize folds the difference into 0..11. Example: a shape written in Eb (3) and
            // asked in C (0) gives normalize(-3) = 9.
            int offset = NoteMath.normalize(position - shapeKeys.get(i).getPosition());
            // A shape with an open string cannot slide without the open string changing pitch, so
            // it is kept unshifted, and only in its own key.
            if (!fits(frets, 0)) {
                if (offset == 0) {
                    voicings.add(new Voicing(frets, shapeFingers.get(i), instrument.getTuning(), chord, key));
                }
            } else {
                // The offset and the same offset an octave lower are both tried, so one shape can
                // give two positions or none. Example: with offset 9 the moves are 9 and -3; a
                // shape whose lowest fret is 4 fits both, and one whose lowest fret is 3 fits only
                // 9.
                for (int move : new int[] {offset, offset - 12}) {
                    if (fits(frets, move)) {
                        voicings.add(new Voicing(frets.shift(move), shapeFingers.get(i), instrument.getTuning(), chord, key));
                    }
                }
            }
        }
        // Positions follow the frets' compareTo, not the order of the shapes in the data, so index
        // 0 is always the first position by fret order.
        Collections.sort(voicings, new Comparator<Voicing>() {
            @Override
            public int compare(Voicing a, Voicing b) {
                return a.getFrets().compareTo(b.getFrets());
            }
        });
        return new Fretting(voicings);
    }
}

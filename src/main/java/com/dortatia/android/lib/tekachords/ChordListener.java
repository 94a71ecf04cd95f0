/*
 * Selection callbacks: ChordKeyboard reports note keys and ChordTypeGrid reports chord types.
 */
package com.dortatia.android.lib.tekachords;

import com.dortatia.android.chords.fingering.Voicing;
import com.dortatia.chords.ChordTheory.ChordType;
import com.dortatia.chords.Note.NoteName;

public interface ChordListener {
    void onKeySelected(NoteName key);

    void onChordTypeSelected(ChordType type);

    void onShapeSelected(int position, Voicing shape);
}

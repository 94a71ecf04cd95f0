/*
 * Reads notes and chords from JSON and caches each list after its first load. Notes come from a
 * "notes" array of [name, semitone] pairs. Chords come from a "chords" object that maps each chord
 * name to an array of indexes into that note list, so loadChords loads the notes first and chords
 * share the same Note objects. createChordSet bundles both lists.
 */
package com.dortatia.android.chordbook.chord;

import com.dortatia.android.chords.model.JsonBacked;
import com.dortatia.android.chords.model.JsonData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChordDataReader extends JsonBacked {
    private List<Note> notes;
    private List<Chord> chords;


    public ChordDataReader(JsonData data) {
        super(data);
    }

    public List<Note> loadNotes() {
        if (notes == null) {
            JSONArray list = data.getArray("notes");
            notes = new ArrayList<Note>();
            for (int i = 0; i < list.length(); i++) {
                JSONArray noteData = list.optJSONArray(i);
                // A missing name becomes null and a missing semitone becomes -1.
                String name = noteData.optString(0, null);
                int semitone = noteData.optInt(1, -1);
                Note note = new Note(name, semitone);
                notes.add(note);
            }
        }
        return notes;
    }

    public List<Chord> loadChords() {
        if (chords == null) {
            List<Note> notes = loadNotes();
            chords = new ArrayList<Chord>();
            JSONObject chordData = data.getObject("chords");
            // Chord order follows the key iteration order that JsonData.keysOf returns.
            for (Iterator<String> chordIt = JsonData.keysOf(chordData); chordIt.hasNext(); ) {
                String chordName = chordIt.next();
                JSONArray notesArray = chordData.optJSONArray(chordName);
                List<Note> chordNotes = new ArrayList<Note>();
                for (int i = 0; i < notesArray.length(); i++) {
                    // Each entry is a position in the note list; for example [0, 4, 7] picks the
                    // notes at positions 0, 4 and 7. A missing or non-integer entry becomes -1,
                    // and List.get throws.
                    chordNotes.add(notes.get(notesArray.optInt(i, -1)));
                }
                Chord chord = new Chord(chordName, chordNotes);
                chords.add(chord);
            }
        }
        return chords;
    }

    public ChordSet createChordSet() {
        return new ChordSet(loadNotes(), loadChords());
    }
}

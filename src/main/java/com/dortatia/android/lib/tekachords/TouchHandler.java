/*
 * Plays a Voicing by writing its sounding notes as a one-track MIDI file and handing that file to
 * a MediaPlayer. play adds tempo, time signature and program events, then one NoteOn per played
 * string in string order, then the matching NoteOffs. It writes the file to the app's cache folder
 * and starts a fresh player. The player field is kept across calls so that each new play releases
 * the one before.
 */
package com.dortatia.android.lib.tekachords;

import android.media.MediaPlayer;

import com.dortatia.android.chords.fingering.Voicing;
import com.dortatia.android.chords.model.MidiNote;
import com.dortatia.android.chords.model.Scale;
import com.dortatia.midi.MidiEvent;
import com.dortatia.midi.MidiFile;
import com.dortatia.midi.MidiFileWriter;
import com.dortatia.midi.Track;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Plays a position: its sounding notes are strummed into a MIDI file in the cache folder, which a
 * MediaPlayer plays.
 */
public class TouchHandler {
	/**
	 * Ticks between successive NoteOn events; this gap spreads the notes into a strum.
	 */
	static final int STRUM_TICKS = 10;
	static final int GUITAR_PROGRAM = 25;
	/**
	 * The last player started; null until the first play.
	 */
	MediaPlayer player;

	public void onPositionClick(Voicing voicing) {
		play(voicing);
	}

	public void play(Voicing voicing) {
		if (voicing == null) {
			return;
		}
		try {
			Track track = new Track();
			track.addEvent(new MidiEvent.Tempo(0, 120));
			track.addEvent(new MidiEvent.TimeSignature(0, 4, 4));
			track.addEvent(new MidiEvent.ProgramChange(0, 0, GUITAR_PROGRAM));
			// Each event's tick is its delta from the one before: a strum, then the notes end
			// together about a beat later.
			Scale notes = voicing.getSoundingNotes();
			// The first NoteOn sounds at once, and every later one follows STRUM_TICKS after the
			// one before it.
			int delta = 0;
			for (int i = 0; i < notes.count(); i++) {
				MidiNote note = notes.get(i);
				if (note != null) {
					track.addEvent(new MidiEvent.NoteOn(delta, 0, note.getValue(), 100));
					delta = STRUM_TICKS;
				}
			}
			delta = 480;
			for (int i = 0; i < notes.count(); i++) {
				MidiNote note = notes.get(i);
				if (note != null) {
					track.addEvent(new MidiEvent.NoteOff(delta, 0, note.getValue(), 0));
					// Only the first NoteOff carries the wait; the rest have delta 0, so all the
					// notes stop on the same tick.
					delta = 0;
				}
			}
			track.addEvent(new MidiEvent.EndOfTrack(0));
			MidiFile midiFile = new MidiFile();
			midiFile.addTrack(track);

			// Every play overwrites the same cache file.
			File file = new File(ChordApp.getAppContext().getCacheDir(), "chord.mid");
			OutputStream out = new FileOutputStream(file);
			// The stream is closed in finally, so the file is complete, or its handle freed,
			// before the player opens it.
			try {
				new MidiFileWriter(midiFile, out).write();
			} finally {
				out.close();
			}

			// The previous player is released first, so at most one player holds media resources.
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			player.setDataSource(file.getPath());
			player.prepare();
			player.start();
		} catch (Exception e) {
			// Any failure while writing or playing is printed and dropped, so the tap then plays
			// nothing.
			e.printStackTrace();
		}
	}
}

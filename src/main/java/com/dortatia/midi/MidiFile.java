/*
 * Holds the header values and the ordered tracks of a MIDI file, which MidiFileWriter reads to
 * write a header followed by each track. trackCount is kept beside the list, and it is what the
 * writer loops over and writes to the header, so tracks are added through addTrack, which updates
 * both.
 */
package com.dortatia.midi;

import java.util.ArrayList;
import java.util.List;

public class MidiFile {

	public int format = 1;

	public int division = 480;
	
	int trackCount = 0;

	private List<Track> tracks = new ArrayList<Track>();

	private void copyTo(MidiFile file) {
		file.format = this.format;
		file.trackCount = this.trackCount;
		file.division = this.division;
	}

	int getTrackCount() {
		return this.trackCount;
	}

	Track getTrack(int index) {
		return tracks.get(index);
	}

	public void addTrack(Track track) {
		this.trackCount++;
		tracks.add(track);
	}

	public MidiFile copy() {
		MidiFile file = new MidiFile();
		copyTo(file);
		// Tracks go into the list directly rather than through addTrack, because copyTo has
		// already set trackCount and addTrack would count each track twice.
		for (Track track : tracks) {
			file.tracks.add(track.copy());
		}
		return file;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public boolean equals(Object o) {
		MidiFile file = (o instanceof MidiFile) ? (MidiFile) o : null;
		boolean equ = false;
		if ((file != null) && (file.format == this.format)
				&& (file.getTrackCount() == this.getTrackCount())
				&& (file.division == this.division)) {
			equ = true;
			for (int i = 0; i < this.getTrackCount(); i++) {
				if (!file.tracks.get(i).equals(this.tracks.get(i))) {
					equ = false;
					break;
				}
			}
		}
		return equ;
	}

	@Override
	public int hashCode() {
		return this.format ^ this.division ^ this.getTrackCount();
	}

}

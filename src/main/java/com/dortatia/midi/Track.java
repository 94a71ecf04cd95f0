/*
 * Ordered list of events plus a byte length that TrackWriter fills in when the track is written.
 * copy duplicates each event, and equals compares the events in order while ignoring length.
 */
package com.dortatia.midi;

import java.util.ArrayList;
import java.util.List;

public class Track {

	int length; // length in bytes, not time

	private List<MidiEvent> events = new ArrayList<MidiEvent>();

	/**
	 * list of events if any
	 */
	public Iterable<MidiEvent> getEvents() {
		// Returns the list itself rather than a copy.
		return events;
	}
	
	public Track() {
	}

	public void addEvent(MidiEvent midiEvent) {
		events.add(midiEvent);
	}

	int eventCount() {
		return events.size();
	}

	public Track copy() {
		Track t = new Track();
		t.length = this.length;

		for (MidiEvent midiEvent : this.events) {
			t.events.add(midiEvent.copy());
		}
		return t;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public boolean equals(Object o) {
		boolean equ = false;
		Track t = (o instanceof Track) ? (Track) o : null;
		if ((t != null) && (t.events.size() == this.events.size())) {
			equ = true;
			for (int i = 0; i < this.events.size(); i++) {
				if (!t.events.get(i).equals(this.events.get(i))) {
					equ = false;
					break;
				}
			}
		}
		return equ;
	}

	@Override
	public int hashCode() {
		// Equal tracks have equal event counts, so this agrees with equals.
		return events.size();
	}
}

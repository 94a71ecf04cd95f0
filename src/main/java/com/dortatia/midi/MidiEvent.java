/*
 * Models the events stored in a Track and the bytes each writes after its status. TrackWriter
 * writes tick and status for every event and then calls write, which subclasses override: channel
 * events add one or two data bytes, and meta events add type, length and data. Channel events pack
 * a 4-bit kind and a channel into status, while meta events use status 255. copy, clone and the
 * typed copy methods all return new objects so MidiFile and Track can copy deeply, and equals
 * checks the concrete class before comparing fields.
 */
package com.dortatia.midi;

import java.util.Arrays;

public abstract class MidiEvent {
	int tick;
	int status;

	public MidiEvent() {
	}

	public MidiEvent(int tick, int status) {
		this.tick = tick;
		this.status = status;
	}

	/**
	 * Takes the low nibble of status; for example 0x93 gives channel 3.
	 */
	static int channelOf(int status) {
		return (status & 0x0F);
	}

	/**
	 * Shifts the kind into the high nibble and keeps only 4 bits of channel: makeStatus(9, 3) is
	 * 0x93, and a channel of 19 also gives 3.
	 */
	static int makeStatus(int status, int channel) {
		return ((status) << 4) | (channel & 0x0F);
	}

	public abstract MidiEvent copy();

	abstract void write(MidiWriter midiWriter) throws MidiException;

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public boolean equals(Object o) {
		// Equality needs the same concrete class as well as equal status and tick; subclasses call
		// this first and then compare their own fields.
		MidiEvent me = (o instanceof MidiEvent) ? (MidiEvent) o : null;
		return (me != null) && this.getClass().equals(me.getClass())
				&& (me.status == this.status) && (me.tick == this.tick);
	}

	@Override
	public int hashCode() {
		return this.status ^ this.tick;
	}

	@Override
	public String toString() {
		// Prints the tick and the status as two lowercase hex digits; for example tick 0 with
		// status 0x93 gives "0 93", and status 255 gives "ff".
		return String.format("%d %c%c", this.tick, HexUtil.highNibbleChar(this.status), HexUtil.lowNibbleChar(this.status));
	}
	
	 /**
	  * End-of-track meta event with null data, so write emits only the type byte and a zero
	  * length.
	  */
	 public static final class EndOfTrack extends MetaEvent {
		private EndOfTrack() {
		}

		public EndOfTrack(int tick) {
			super(tick, 0x2F);
		}

		public EndOfTrack copyEot() {
			return new EndOfTrack(this.tick);
		}

		@Override
		public MidiEvent copy() {
			return copyEot();
		}

		@Override
		public MetaEvent copyMeta() {
			return copyEot();
		}

		@Override
		public Object clone() {
			return copyEot();
		}

		@Override
		public String toString() {
			return String.format("%s eot", super.toString());
		}
	}

	public static final class NoteOn extends NoteEvent {
		private NoteOn() {
		}

		public NoteOn(int tick, int channel, int nn, int vv) {
			// Kind 9 becomes status 0x90 | channel through makeStatus.
			super(tick, 9, channel, nn, vv);
		}

		public NoteOn copyNoteOn() {
			// Rebuilds through the public constructor, recovering the channel from the low nibble
			// of status.
			return new NoteOn(this.tick, this.channel(), this.note, this.velocity);
		}

		@Override
		public MidiEvent copy() {
			return copyNoteOn();
		}

		@Override
		public Object clone() {
			return copyNoteOn();
		}
		
		@Override
		public String toString() {
			return String.format("%s note_on", super.toString());
		}
	}

	public static class NoteOff extends NoteEvent {
		private NoteOff() {
		}

		public NoteOff(int tick, int channel, int nn, int vv) {
			// Kind 8 becomes status 0x80 | channel through makeStatus.
			super(tick, 8, channel, nn, vv);
		}

		public NoteOff copyNoteOff() {
			return new NoteOff(this.tick, this.channel(), this.note, this.velocity);
		}

		@Override
		public MidiEvent copy() {
			return copyNoteOff();
		}

		@Override
		public Object clone() {
			return copyNoteOff();
		}
		
		@Override
		public String toString() {
			return String.format("%s note_off", super.toString());
		}
	}

	public static class Tempo extends MetaEvent {
		private Tempo() {
		}

		public Tempo(int tick, int beats_per_minute) {
			super(tick, 0x51);
			// Stores microseconds per beat, which is 60,000,000 microseconds in a minute divided
			// by beats per minute: 120 gives 500000, kept as the three bytes 0x07 0xA1 0x20. A
			// value of zero throws ArithmeticException.
			this.setMicroseconds(60000000 / beats_per_minute);
		}

		int microseconds() {
			return Chunk.read24(this.data);
		}

		void setMicroseconds(int microseconds) {
			// Replaces data with a fresh 3-byte array, so bits above 24 are dropped: 3 bpm gives
			// 20000000, which is stored as 3222784 and reads back as 18 bpm.
			this.data = new byte[3];
			MidiWriter.write24(microseconds, this.data);
		}

		int bpm() {
			// Reverses the constructor with integer division; for example 500000 microseconds
			// gives 120.
			return 60000000 / this.microseconds();
		}

		public Tempo copyTempo() {
			// Uses the private no-arg constructor plus copyTo, so the copy keeps the Tempo class
			// and gets its own data array.
			Tempo tempo = new MidiEvent.Tempo();
			copyTo(tempo);
			return tempo;
		}

		@Override
		public MidiEvent copy() {
			return copyTempo();
		}

		@Override
		public MetaEvent copyMeta() {
			return copyTempo();
		}

		@Override
		public Object clone() {
			return copyTempo();
		}
		
		@Override
		public String toString() {
			return String.format("%s tempo %d", super.toString(), this.bpm());
		}
	}

	public static class TimeSignature extends MetaEvent {
		private TimeSignature() {
		}

		public TimeSignature(int tick, int numerator, int denominator) {
			super(tick, 0x58);
			this.data = new byte[4];
			this.data[0] = HexUtil.toByte(numerator);
			int log_two = 0;
			// Only 2, 4, 8 and 16 are mapped. Any other denominator stores exponent 0, which reads
			// back as 1.
			switch (denominator) {
			case 2:
				log_two = 1;
				break;
			case 4:
				log_two = 2;
				break;
			case 8:
				log_two = 3;
				break;
			case 16:
				log_two = 4;
				break;
			}
			// For example 6/8 stores numerator 6 and exponent 3.
			this.data[1] = HexUtil.toByte(log_two);
			// defaults
			this.data[2] = (byte) 24;
			this.data[3] = (byte) 8;
		}

		/**
		 * Exponent 3 gives 1 << 3 = 8.
		 */
		int denominator() {
			// Stored denominator is in logarithm to base two
			return 1 << HexUtil.toUnsigned(this.data[1]);
		}

		public TimeSignature copyTimeSig() {
			TimeSignature p = new MidiEvent.TimeSignature();
			copyTo(p);
			return p;
		}

		@Override
		public MidiEvent copy() {
			return copyTimeSig();
		}

		@Override
		public MetaEvent copyMeta() {
			return copyTimeSig();
		}

		@Override
		public Object clone() {
			return copyTimeSig();
		}
		
		@Override
		public String toString() {
			return String.format("%s time_sig %d/%d %d %d", super.toString(), data[0], this.denominator(), data[2], data[3]);
		}
	}

	public static final class ProgramChange extends SingleByteEvent {
		private ProgramChange() {
		}

		public ProgramChange(int tick, int channel, int prog) {
			// Kind 12 gives status 0xC0 | channel; the program number is the single data byte.
			super(tick, 12, channel, prog);
		}

		int program() {
			return this.value;
		}

		public ProgramChange copyProgramChange() {
			return new ProgramChange(this.tick, this.channel(), this.program());
		}

		@Override
		public MidiEvent copy() {
			return copyProgramChange();
		}

		@Override
		public Object clone() {
			return copyProgramChange();
		}
		
		@Override
		public String toString() {
			return String.format("%s prg_change", super.toString());
		}

	}

	/**
	 * Base for the meta events, and also a plain meta event when built by copyMeta. Status is
	 * always 255 here, while metaType and data hold the rest of the event.
	 */
	static class MetaEvent extends MidiEvent {
		byte data[];
		int metaType;

		public MetaEvent() {
		}

		MetaEvent(int tick, int meta_type) {
			super(tick, 255);
			this.metaType = meta_type;
		}

		@Override
		public MidiEvent copy() {
			return copyMeta();
		}

		@Override
		void write(MidiWriter writer) throws MidiException {
			// Writes the type, then the data length as one byte (OutputStream.write keeps only its
			// low 8 bits), then the data itself.
			writer.writeByte(this.metaType);
			int n = this.dataLength();
			writer.writeByte(n);
			if (n > 0) {
				writer.writeBytes(this.data, n);
			}
		}

		/**
		 * Copies every field and clones the data array, so the copy and the original share no
		 * bytes; null data stays null.
		 */
		void copyTo(MetaEvent metaEvent) {
			metaEvent.tick = this.tick;
			metaEvent.status = this.status;
			metaEvent.metaType = this.metaType;
			metaEvent.data = (this.data == null) ? null : Arrays.copyOf(this.data, this.data.length);
		}

		public MetaEvent copyMeta() {
			// Subclasses override this to return their own type, because a base MetaEvent would
			// fail equals against an original of a subclass.
			MetaEvent metaEvent = new MetaEvent();
			copyTo(metaEvent);
			return metaEvent;
		}

		@Override
		public Object clone() {
			return copyMeta();
		}

		int dataLength() {
			return (this.data == null) ? 0 : this.data.length;
		}

		@Override
		public boolean equals(Object o) {
			boolean equ = false;
			// super.equals has already confirmed the same class, so the cast cannot fail;
			// Arrays.equals treats two null data arrays as equal.
			if (super.equals(o)) {
				MetaEvent me = (MetaEvent) o;
				if (me.metaType == this.metaType
						&& Arrays.equals(me.data, this.data)) {
					equ = true;
				}
			}
			return equ;
		}

		@Override
		public int hashCode() {
			// Uses only metaType, which equal events always share, so this agrees with equals.
			return this.metaType;
		}

		@Override
		public String toString() {
			return String.format("%s mc %s ds %d", super.toString(), Integer.toHexString(this.metaType), this.data != null ? this.data.length : 0);
		}
	}

	/**
	 * Channel event with two data bytes, note and then velocity, written after the status.
	 */
	abstract static class NoteEvent extends ChannelEvent {
		int note;
		int velocity;

		NoteEvent() {
		}

		NoteEvent(int tick, int status, int channel, int note, int velocity) {
			super(tick, status, channel);
			this.note = note;
			this.velocity = velocity;
		}

		@Override
		void write(MidiWriter midiWriter) throws MidiException {
			midiWriter.writeByte(this.note);
			midiWriter.writeByte(this.velocity);
		}

		@Override
		public boolean equals(Object o) {
			if (super.equals(o)) {
				NoteEvent ne = (NoteEvent) o;
				if ((ne.note == this.note) && (ne.velocity == this.velocity)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public int hashCode() {
			return this.note ^ this.velocity;
		}
		
		@Override
		public String toString() {
			return String.format("%s nn %d vv %d", super.toString(), this.note, this.velocity);
		}

	}

	/**
	 * Combines a 4-bit kind and a channel into status through makeStatus; channel() recovers the
	 * channel from it.
	 */
	abstract static class ChannelEvent extends MidiEvent {
		ChannelEvent() {
		}

		ChannelEvent(int tick, int status, int channel) {
			super(tick, MidiEvent.makeStatus(status, channel));
		}

		public int channel() {
			return MidiEvent.channelOf(this.status);
		}

		@Override
		public Object clone() {
			return copy();
		}
		

	}

	/**
	 * Channel event with a single data byte, value.
	 */
	abstract static class SingleByteEvent extends ChannelEvent {
		int value;

		SingleByteEvent() {
		}

		SingleByteEvent(int tick, int status, int channel, int value) {
			super(tick, status, channel);
			this.value = value;
		}

		@Override
		void write(MidiWriter midiWriter) throws MidiException {
			midiWriter.writeByte(this.value);
		}

		@Override
		public boolean equals(Object o) {
			// The cast is safe because super.equals has confirmed the same class.
			return super.equals(o) && (((SingleByteEvent) o).value == this.value);
		}
		
		@Override
		public String toString() {
			return String.format("%s %d(#%s)", super.toString(), this.value, Integer.toHexString(this.value));
		}
	}

}

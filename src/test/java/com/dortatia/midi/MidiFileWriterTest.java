/*
 * Checks the MIDI writer against the Standard MIDI File byte layout. smallFile builds one track
 * with tempo, time signature, program change, note on/off and end-of-track events. The write
 * helper runs it through MidiFileWriter into memory. Further tests cover MidiWriter's
 * variable-length and 32-bit encodings, the header of an empty track, and that copies compare
 * equal and do not share event objects with the original.
 */
package com.dortatia.midi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class MidiFileWriterTest {

    /**
     * Casting keeps only the low 8 bits, so values such as 0xE0 can be written as plain ints.
     */
    private static byte[] bytes(int... values) {
        byte[] res = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            res[i] = (byte) values[i];
        }
        return res;
    }

    private static MidiFile smallFile() {
        Track track = new Track();
        track.addEvent(new MidiEvent.Tempo(0, 120));
        track.addEvent(new MidiEvent.TimeSignature(0, 4, 4));
        track.addEvent(new MidiEvent.ProgramChange(0, 1, 25));
        track.addEvent(new MidiEvent.NoteOn(0, 1, 60, 100));
        // The 480-tick delta matches the file's division of 480 ticks per quarter note, so the
        // note lasts one quarter.
        track.addEvent(new MidiEvent.NoteOff(480, 1, 60, 0));
        track.addEvent(new MidiEvent.EndOfTrack(0));
        MidiFile file = new MidiFile();
        file.addTrack(track);
        return file;
    }

    private static byte[] write(MidiFile file) throws MidiException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new MidiFileWriter(file, out).write();
        return out.toByteArray();
    }

    /** A one-track file is written as the exact bytes of a standard MIDI file. */
    @Test
    public void writesStandardMidiFile() throws Exception {
        MidiFile file = smallFile();
        // Division 0x01E0 is 480. Tempo 120 bpm is 500000 µs per quarter, which is 0x07A120. The
        // denominator 4 is written as its exponent 0x02. Channel 1 goes into the status low nibble
        // (0xC1, 0x91, 0x81). The delta 480 is 3×128+96, which gives 0x83 0x60. The six events
        // take 7+8+3+4+5+4, which is 31 bytes.
        byte[] expected = bytes(
                'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, 1, 0x01, 0xE0,
                'M', 'T', 'r', 'k', 0, 0, 0, 31,
                0x00, 0xFF, 0x51, 0x03, 0x07, 0xA1, 0x20,
                0x00, 0xFF, 0x58, 0x04, 0x04, 0x02, 0x18, 0x08,
                0x00, 0xC1, 25,
                0x00, 0x91, 60, 100,
                0x83, 0x60, 0x81, 60, 0,
                0x00, 0xFF, 0x2F, 0x00);
        assertArrayEquals(expected, write(file));
        // Writing stores the byte count into the track's length field.
        assertEquals(31, file.getTrack(0).length);
    }

    /** Variable-length deltas at the group boundaries, 32-bit ints and an empty track. */
    @Test
    public void writerEdgeCases() throws Exception {
        // These values sit at the edges of the 7-bit groups. For example, 128 needs a second byte
        // (0x81 0x00), 16383 is 127×128+127 (0xFF 0x7F), and 0x0FFFFFFF is the largest four-byte
        // value.
        int[] values = {0, 127, 128, 16383, 16384, 0x200000, 0x0FFFFFFF};
        byte[][] encoded = {bytes(0x00), bytes(0x7F), bytes(0x81, 0x00), bytes(0xFF, 0x7F),
                bytes(0x81, 0x80, 0x00), bytes(0x81, 0x80, 0x80, 0x00), bytes(0xFF, 0xFF, 0xFF, 0x7F)};
        for (int i = 0; i < values.length; i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MidiWriter writer = new MidiWriter(out);
            writer.writeVarLen(values[i]);
            assertArrayEquals("varlen " + values[i], encoded[i], out.toByteArray());
            // The writer's written counter must grow by exactly the number of bytes emitted.
            assertEquals(encoded[i].length, writer.written);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MidiWriter writer = new MidiWriter(out);
        // 32-bit ints are written big-endian, most significant byte first.
        writer.writeInt32(0x12345678);
        writer.writeInt32(6);
        assertArrayEquals(bytes(0x12, 0x34, 0x56, 0x78, 0, 0, 0, 6), out.toByteArray());

        out = new ByteArrayOutputStream();
        Track empty = new Track();
        // A track with no events writes only its chunk header with a zero length.
        new TrackWriter(empty, out).write();
        assertArrayEquals(bytes('M', 'T', 'r', 'k', 0, 0, 0, 0), out.toByteArray());
        assertEquals(0, empty.length);
        // denominator() returns the plain denominator, 8, not the exponent that is written to the
        // file.
        assertEquals(8, new MidiEvent.TimeSignature(0, 6, 8).denominator());
    }

    /** A copy equals its original, keeps the track count and owns its event data. */
    @Test
    public void copyAndEquals() throws Exception {
        MidiFile file = smallFile();
        MidiFile copy = file.copy();
        assertEquals(file, copy);
        assertEquals(1, copy.getTrackCount());
        // The copy holds its own Track objects, and both files write the same bytes.
        assertNotSame(file.getTrack(0), copy.getTrack(0));
        assertArrayEquals(write(file), write(copy));

        MidiEvent.Tempo tempo = (MidiEvent.Tempo) copy.getTrack(0).getEvents().iterator().next();
        // Changing the copy's tempo makes the files unequal, while the original still reports 120
        // bpm, so events are not shared.
        tempo.setMicroseconds(600000);
        assertFalse(file.equals(copy));
        assertEquals(120, ((MidiEvent.Tempo) file.getTrack(0).getEvents().iterator().next()).bpm());

        MidiFile other = file.copy();
        // An added event and a changed note velocity each break equality, so equals compares event
        // lists and field values.
        other.getTrack(0).addEvent(new MidiEvent.NoteOn(0, 1, 64, 100));
        assertFalse(file.equals(other));
        MidiFile velocity = file.copy();
        for (MidiEvent event : velocity.getTrack(0).getEvents()) {
            if (event instanceof MidiEvent.NoteOn) {
                ((MidiEvent.NoteOn) event).velocity = 90;
            }
        }
        assertFalse(file.equals(velocity));
    }
}

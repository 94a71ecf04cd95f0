/*
 * Low-level big-endian byte output shared by the file, track and event writers. Every IOException
 * is rethrown as MidiException, and written counts the bytes sent through this writer.
 */
package com.dortatia.midi;

import java.io.IOException;
import java.io.OutputStream;

public class MidiWriter {
	OutputStream out;
	int written;
	byte[] buffer = new byte[256];

	MidiWriter(OutputStream outputStream) {
		this.out = outputStream;
		this.written = 0;
	}

	/**
	 * write an int 24
	 */
	static void write24(int i, byte[] data) {
		// Big-endian: 500000 (0x07A120) becomes 0x07, 0xA1, 0x20. Bits above 24 are dropped, and
		// data needs at least three elements.
		data[0] = HexUtil.toByte((i & 0xFF0000) >> 16);
		data[1] = HexUtil.toByte((i & 0x00FF00) >> 8);
		data[2] = HexUtil.toByte((i & 0x0000FF));
	}

	void writeByte(int i) throws MidiException {
		try {
			this.out.write(i);
			this.written++;
		} catch (IOException x) {
			throw (new MidiException(x));
		}
	}
	
	void writeInt32(long i) throws MidiException {
		// Sent as two big-endian shorts, high half first; for example 6 becomes 00 00 00 06.
		writeShort((int) (i >> 16) & 0xffff);
		writeShort((int) i & 0xffff);
	}

	/**
	 * by = provided buffer
	 * n = number of byte to write
	 */
	void writeBytes(byte[] by, int n) throws MidiException {
		try {
			this.out.write(by, 0, n);
			this.written += n;
		}  catch (IOException x) {
			throw (new MidiException(x));
		}
	}

	void writeShort(int i) throws MidiException {
		writeByte((i >> 8) & 0xff);
		writeByte(i & 0xff);
	}

	void writeVarLen(int n) throws MidiException {
		// Variable-length quantity: 7 bits per byte, most significant group first, with the high
		// bit set on every byte but the last. For example 200 writes 0x81 0x48, and 16384 writes
		// 0x81 0x80 0x00; at most four bytes are produced.
		if (n >= 0x80) {
			int a = n >> 7;
			if (a >= 0x80) {
				int b = a >> 7;
				if (b >= 0x80) {
					writeByte(((b >> 7) & 0x7f) | 0x80);
				} 
				writeByte((b & 0x7f) | 0x80);
			} 
			writeByte((a & 0x7f) | 0x80);

		} 
		writeByte(n & 0x7f);
	}

}

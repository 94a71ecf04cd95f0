/*
 * Wraps the IOException from an output stream, so every writer method reports failure through one
 * checked type.
 */
package com.dortatia.midi;

public class MidiException extends Exception {

	public MidiException(Exception e) {
		super(e);
	}

}

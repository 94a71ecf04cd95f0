/*
 * Base for model objects that wrap a JsonData and print as its JSON text.
 */
package com.dortatia.android.chords.model;

public class JsonBacked {
	protected JsonData data;

	public JsonBacked(JsonData data) {
		super();
		this.data = data;
	}

	public String toString() {
		return data.toString();
	}

}

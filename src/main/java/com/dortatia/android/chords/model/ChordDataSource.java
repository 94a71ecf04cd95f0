/*
 * Abstracts where chord JSON comes from: one overall document, plus one document per named set.
 */
package com.dortatia.android.chords.model;

public interface ChordDataSource {

	JsonData getData();

	JsonData getChordData(String name);

}

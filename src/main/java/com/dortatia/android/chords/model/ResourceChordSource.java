/*
 * Loads chord JSON from Android raw resources: getData reads the chord_meta resource, and
 * getChordData maps a fixed set of instrument names to their resource ids. Each load reads the
 * whole stream as text, parses it, and closes the stream in a finally block. IOException and
 * JSONException are printed and reach the caller as a null result, and an unknown name also gives
 * null.
 */
package com.dortatia.android.chords.model;

import android.content.res.Resources;

import com.dortatia.android.chords.ResourceIds;
import com.dortatia.android.lib.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class ResourceChordSource implements ChordDataSource {
	Resources resources;

	public ResourceChordSource(Resources resources) {
		super();
		this.resources = resources;
	}

	public JsonData getData() {
		return loadResource(ResourceIds.InstrumentIds.chord_meta);
	}

	JsonData loadResource(int id) {
		// Starts as null so the finally block only closes a stream that openRawResource actually
		// returned.
		InputStream inputStream = null;
		JsonData data = null;
		try {
			inputStream = resources.openRawResource(id);
			String text = StreamUtils.readAll(inputStream);
			data = new JsonData(text);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	public JsonData getChordData(String name) {
		// 0 marks an unmatched name. Matching is case-sensitive, so "Guitar" returns null without
		// touching resources.
		int id = 0;
		if ("guitar".equals(name)) {
			id = ResourceIds.InstrumentIds.guitar;
		} else if ("ukulele".equals(name)) {
			id = ResourceIds.InstrumentIds.ukulele;
		} else if ("banjo_4c".equals(name)) {
			id = ResourceIds.InstrumentIds.banjo_4c;
		} else if ("bouzouki".equals(name)) {
			id = ResourceIds.InstrumentIds.bouzouki;
		} else if ("cavaquinho".equals(name)) {
			id = ResourceIds.InstrumentIds.cavaquinho;
		}

		if (id == 0) {
			return null;
		}
		return loadResource(id);
	}

}

/*
 * Wraps an org.json JSONObject and exposes lenient getters, where missing or mistyped keys yield 0
 * or null instead of throwing. Only the String constructor can throw, when the text is not a JSON
 * object. getChild and toIntegerList let callers walk nested objects and integer arrays.
 */
package com.dortatia.android.chords.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonData {
	JSONObject json;

	public JsonData(String text) throws JSONException {
		json = new JSONObject(text);
	}

	public JsonData(JSONObject json) {
		this.json = json;
	}

	public static Iterator<String> keysOf(JSONObject json) {
		return json.keys();
	}

	/**
	 * Keeps positions aligned with the array: JSON nulls stay null, and entries that cannot be
	 * read as an int become -1. For example, [3, null, "x"] gives [3, null, -1]. A null array
	 * gives a null list.
	 */
	public static List<Integer> toIntegerList(JSONArray array) {
		List<Integer> list;
		if (array == null) {
			list = null;
		} else {
			list = new ArrayList<Integer>(array.length());

			for (int i = 0; i < array.length(); i++) {
				if (array.isNull(i)) {
					list.add(null);
				} else {
					Integer value = array.optInt(i, -1);
					list.add(value);
				}
			}
		}
		return list;
	}

	public Iterator<String> keys() {
		return keysOf(json);
	}

	public JSONArray getArray(String key) {
		return json.optJSONArray(key);
	}

	public int length() {
		return json.length();
	}

	/**
	 * Returns 0 when the key is missing or its value is not numeric.
	 */
	public int getInt(String key) {
		return json.optInt(key);
	}

	public JSONObject getObject(String key) {
		return json.optJSONObject(key);
	}

	/**
	 * When the key is missing or not an object, the child wraps null, and any getter called on it
	 * then dereferences null.
	 */
	public JsonData getChild(String key) {
		return new JsonData(getObject(key));
	}

	public String toString() {
		return json.toString();
	}

}

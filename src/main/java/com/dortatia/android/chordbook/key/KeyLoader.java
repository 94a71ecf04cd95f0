/*
 * Reads keys from a JSON "keys" array of [name, position] pairs into a list, caching it so later
 * calls return the same list.
 */
package com.dortatia.android.chordbook.key;

import com.dortatia.android.chords.model.JsonBacked;
import com.dortatia.android.chords.model.JsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class KeyLoader extends JsonBacked {
    private List<Key> keys;

    public KeyLoader(JsonData data) {
        super(data);
    }


    public List<Key> loadKeys() {
        if (keys == null) {
            JSONArray list = data.getArray("keys");
            keys = new ArrayList<Key>();
            for (int i = 0; i < list.length(); i++) {
                JSONArray keyData = list.optJSONArray(i);
                // A missing name becomes null and a missing position becomes -1.
                String name = keyData.optString(0, null);
                int position = keyData.optInt(1, -1);
                Key key = new Key(name, position);
                keys.add(key);
            }
        }
        return keys;
    }

    public KeySet createKeySet() {
        return new KeySet(loadKeys());
    }
}

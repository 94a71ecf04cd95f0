/*
 * Holds the key list and finds keys either by list index or by name.
 */
package com.dortatia.android.chordbook.key;

import com.dortatia.android.chords.model.NoteMath;

import java.util.List;

public class KeySet {
    private List<Key> keys;

    public KeySet(List<Key> keys) {
        this.keys = keys;
    }


    /**
     * The normalized value is used as a list index; it is not matched against each Key's
     * getPosition.
     */
    public Key getKey(int position) {
        return keys.get(NoteMath.normalize(position));
    }

    /**
     * Returns the first key whose name matches exactly, or null when none does.
     */
    public Key findKey(String keyName) {
        for (Key key : keys) {
            if (key.getName().equals(keyName)) {
                return key;
            }
        }
        return null;
    }

    public List<Key> getKeys() {
        return keys;
    }
}

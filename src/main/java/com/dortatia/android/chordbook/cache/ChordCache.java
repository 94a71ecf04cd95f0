/*
 * Specializes NoteSet to hold ResourceCache items: the static factory creates empty ChordCache
 * instances and supplies ResourceCache's factory as the item factory, so each item of the set is
 * made by it.
 */
package com.dortatia.android.chordbook.cache;

import com.dortatia.android.chords.model.NoteSet;
import com.dortatia.android.chords.model.Pitch;

public class ChordCache extends NoteSet<ResourceCache> {

    /**
     * Shared by every caller; it is public and not final, so it can be reassigned.
     */
    public static ChordCacheFactory factory = new ChordCacheFactory();

    public static class ChordCacheFactory extends NoteSetFactory {

        protected ChordCache createChordCache() {
            return new ChordCache();
        }

        @Override
        protected Pitch.PitchFactory<ResourceCache> getItemFactory() {
            return ResourceCache.factory;
        }

        @Override
        protected NoteSet create() {
            return createChordCache();
        }
    }
}

/*
 * A Pitch subtype whose factory reports a fixed size through size() and creates plain
 * ResourceCache instances; ChordCache's factory uses it as its item factory.
 */
package com.dortatia.android.chordbook.cache;

import com.dortatia.android.chords.model.Pitch;

public class ResourceCache extends Pitch {

    static ResourceCacheFactory factory = new ResourceCacheFactory();
    /**
     * Static, so changing it changes the size every factory instance reports.
     */
    private static int maxSize = 5;

    static class ResourceCacheFactory extends PitchFactory {
        @Override
        protected int size() {
            return maxSize;
        }

        protected ResourceCache createResourceCache() {
            return new ResourceCache();
        }

        @Override
        protected Pitch create() {
            return createResourceCache();
        }
    }
}

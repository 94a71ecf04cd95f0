/*
 * A named key with an integer position. Equality and hash use only the position, so keys with
 * different names at the same position are equal; toString gives the name.
 */
package com.dortatia.android.chordbook.key;

public class Key {

    private String name;
    private int position;

    public Key(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Key) {
            return ((Key) o).position == position;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return position;
    }

    @Override
    public String toString() {
        return name;
    }


}

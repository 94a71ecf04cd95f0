/*
 * Null-tolerant helper: null becomes "(null)", and anything else becomes its toString().
 */
package com.dortatia.android.lib.util;

public class Strings {

    public static String toSafeString(Object obj) {
        return obj == null ? "(null)" : obj.toString();
    }

    static String SEPARATORS = " ,;";

}

/*
 * Reads a stream to its end as one string using the platform default charset. Line breaks are
 * dropped, so the lines "a" and "b" give "ab", and the stream is left open for the caller to
 * close.
 */
package com.dortatia.android.lib.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {

    public static String readAll(InputStream inputStream) throws IOException {
        InputStreamReader isr = new InputStreamReader(inputStream);
        StringBuilder buffer = new StringBuilder();
        BufferedReader reader = new BufferedReader(isr);

        String line = reader.readLine();
        while (line != null) {
            buffer.append(line);
            line = reader.readLine();
        }
        return buffer.toString();
    }
}

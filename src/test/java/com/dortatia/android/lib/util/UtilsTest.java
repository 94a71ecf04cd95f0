/*
 * Checks the text helpers IntentUtils.getExtrasString, StreamUtils.readAll and
 * Strings.toSafeString, mainly on null, empty and line-break input.
 */
package com.dortatia.android.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner is needed because Intent and its extras are Android classes.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** Extras text is "(null)" for a null intent or no extras, and names the key otherwise. */
    @Test
    public void extrasString() {
        assertEquals("(null)", IntentUtils.getExtrasString(null));
        // An intent with an action but no extras is reported the same way as a null intent.
        assertEquals("(null)", IntentUtils.getExtrasString(new Intent("a")));
        // Only the key's presence is checked, so the exact layout of the extras text can change
        // without breaking this test.
        String text = IntentUtils.getExtrasString(new Intent("a").putExtra("chordKey", 3));
        assertTrue(text, text.contains("chordKey"));
    }

    /** readAll drops line breaks; toSafeString never returns null. */
    @Test
    public void readAllAndSafeString() throws Exception {
        // Both LF and CRLF endings are dropped, and so is the trailing newline, so the result is
        // "abc".
        String text = "a\nb\r\nc\n";
        assertEquals("abc", StreamUtils.readAll(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
        assertEquals("", StreamUtils.readAll(new ByteArrayInputStream(new byte[0])));
        assertEquals("(null)", Strings.toSafeString(null));
        // Non-string values are turned into their text, so 12 becomes "12".
        assertEquals("12", Strings.toSafeString(12));
    }
}

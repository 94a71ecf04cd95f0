/*
 * Tests the logging helpers under Robolectric, with ShadowLog capturing log lines and ShadowToast
 * counting toasts. Before each test the AppLogger singleton is cleared by reflection, its id
 * counter is set to 0 and the captured log is emptied. Object numbering and the one-time version
 * toast therefore start fresh in every test.
 */
package com.dortatia.android.lib.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.dortatia.log.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Before
    public void resetSingleton() throws Exception {
        // The singleton field is private, so reflection clears it; getInstance then builds a new
        // logger at its starting level.
        Field instance = AppLogger.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Object numbers restart at 1 in each test.
        AppLogger.idCounter = 0;
        ShadowLog.reset();
    }

    /** Tags: Logger joins prefix and tag, AppLogger prefixes "APP"; disabled Logger logs nothing. */
    @Test
    public void tags() {
        assertEquals("crdChords", Logger.buildTag("crd", "Chords"));
        // Logger is disabled, so nothing is loggable, not even ERROR.
        assertFalse(Logger.isLoggable("crdChords", Log.ERROR));
        // AppLogger tags are "APP" followed by the class's simple name.
        assertEquals("APPLoggingActivity", AppLogger.getTag(LoggingActivity.class));
    }

    /** The level starts at WARN and println numbers each object by its first log. */
    @Test
    public void levelsAndNumberedLines() {
        AppLogger logger = AppLogger.getInstance();
        // The starting level is WARN, which DEBUG falls below.
        assertFalse(logger.isLoggable(Log.DEBUG));
        assertTrue(logger.isLoggable(Log.WARN));
        assertTrue(logger.isLoggable(Log.ERROR));

        Object first = new Object();
        String second = "text";
        logger.println(first, Log.WARN, null, "a");
        logger.println(second, Log.ERROR, "T", "b");
        logger.println(first, Log.WARN, null, "c");
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.add(item.tag + " " + item.type + " " + item.msg);
        }
        // Each captured line is tag, level and message. A null tag becomes "APPTk", 5 and 6 are
        // Log.WARN and Log.ERROR, and the message starts with the object's class and its number.
        // The number is fixed on the object's first log, so the third line reuses 1.
        assertEquals(List.of("APPTk 5 Object(1) a", "T 6 String(2) b", "APPTk 5 Object(1) c"), lines);
    }

    /** The first LoggingActivity shows the package and version toast; a second one shows none. */
    @Test
    public void versionToastOnce() {
        Robolectric.buildActivity(LoggingActivity.class).setup();
        // The toast text is the package name, a line break and the version.
        String expected = RuntimeEnvironment.getApplication().getPackageName() + "\nversion 1.0/1";
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(expected, ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(LoggingActivity.class).setup();
        // The count covers both activities, so staying at 1 shows the second one showed nothing.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}

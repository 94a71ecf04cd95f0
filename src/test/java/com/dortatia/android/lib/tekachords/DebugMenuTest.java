/*
 * Drives the debug menu from the main screen under Robolectric. With DebugFlags enabled, the main
 * activity's Debug menu item starts MainMenuActivity, whose list is the test menu. The test clicks
 * its items, then checks that the "test all keys" flag makes one key press cycle through every
 * key. DebugFlags is global, so it is turned off after each test.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dortatia.android.lib.tekachords.res.R;
import com.dortatia.android.lib.tekachords.test.MainMenuActivity;
import com.dortatia.chords.Note.NoteName;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug menu, opened from the main screen with DebugFlags enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    @After
    public void disableDebug() {
        DebugFlags.setEnabled(false);
    }

    /** The Debug item opens the menu; its toggles, submenu and the automatic key cycle work. */
    @Test
    public void debugMenuTogglesAndKeyCycle() {
        // Gives every data source a 500 ms duration so ShadowMediaPlayer can prepare and start the
        // files TouchHandler writes.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        DebugFlags.setEnabled(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ChordApp app = ChordApp.getInstance();
        // The item is found by its string resource; true means the click was handled.
        assertTrue(shadowOf(main.get()).clickMenuItem(R.string.menu_debug));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), intent.getComponent().getClassName());

        // The main activity is paused before the menu activity is built, as when one activity
        // starts another.
        main.pause();
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
        // The fragment's view is the ListView itself, placed in android.R.id.content.
        ListView list = (ListView) menu.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("Activities", list.getAdapter().getItem(0).toString());
        assertEquals("toggle test all keys", list.getAdapter().getItem(3).toString());
        // Item 4 shows a toast starting with "width ".
        shadowOf(list).performItemClick(4);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("width "));
        // Item 3 turns testAllKeys on and shows the new value in a toast.
        shadowOf(list).performItemClick(3);
        assertTrue(app.testAllKeys);
        assertEquals("true", ShadowToast.getTextOfLatestToast());

        // Item 0 opens the Activities submenu in the same list, with four items; its item 3 starts
        // AboutActivity.
        shadowOf(list).performItemClick(0);
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(3);
        assertEquals(AboutActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        main.resume();
        // With testAllKeys on, pressing C starts an automatic cycle. After 1 ms the key is Db;
        // after a second it has gone round the octave, stopped on B and turned the flag off.
        main.get().keyView.keyButtons[NoteName.C.ordinal()].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(NoteName.Db, app.noteName);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(NoteName.B, app.noteName);
        assertFalse(app.testAllKeys);
        // The title is just B, since the chord type is Major.
        assertEquals("B", main.get().chordNameView.getText().toString().trim());
    }
}

/*
 * Drives MainActivity as a user would, under Robolectric with the manifest's application and the
 * real resources. Each test starts from a fresh activity over the shared ChordApp, then presses
 * keys, type buttons, the instrument dialog, the position list and the fret diagram. Helpers read
 * what is shown: the title text, the Voicing behind each list row, and the pitch classes each
 * position sounds. noteOns parses the MIDI file TouchHandler writes, to check what was played.
 */
package com.dortatia.android.lib.tekachords;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortatia.android.chordbook.book.ChordBook;
import com.dortatia.android.chords.fingering.FingeringBook;
import com.dortatia.android.chords.fingering.Fretting;
import com.dortatia.android.chords.fingering.Voicing;
import com.dortatia.android.chords.model.MidiNote;
import com.dortatia.android.lib.tekachords.res.R;
import com.dortatia.chords.ChordTheory.ChordType;
import com.dortatia.chords.Note.NoteName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as a user drives it, with the manifest's application and the real resources.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ChordApp app;

    @Before
    public void launch() {
        // Every media source gets a 500 ms duration, so the players TouchHandler creates can
        // prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        app = ChordApp.getInstance();
    }

    static void draw(View view) {
        // Pending main-looper work runs first, then the view draws into a bitmap of its own size.
        // Drawing sets the layout fields that the touch tests read, such as originX and
        // fretHeight.
        shadowOf(Looper.getMainLooper()).idle();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    String title() {
        return activity.chordNameView.getText().toString().trim();
    }

    List<Voicing> positions() {
        List<Voicing> positions = new ArrayList<Voicing>();
        ListView list = activity.chordListView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each list row's item is a ChordItem carrying its Voicing.
            positions.add(((ChordItem) list.getAdapter().getItem(i)).voicing);
        }
        return positions;
    }

    /** Every position sounds only the given pitch classes (relative to C), the first one included. */
    void assertSounds(int... pitchClasses) {
        // An empty list would pass the loop vacuously, so it fails here first.
        assertTrue(positions().size() > 0);
        for (Voicing voicing : positions()) {
            List<Integer> sounding = new ArrayList<Integer>();
            for (int i = 0; i < voicing.getStringCount(); i++) {
                MidiNote note = voicing.getSoundingNotes().get(i);
                if (note != null) {
                    // A MIDI pitch modulo 12 is its pitch class counted from C, since C sits at
                    // multiples of 12. Example: 52 gives 4 (E) and 55 gives 7 (G).
                    sounding.add(note.getValue() % 12);
                }
            }
            // The first pitch class, the root, must sound on some string.
            assertTrue(voicing.toString(), sounding.contains(pitchClasses[0]));
            for (int pitchClass : sounding) {
                boolean inChord = false;
                for (int allowed : pitchClasses) {
                    inChord |= allowed == pitchClass;
                }
                // Any sounding class outside the list fails, naming the position.
                assertTrue(voicing + " sounds " + pitchClass, inChord);
            }
        }
    }

    void chooseInstrument(int index) {
        // The instrument button opens an AlertDialog, and the index picks from its list in dialog
        // order: 1 is ukulele and 5 is mandolin.
        activity.findViewById(R.id.instrument_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(index);
    }

    /** The start shows guitar, C Major: title, diagram, keyboard, type grid and positions. */
    @Test
    public void startShowsGuitarCMajor() {
        // The activity runs inside the manifest's application, which is ChordApp.getInstance().
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertEquals("C", title());
        assertEquals("Guitar", activity.instrumentNameView.getText().toString());
        Voicing shown = activity.chordView.voicing;
        // The first guitar position in C is the open C shape; its fingers are null where a string
        // is muted or open.
        assertEquals("[null, 3, 2, 0, 1, 0]", shown.getFrets().toString());
        assertEquals("[null, 3, 2, null, 1, null]", shown.getFingers().toString());
        draw(activity.getWindow().getDecorView());
        for (KeyButton key : activity.keyView.keyButtons) {
            assertNotNull(key);
        }
        // One type button exists for each chord with guitar shapes; the other slots are null.
        assertEquals(app.fingeringBook.getChords().size(), countTypeButtons());
        assertTrue(positions().size() >= 3);
        // The diagram shows the first entry of the sorted list.
        assertSame(shown, positions().get(0));
        // A position measured with no width limit, as a scrolling parent does, stays visible.
        View row = activity.chordListView.getAdapter().getView(0, null, activity.chordListView);
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(row.getMeasuredWidth() > 0 && row.getMeasuredHeight() > 0);
    }

    int countTypeButtons() {
        int count = 0;
        for (TypeButton button : activity.typeView.buttons) {
            count += button == null ? 0 : 1;
        }
        return count;
    }

    /** A key on the keyboard changes the title and the positions to that key. */
    @Test
    public void keyChangesPositions() {
        activity.keyView.keyButtons[NoteName.D.ordinal()].performClick();
        assertEquals("D", title());
        // D major sounds D, F# and A: 2, 6 and 9.
        assertSounds(2, 6, 9);
        assertSame(positions().get(0), activity.chordView.voicing);
    }

    /** A type in the grid lists its positions; a type the instrument lacks falls back to Major. */
    @Test
    public void typeChangesPositionsAndFallsBackToMajor() {
        activity.typeView.buttons[ChordType.MINOR_7.ordinal()].performClick();
        assertEquals("Cm7", title());
        // C minor seventh sounds 0, 3, 7 and 10.
        assertSounds(0, 3, 7, 10);

        activity.typeView.buttons[ChordType.MAJOR_9_B5.ordinal()].performClick();
        // The type is picked on guitar, then ukulele (index 1) is chosen. The ukulele has no
        // shapes for that type, so its button is gone and no position is shown.
        chooseInstrument(1);
        assertNull(activity.typeView.buttons[ChordType.MAJOR_9_B5.ordinal()]);
        assertNull(app.voicing);
        activity.keyView.keyButtons[NoteName.E.ordinal()].performClick();
        // The next key press falls back to Major, so E major sounds 4, 8 and 11.
        assertEquals(ChordType.MAJOR, app.chordType);
        assertEquals("E", title());
        assertSounds(4, 8, 11);
    }

    /** A picked position is shown and played: a MIDI file of exactly its notes. */
    @Test
    public void pickedPositionIsShownAndPlayed() throws Exception {
        // Tapping the second row shows it in the diagram, stores index 1 and plays it.
        shadowOf(activity.chordListView).performItemClick(1);
        Voicing picked = positions().get(1);
        assertSame(picked, activity.chordView.voicing);
        assertEquals(1, app.position);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(app.touchHandler.player).getState());

        // The expected notes are the sounding pitches in string order with muted strings skipped,
        // the order in which TouchHandler adds its NoteOns.
        List<Integer> expected = new ArrayList<Integer>();
        for (int i = 0; i < picked.getStringCount(); i++) {
            if (picked.getSoundingNotes().get(i) != null) {
                expected.add(picked.getSoundingNotes().get(i).getValue());
            }
        }
        byte[] midi = Files.readAllBytes(new File(app.getCacheDir(), "chord.mid").toPath());
        assertEquals(expected, noteOns(midi));
    }

    /** The notes of the NoteOn events of a one-track standard MIDI file. */
    static List<Integer> noteOns(byte[] midi) {
        List<Integer> notes = new ArrayList<Integer>();
        // Skips the 14-byte header chunk and the 8-byte track chunk header, landing on the first
        // event's delta.
        int at = 14 + 8;
        while (at < midi.length) {
            // Delta times are variable-length: a byte with the high bit set is followed by
            // another.
            while ((midi[at++] & 0x80) != 0) {
                // delta bytes
            }
            int status = midi[at++] & 0xFF;
            if (status == 0xFF) {
                // A meta event is its type byte, one length byte and that many data bytes; at
                // points at the type, so the skip is 2 plus the length.
                at += 2 + midi[at + 1];
            } else if ((status & 0xF0) == 0xC0) {
                // A program change has one data byte.
                at += 1;
            } else {
                // The other channel events read here have two data bytes; only a NoteOn's first
                // one, the note number, is kept.
                if ((status & 0xF0) == 0x90) {
                    notes.add((int) midi[at]);
                }
                at += 2;
            }
        }
        return notes;
    }

    /** The instrument dialog lists nine instruments; a choice is saved and rebuilds the screen. */
    @Test
    public void instrumentDialogRebuildsScreen() {
        // Tapping the instrument name opens the same dialog as the button.
        activity.findViewById(R.id.instrument_name).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(9, dialog.getListView().getCount());
        // Each entry shows the instrument's name followed by its tuning's note names.
        assertEquals("Ukulele G C E A", dialog.getListView().getAdapter().getItem(1).toString());

        chooseInstrument(1);
        // The choice is saved in the default shared preferences under "instrument".
        assertEquals("ukulele", PreferenceManager.getDefaultSharedPreferences(app).getString("instrument", null));
        assertEquals("Ukulele", activity.instrumentNameView.getText().toString());
        assertEquals(4, activity.chordView.voicing.getStringCount());
        assertEquals(app.fingeringBook.getChords().size(), countTypeButtons());
        // Ukulele has shapes for fewer types than exist, so some buttons are null.
        assertTrue(countTypeButtons() < ChordType.values().length);
        assertSounds(0, 4, 7);
    }

    /** A linked instrument uses its base's shapes, moved by the tuning shift. */
    @Test
    public void linkedInstrumentUsesBaseShapes() {
        // Index 5 is the mandolin, a linked instrument over banjo_4c.
        chooseInstrument(5);
        assertEquals("Mandolin", activity.instrumentNameView.getText().toString());
        assertSounds(0, 4, 7);

        ChordBook book = app.chordBook;
        FingeringBook banjo = new FingeringBook(book, book.findInstrument("banjo_4c"));
        // A mandolin in C matches banjo_4c in F: the transposition is 7, and normalize(0 - 7)
        // gives 5, which is F.
        Fretting banjoInF = banjo.getChordSet(book.findChord("Major")).createFretting(book.findKey("F"));
        assertEquals(banjoInF.size(), positions().size());
        for (int i = 0; i < banjoInF.size(); i++) {
            // The frets match entry by entry, since both lists are sorted by frets.
            assertEquals(banjoInF.getEntry(i).getFrets(), positions().get(i).getFrets());
        }
    }

    /** A tap right of or below the strings cycles the labels; elsewhere the chord plays. */
    @Test
    public void diagramTapCyclesLabelsOrPlays() {
        FretboardTouchView view = activity.chordView;
        draw(view);
        // Halfway down the third fret row.
        float middleY = view.originY + view.fretHeight * 2.5f;
        // Eight string gaps from the first string lies right of a six-string diagram, which spans
        // five gaps.
        float right = view.originX + 8 * view.stringGap;
        tap(view, right, middleY);
        // Each label tap moves the mode one step: ABS_SHARP here, ABS_B after the lower tap, then
        // IN_CHORD.
        assertEquals(ChordApp.DisplayMode.ABS_SHARP, app.displayMode);
        tap(view, view.originX + view.stringGap, view.originY + view.fretHeight * 4);
        assertEquals(ChordApp.DisplayMode.ABS_B, app.displayMode);
        // A tap at originY, the top of the frets, leaves the mode unchanged.
        tap(view, right, view.originY);
        assertEquals(ChordApp.DisplayMode.ABS_B, app.displayMode);
        tap(view, right, middleY);
        assertEquals(ChordApp.DisplayMode.IN_CHORD, app.displayMode);

        // No player exists until a chord is played.
        assertNull(app.touchHandler.player);
        tap(view, view.originX + view.stringGap * 2, middleY);
        // Idling lets posted touch work run before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(app.touchHandler.player).getState());
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at the same point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Left-handed mirrors the strings and gives the instrument name a second line. */
    @Test
    public void leftHandedMirrorsStrings() {
        // commit writes synchronously, so the preference is set before the activity resumes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("left_handed", true).commit();
        // Pausing and resuming makes the activity read the preference again.
        controller.pause().resume();
        assertEquals("Guitar\nLeft-handed", activity.instrumentNameView.getText().toString());
        draw(activity.chordView);
        // Left-handed, string 0 is drawn in the last of the six places.
        assertEquals(5, activity.chordView.mapStringIndex(0));
    }

    /** Rotation keeps type, key and position in the landscape layout; a relaunch restores them. */
    @Test
    public void stateSurvivesRotationAndRelaunch() {
        activity.typeView.buttons[ChordType.MINOR.ordinal()].performClick();
        activity.keyView.keyButtons[NoteName.D.ordinal()].performClick();
        shadowOf(activity.chordListView).performItemClick(1);

        // Landscape qualifiers plus a configuration change apply the landscape layout.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(app.getResources().getConfiguration()));
        assertEquals(LinearLayout.HORIZONTAL, activity.rootLayout.getOrientation());
        // The type grid has four columns in landscape.
        assertEquals(4, activity.typeView.columns);
        assertEquals("Dm", title());
        assertSame(positions().get(1), activity.chordView.voicing);

        controller.pause().stop().destroy();
        // A new activity over the same application shows the saved type, key and position.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Dm", title());
        assertEquals(1, app.position);
        assertSame(positions().get(1), activity.chordView.voicing);
    }
}

/*
 * Main chord screen that keeps its selection in the shared ChordApp state and rebuilds its views
 * from that state. The key, chord type and shape callbacks update the state, reloadChords rebuilds
 * the voicing list and picks one, and updateChordDisplay draws it. When a test-cycle flag is on,
 * updateChordDisplay also posts the next key, chord type or instrument to the handler. onResume
 * creates that handler and calls refreshState, which rebuilds the layout only when something
 * relevant changed, and onPause clears the handler so pending steps do nothing. The chord is saved
 * to the instance bundle and, on destroy, to preferences, and onCreate reads them back in that
 * order.
 */
package com.dortatia.android.lib.tekachords;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dortatia.android.chordbook.chord.Chord;
import com.dortatia.android.chords.fingering.ChordSet;
import com.dortatia.android.chords.fingering.Fretting;
import com.dortatia.android.chords.fingering.Voicing;
import com.dortatia.android.lib.tekachords.res.R;
import com.dortatia.android.lib.tekachords.test.MainMenuActivity;
import com.dortatia.chords.ChordTheory;
import com.dortatia.chords.ChordTheory.ChordType;
import com.dortatia.chords.Instrument;
import com.dortatia.chords.Instrument.InstrumentType;
import com.dortatia.chords.Note;
import com.dortatia.chords.Note.NoteName;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: chord diagram with key, chord type, shape and instrument selection.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener, ChordListener {

    static String TAG = ChordApp.tagFor(MainActivity.class);
    /**
     * Bundle key under which onSaveInstanceState stores the serialized chord and onCreate reads it
     * back.
     */
    static String STATE_KEY = "chord";

    /**
     * Root of the chord layout. Its orientation is vertical in portrait and horizontal otherwise,
     * and messageHandler reads it to tell which layout is showing.
     */
    LinearLayout rootLayout;

    // Chord view
    FretboardTouchView chordView;

    ChordKeyboard keyView;

    TextView chordNameView;
    ChordTypeGrid typeView;

    ChordListView chordListView;

    /**
     * Voicings from the last reloadChords call, in the same order as the list view's items, so
     * appState.position indexes both.
     */
    List<Voicing> chordItems;

    /**
     * Title of the last voicing shown; setupView puts it back into the name view after a rebuild.
     */
    CharSequence chordTitle;

    TextView instrumentNameView;

    /**
     * Last text put into the instrument name view, reused by the no-position toast in
     * updateChordDisplay.
     */
    String instrumentLabel;

    ChordApp appState;

    /**
     * Created in onResume and set to null in onPause. Cycle steps are posted to it, and each
     * posted step checks it again before running, so no step acts while the screen is paused.
     */
    Handler handler;

    // handles the messages sent by the chord view
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            boolean landscape = (rootLayout.getOrientation() == LinearLayout.HORIZONTAL);
            switch (m.what) {
                case 1: {
                    if (landscape) {
                        showInstrumentDialog();
                    } else {
                        if (appState.isBasic()) {
                            openSettings();
                        } else {
                            showInstrumentDialog();
                        }
                    }
                }
                break;
                case 2: {
                    if (appState.isBasic()) {
                        if (landscape) {
                            openAbout();
                        } else {
                            showInstrumentDialog();
                        }
                    } else {
                        openSettings();
                    }
                }
                break;
                case 3: {
                    if (landscape) {
                        openSettings();
                    } else {
                        if (appState.isBasic()) {
                            openAbout();
                        } else {
                            openSettings();
                        }

                    }
                }
                break;

                default: {
                    super.handleMessage(m);
                }
                break;
            }
        }
    };

    boolean initialized = false;

    boolean cyclingKeys = false;
    /**
     * Last applied leftHanded value; a change forces a rebuild in refreshState.
     */
    boolean lastLeftHanded = false;
    boolean unusedFlag = false;

    /**
     * Returns true only for the three menu entries handled here, so onOptionsItemSelected skips
     * the default handling for them.
     */
    @SuppressLint("NewApi")
    private boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == R.string.menu_settings) {
            openSettings();
        } else if (item.getItemId() == R.string.menu_about) {
            openAbout();
        } else if (item.getItemId() == R.string.menu_debug) {
            boolean monkeyTest = false;
            // isUserAMonkey is called only on FROYO and later; the debug screen is not opened
            // during a monkey run, and on older versions it always opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                monkeyTest = ActivityManager.isUserAMonkey();
            }

            if (!monkeyTest) {
                Intent intent = new Intent(this, MainMenuActivity.class);
                startActivity(intent);
            }
        } else {
            return false;
        }
        return true;

    }

    /**
     * reloadChords passes the chord looked up here to the fingering book, so chordType and chord
     * must always be changed together through this method.
     */
    private void setChordType(ChordType type) {
        appState.chordType = type;
        appState.chord = appState.chordBook.findChord(ChordTheory.chordTypeName(type));

    }

    /**
     * Keeps noteName and the key found by its name in step; reloadChords builds frettings from the
     * key.
     */
    private void setKeyType(NoteName type) {
        appState.noteName = type;
        appState.key = appState.chordBook.findKey(Note.noteName(type));
    }

    /**
     * Rebuilds the shape list for the current instrument, chord and key, then selects the shape at
     * position. With smart set and nothing found, it switches to MAJOR and retries once. The retry
     * passes false, so it cannot recurse again, and a failing MAJOR is not retried.
     */
    private void reloadChords(boolean smart) {

        // Starts empty on each call, so a missing fingering book, chord set or fretting each end
        // with no shapes and a null voicing.
        chordItems = new ArrayList<>();
        if (appState.fingeringBook != null) {

            ChordSet chordSet = appState.fingeringBook.getChordSet(appState.chord);

            if (chordSet != null) {
                Fretting fretting = chordSet.createFretting(appState.key);
                if (fretting != null) {
                    int positionCount = fretting.size();
                    for (int i = 0; i < positionCount; i++) {
                        chordItems.add(fretting.getEntry(i));
                    }
                }
            }
        }
        // The list view gets one ChordItem per voicing, in the same order, before its adapter is
        // told that the data changed.
        chordListView.items.clear();
        for (Voicing item : chordItems) {
            ChordItem modelItem = new ChordItem();
            modelItem.voicing = item;
            chordListView.items.add(modelItem);
        }

        chordListView.adapter.notifyDataSetChanged();
        if (chordItems.size() > 0) {
            // An out-of-range position falls back to the first shape, so position 4 with 3 shapes
            // selects shape 0. The position value itself is kept.
            if (appState.position >= 0 && appState.position < chordItems.size()) {
                appState.voicing = chordItems.get(appState.position);
            } else {
                appState.voicing = chordItems.get(0);
            }
        } else {
            appState.voicing = null;
        }

        // auto change chord type
        if (appState.voicing == null && smart) {
            // When the type is already MAJOR nothing is retried, and the empty result falls
            // through to updateChordDisplay and its no-position toast.
            if (appState.chordType != ChordType.MAJOR) {
                setChordType(ChordType.MAJOR);
                // try again; the retry updates the display itself
                reloadChords(false);
                return;
            }
        }

        updateChordDisplay();
    }

    private void openSettings() {
        Intent intent;
        // Picks one of two preference screens by API level, with HONEYCOMB as the dividing line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            intent = new Intent(this, PrefsActivityV11.class);
        } else {
            intent = new Intent(this, PrefsActivityV7.class);
        }

        startActivity(intent);

    }

    private void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Reloads without the MAJOR fallback, so a chord type with no shapes stays selected.
     */
    private void refresh() {
        reloadChords(false);
    }

    @Override
    public void onShapeSelected(int position, Voicing item) {
        appState.position = position;
        appState.voicing = item;
        updateChordDisplay();
        playSelected();
    }

    /**
     * Builds a new view tree on every call, so all chord views are recreated from appState, and
     * the new tree replaces whatever the content frame held before. The layout is picked from
     * config.orientation.
     */
    void setupView(Configuration config) {
        Log.i(TAG, "SetupView: " + (appState.voicing != null ? appState.voicing.toString() : "no position")
                + " orientation " + config.orientation);
        rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams layoutParams;
        int orientation = config.orientation;

        chordView = new FretboardTouchView(this, messageHandler);
        chordView.setId(R.id.chord_view);

        chordListView = new ChordListView(this, this);
        chordListView.setBackgroundResource(0);
        chordListView.setId(R.id.chord_list_view);
        typeView = new ChordTypeGrid(this, this);
        typeView.setId(R.id.type_view);
        keyView = new ChordKeyboard(this, this);
        keyView.setId(R.id.key_view);

        // Portrait stacks the fretboard (weight 5) over a row (weight 8). The row holds a column
        // of keys and types (weight 3) beside the shape list (weight 1), and inside the column
        // keys take 3 parts and types 7.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 5f);
            rootLayout.addView(chordView, layoutParams);

            LinearLayout smallRootLayout = new LinearLayout(this);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 8f);
            smallRootLayout.setOrientation(LinearLayout.HORIZONTAL);
            rootLayout.addView(smallRootLayout, layoutParams);

            LinearLayout keyButtonsLayout = new LinearLayout(this);
            layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 3f);
            keyButtonsLayout.setOrientation(LinearLayout.VERTICAL);
            smallRootLayout.addView(keyButtonsLayout, layoutParams);

            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3f);
            keyButtonsLayout.addView(keyView, layoutParams);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 7f);
            keyButtonsLayout.addView(typeView, layoutParams);

            layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            smallRootLayout.addView(chordListView, layoutParams);

        } else {
            // Landscape puts a column at weight 11 beside the type grid (7) and the shape list
            // (3), so the column gets 11 of 21 parts of the width; inside it the fretboard and
            // keys split 5 to 2.
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout leftLayout = new LinearLayout(this);
            layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 11f);
            leftLayout.setOrientation(LinearLayout.VERTICAL);

            rootLayout.addView(leftLayout, layoutParams);
            // top-left
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 5f);
            leftLayout.addView(chordView, layoutParams);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 2f);
            leftLayout.addView(keyView, layoutParams);

            layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 7f);
            rootLayout.addView(typeView, layoutParams);

            layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 3f);
            rootLayout.addView(chordListView, layoutParams);

        }

        int actionHeight = 48;
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(new GreetingLayout(this), new LayoutParams(LayoutParams.MATCH_PARENT, actionHeight));
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Only rootLayout goes into the content frame, and removeAllViews first drops the tree
        // left by any earlier setupView call.
        ViewGroup contentFrame = findViewById(R.id.content);
        contentFrame.removeAllViews();
        contentFrame.addView(rootLayout);

        // These views come from the main layout set in onCreate, not from the rebuilt tree, so
        // only their text and listeners are refreshed here.
        chordNameView = findViewById(R.id.chord_name);
        instrumentNameView = findViewById(R.id.instrument_name);

        findViewById(R.id.instrument_button).setOnClickListener(this);
        findViewById(R.id.settings_button).setOnClickListener(this);
        instrumentNameView.setOnClickListener(this);
        View titleView = findViewById(R.id.title);
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }

        chordNameView.setText(chordTitle);

        updateChordName();

    }

    @Override
    public void onChordTypeSelected(ChordType chordType) {

        // Choosing a different type resets to the first shape, while choosing the same type keeps
        // the position; the smart reload may still switch to MAJOR when the type has no shapes.
        if (chordType != appState.chordType) {
            appState.position = 0;
        }
        setChordType(chordType);
        reloadChords(true);
        playSelected();
    }

    void setInstrument(InstrumentType instrument) {
        // Only the saved preference changes here. refreshState then compares the instrument before
        // and after applyDefaultInstrument and rebuilds when they differ.
        if (instrument != appState.currentType) {
            appState.position = 0;
        }
        Prefs.saveInstrument(Instrument.instrumentKey(instrument));
        refreshState();
    }

    @Override
    public void onKeySelected(NoteName keyType) {
        if (keyType != appState.noteName) {
            appState.position = 0;
        }
        setKeyType(keyType);
        reloadChords(true);
        playSelected();
    }

    void applyConfiguration() {

        setupView(getResources().getConfiguration());
    }

    void updateInstrumentName() {

        TextView textView = findViewById(R.id.instrument_name);
        if (textView != null) {
            CharSequence instrumentName = Instrument.instrumentName(appState.currentType);
            String value;
            // In left-handed mode the label gets a second line, so it reads as the instrument
            // name, a newline, and the left-handed string.
            if (appState.isLeftHanded()) {
                // show the two lines
                value = String.format("%s\n%s", instrumentName, getString(R.string.left_handed));
            } else {

                value = instrumentName.toString();
            }
            textView.setText(value);
            instrumentLabel = value;
        }

    }

    /**
     * Rebuilds the views and reloads chords only on the first call, a leftHanded change
     * (interactive mode only), an instrument change, or whenever settingsChanged is set.
     * oldInstrument must be read before applyDefaultInstrument.
     */
    void refreshState() {
        InstrumentType oldInstrument = appState.currentType;
        boolean forceRefresh = false;
        appState.applyDefaultInstrument();

        if (!initialized) {
            initialized = true;
            forceRefresh = true;
        }

        // Auto play and left-handedness are read from preferences only in interactive mode;
        // otherwise appState keeps its current values, and a left-hand change cannot force a
        // rebuild.
        if (appState.isInteractive()) {

            appState.autoPlay = Prefs.autoPlay();

            appState.leftHanded = Prefs.isLeftHanded();

            if (appState.leftHanded != lastLeftHanded) {
                lastLeftHanded = appState.leftHanded;
                forceRefresh = true;
            }
        }

        if (oldInstrument != appState.currentType) {
            forceRefresh = true;
        }

        // settingsChanged is not cleared here, so every call rebuilds while it stays set.
        if (appState.settingsChanged) {
            forceRefresh = true;
        }

        if (forceRefresh) {
            applyConfiguration();
            refresh();
        }
    }

    void updateChordName() {

        updateInstrumentName();

    }

    /**
     * Plays only with auto play on and a shape selected, and never while one of the automatic
     * cycles (testAllChords, testAllInstruments, testAllKeys) is on.
     */
    void playSelected() {
        // don't play in auto mode
        if (appState.isAutoPlay() && (appState.voicing != null)) {
            if (!appState.testAllChords && !appState.testAllInstruments && !appState.testAllKeys) {
                appState.touchHandler.play(appState.voicing);
            }
        }
    }

    void updateChordDisplay() {

        // The fretboard view reads the voicing when it redraws, so the voicing is set before
        // invalidate.
        chordView.voicing = appState.voicing;
        chordView.invalidate();

        // With no voicing the title keeps the previous chord name, and only the toast reports the
        // miss.
        if (appState.voicing == null) {
            Toast.makeText(getBaseContext(), String.format("No position found for %s", instrumentLabel), Toast.LENGTH_SHORT)
                    .show();
        } else {
            chordTitle = ChordTheory.chordTitle(appState.noteName, appState.chordType);
            chordNameView.setText(chordTitle);
        }

        // Chord type cycle: startChordType remembers the starting ordinal. Types with no chord
        // set are skipped. Starting at ordinal 3, it visits 4, 5 and so on, wraps to 0, and stops
        // on reaching 3.
        if (appState.testAllChords) {
            if (appState.startChordType == null) {
                appState.startChordType = appState.chordType.ordinal();
            }

            int type = appState.chordType.ordinal();
            while (true) {
                type++;
                type = type % ChordTheory.CHORD_TYPE_COUNT;
                if (type == appState.startChordType) {
                    // no more key
                    if (!appState.testAllInstruments) {
                        // The cycle stays on when testAllInstruments is running, so it repeats for
                        // the next instrument.
                        appState.testAllChords = false;
                    }
                    appState.startChordType = null;
                    break;
                }
                final ChordType chordType = ChordTheory.CHORD_TYPES[type];
                Chord chord = appState.chordBook.findChord(ChordTheory.chordTypeName(chordType));
                if (appState.fingeringBook.getChordSet(chord) == null) {
                    Log.i(TAG, "no chord for " + chord);
                    continue;
                }
                Log.i(TAG, "index " + type + " / " + appState.startChordType);
                // The step is posted with a 1 ms delay instead of being called directly, so this
                // update finishes first; onChordTypeSelected then reloads and calls
                // updateChordDisplay again, which continues the cycle.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (handler != null) {
                                onChordTypeSelected(chordType);
                            }
                        }
                    }, 1);
                }
                // Returning here leaves the key and instrument cycles until the chord cycle
                // reaches its start.
                return;
            }
        }

        // Key cycle: startKey remembers the starting ordinal. Each call posts the next key, and
        // the cycle stops when the next key would be the start again.
        if (appState.testAllKeys) {
            if (appState.startKey == null) {
                appState.startKey = appState.noteName.ordinal();
            }

            // The last ordinal wraps to 0, so a start on the last note visits 0, 1 and onward and
            // stops one step before coming back to the start.
            int index = (appState.noteName.ordinal() + 1) % Note.NOTE_COUNT;
            if (index != appState.startKey) {
                final NoteName nextNoteName = Note.NOTES[index];
                if (handler != null) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (handler != null) {
                                onKeySelected(nextNoteName);
                            }
                        }
                    }, 1);
                }
                return;
            } else {
                appState.startKey = null; // reset
                // testAllKeys stays on only when testAllInstruments and testAllChords are both on, so
                // the keys are cycled again for the next chord type.
                if (!appState.testAllInstruments || !appState.testAllChords) {
                    // stop
                    appState.testAllKeys = false;
                }
            }

        }

        // Instrument cycle: startInstrument remembers the starting index.
        if (appState.testAllInstruments) {
            if (appState.startInstrument == null) {
                appState.startInstrument = appState.currentIndex;
            }

            // Unlike the other cycles, this one still posts the move back to the start instrument
            // after clearing every flag, so a run ends on the instrument it began with.
            int index = (appState.currentIndex + 1) % Instrument.INSTRUMENT_COUNT;
            final InstrumentType nextInstrument = Instrument.INSTRUMENTS[index];

            if (index == appState.startInstrument) {
                // turn off
                appState.testAllInstruments = false;
                appState.testAllChords = false;
                appState.testAllKeys = false;
            }
            if (handler != null) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (handler != null) {
                            setInstrument(nextInstrument);
                        }
                    }
                }, 1);
            }
            return;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.instrument_button) {
            showInstrumentDialog();
        } else if (v.getId() == R.id.instrument_name) {
            showInstrumentDialog();
        } else if (v.getId() == R.id.settings_button) {
            openSettings();
        } else if (v.getId() == R.id.title) {
            openAbout();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs when the activity handles the change itself; it rebuilds for the new orientation
        // and reloads without the MAJOR fallback.
        super.onConfigurationChanged(newConfig);
        setupView(newConfig);
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.appState = ChordApp.getInstance();
        Log.v(TAG, "onCreate");
        setContentView(R.layout.main);
        if (DebugFlags.enabled) {
            Toast.makeText(this, "DEBUG", Toast.LENGTH_SHORT).show();
        }

        Prefs.SavedChord config = null;

        ChordType chordType = ChordTheory.DEFAULT_CHORD_TYPE;
        NoteName noteName = Note.DEFAULT_NOTE;

        // A chord from the instance bundle wins, and preferences are read only when the bundle
        // yields no config.
        if (null != savedInstanceState) {
            String json = savedInstanceState.getString(STATE_KEY);
            config = Prefs.SavedChord.fromJson(json);

        }
        if (null == config) {
            config = Prefs.loadChord();
        }

        int pos = 0;
        if (null != config) {
            // Each field is parsed separately, so a name that valueOf rejects keeps that field's
            // default while the other field still loads.
            try {
                String str = config.root;
                chordType = str != null ? ChordType.valueOf(str)
                        : chordType;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String str = config.quality;
                noteName = str != null ? NoteName.valueOf(str)
                        : noteName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            pos = config.position;
        }
        // The position is stored before the type and key are set, and the refreshState call in
        // onResume later reloads the shapes with it.
        appState.position = pos;
        setChordType(chordType);
        setKeyType(noteName);

        appState.onMainActivity(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The dialog lists appState's labels with the current index checked. Picking a row maps
        // its index to INSTRUMENTS and goes through setInstrument, which resets the position when
        // the instrument changes.
        if (id == R.id.select_instrument_dialog) {
            return new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.select_instrument_title)
                    .setSingleChoiceItems(appState.getLabels(), appState.currentIndex, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            InstrumentType instrument = Instrument.INSTRUMENTS[which];
                            setInstrument(instrument);
                        }

                    }).setNegativeButton("cancel", null).create();
        }
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(getApplication()).inflate(R.menu.main, menu);
        // The debug entry is hidden outside debug builds, so handleMenuItem receives it only when
        // DebugFlags.enabled is set.
        if (!DebugFlags.enabled) {
            menu.findItem(R.string.menu_debug).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        appState.onMainDestroy();
        // The current type, key and position go to preferences for the next launch, and onCreate
        // reads them when there is no instance state.
        Prefs.SavedChord config = new Prefs.SavedChord();
        config.root = appState.chordType.toString();
        config.quality = appState.noteName.toString();
        config.position = appState.position;
        Prefs.saveChord(config);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleMenuItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // With the handler null, pending cycle runnables do nothing and updateChordDisplay posts
        // no new steps.
        handler = null;
        appState.onMainPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The new handler must exist before refreshState so that cycle steps started by the reload
        // can be posted.
        handler = new Handler();
        appState.onMainResume();
        refreshState();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A serialization failure is only logged, leaving the bundle without the chord, so
        // onCreate falls back to preferences.
        try {
            outState.putString(STATE_KEY, Prefs.SavedChord.serialize(appState.getConfig()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    public void showInstrumentDialog() {
        showDialog(R.id.select_instrument_dialog);
    }
}

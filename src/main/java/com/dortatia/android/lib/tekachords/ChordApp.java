/*
 * Application subclass that holds the state shared by the chord screens: the loaded chord book,
 * the selected instrument and its fingering book, the current chord and voicing, the display mode
 * and the handedness flags. The constructor stores the one instance in a static field, and views
 * read their state through getInstance. onCreate calls initInstruments. initInstruments must run
 * before selectInstrument, because selectInstrument looks instruments up in chordBook. Instrument
 * label arrays are built on first request and then cached.
 */
package com.dortatia.android.lib.tekachords;

import android.app.Application;
import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.dortatia.android.chords.model.ResourceChordSource;
import com.dortatia.android.chordbook.book.ChordBook;
import com.dortatia.android.chordbook.chord.Chord;
import com.dortatia.android.chords.fingering.FingeringBook;
import com.dortatia.android.chords.fingering.Voicing;
import com.dortatia.android.chordbook.key.Key;
import com.dortatia.log.Logger;
import com.dortatia.chords.ChordTheory;
import com.dortatia.chords.Instrument;
import com.dortatia.chords.Note;

public abstract class ChordApp extends Application {

	public enum AppMode {
		BASIC, FULL
	};

	static {
		// Static initialisers run in source order, so the tag prefix is set before TAG below is
		// computed.
		Logger.setTagPrefix("crd");
	}

	public enum DisplayMode {
		IN_CHORD, ABS,
		ABS_B, ABS_SHARP,
	}

	/**
	 * tagFor appends a class's simple name to this tag, for example TAG followed by
	 * "ChordListView".
	 */
	protected static String TAG = Logger.tagFor("App");

	/**
	 * Set by the constructor, so getInstance and getAppContext return null until the application
	 * object exists.
	 */
	private static ChordApp instance;

	public static boolean debugEnabled;
	static {
		// Checked once at class load, so later changes to the log level are not picked up.
		debugEnabled = Logger.isLoggable(TAG, Log.DEBUG);
	}
	ChordBook chordBook;
	com.dortatia.android.chordbook.instrument.Instrument currentInstrument;
	Instrument.InstrumentType currentType;
	/**
	 * Index into the label arrays, set by selectInstrument and read by getCurrentLabel.
	 */
	int currentIndex;
	FingeringBook fingeringBook;
	Chord chord;
	ChordTheory.ChordType chordType;
	int position;
	Key key;
	Note.NoteName noteName;

	Voicing voicing;
	/**
	 * Shared with the fretboard views: FretboardTouchView cycles it, and drawNotes may change it
	 * to ABS.
	 */
	DisplayMode displayMode = DisplayMode.IN_CHORD;
	/**
	 * Null until getLabels first builds it.
	 */
	CharSequence htmlLabels[];
	CharSequence plainLabels[];

	public Integer startKey;
	public Integer startInstrument;
	public Integer startChordType;
	boolean leftHanded = false;
	boolean autoPlay = false;
	TouchHandler touchHandler = new TouchHandler();
	public boolean testAllKeys = false;
	public boolean testAllInstruments = false;
	public boolean testAllChords = false;
	public boolean settingsChanged = false;

	AppMode mode;

	public void onMainResume() {
	}

	public static String tagFor(Class<?> clazz) {
		return TAG + clazz.getSimpleName();
	}

	public ChordApp(AppMode mode) {
		this.mode = mode;
		if (Logger.isLoggable(TAG, Log.INFO)) {
			Logger.info(TAG, "--------------------");
			Logger.info(TAG, String.format("Starting application %s",
					this.mode.toString()));
		}
		// Each construction replaces the stored instance, so the most recently built application
		// is the one returned.
		instance = this;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static ChordApp getInstance() {
		return instance;
	}

	protected void onMainActivity(MainActivity mainActivity) {
	}

	/**
	 * An unknown name is logged and replaced by the default instrument and its key, so the chord
	 * book lookup gets a valid name. chordBook must already be loaded by initInstruments.
	 */
	public void selectInstrument(String instrumentname) {
		Instrument.InstrumentType type = Instrument
				.instrumentByKey(instrumentname);
		if (type == null) {
			Logger.error(TAG, "Instrument '" + instrumentname
					+ "' does not exists");
			type = Instrument.DEFAULT_INSTRUMENT;
			instrumentname = Instrument.instrumentKey(type);
		}
		com.dortatia.android.chordbook.instrument.Instrument instrument = chordBook
				.findInstrument(instrumentname);
		currentInstrument = instrument;
		currentType = type;
		currentIndex = Instrument.indexOfInstrument(type);
		// The fingering book is rebuilt only when none exists or its source differs from the new
		// instrument. Selecting the same instrument again reuses it.
		if ((fingeringBook == null)
				|| (!fingeringBook.getSource().equals(currentInstrument))) {
			fingeringBook = new FingeringBook(chordBook, currentInstrument);
			Logger.info(TAG, fingeringBook.toString());
		}
		Logger.info(TAG, "Current instrument: " + instrument);
	}

	public void onMainPause() {
	}

	public void onMainDestroy() {
	}

	public void applyDefaultInstrument() {
		// Uses the instrument name saved in preferences, with the same fallback to the default
		// when it is unknown.
		selectInstrument(Prefs.getInstrument());
	}

	public void initInstruments() {
		// Load resource instruments catalog
		if (chordBook == null) {
			ResourceChordSource chordSource = new ResourceChordSource(getAppContext().getResources());
			chordBook = new ChordBook(chordSource);
			Logger.info(TAG, chordBook.toString());

			// Load labels
			ChordTheory.loadLabels(getAppContext());
			Note.loadLabels(getAppContext());
			Instrument.loadLabels(getAppContext());

		}
	}

	public Prefs.SavedChord getConfig() {
		Prefs.SavedChord config = new Prefs.SavedChord();
		// chordType and noteName must be set first; if either is null, toString throws a
		// NullPointerException.
		config.root = chordType.toString();
		config.quality = noteName.toString();
		config.position = position;
		return config;
	}

	public boolean isInteractive() {
		return true;
	}

	public boolean isBasic() {
		return mode == AppMode.BASIC;
	}

	public boolean isAutoPlay() {
		// Returns false when the app is not interactive, whatever the flag holds.
		return isInteractive() && autoPlay;
	}

	public boolean isLeftHanded() {
		return isInteractive() && leftHanded;
	}

	public CharSequence getCurrentLabel() {
		// Before any selectInstrument call, currentIndex is 0, so this returns the first
		// instrument's label.
		return getLabels()[currentIndex];
	}

	public CharSequence[] getLabels() {
		if (htmlLabels == null) {
			htmlLabels = new CharSequence[Instrument.INSTRUMENT_COUNT];
			int i = 0;
			// Slot i holds the i-th entry of INSTRUMENTS: the name, then the tuning in small bold
			// italics.
			for (Instrument.InstrumentType instrument : Instrument.INSTRUMENTS) {
				CharSequence name = Instrument.instrumentName(instrument);
				CharSequence tuning = Instrument.instrumentTuning(instrument);

				htmlLabels[i++] = Html
						.fromHtml(String.format("%s <small><b><i>%s</i></b></small>", name,
								tuning));
			}
		}
		return htmlLabels;
	}

	public CharSequence[] getPlainLabels() {
		if (plainLabels == null) {
			plainLabels = new CharSequence[Instrument.INSTRUMENT_COUNT];
			int i = 0;
			for (Instrument.InstrumentType instrument : Instrument.INSTRUMENTS) {
				// The plain labels are instrument keys, the same strings that selectInstrument
				// resolves with instrumentByKey.
				plainLabels[i++] = Instrument.instrumentKey(instrument);
			}
		}
		return plainLabels;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Loading here means the chord book exists before any activity calls selectInstrument.
		initInstruments();
	}

	public AppMode getMode() {
		return mode;
	}

}

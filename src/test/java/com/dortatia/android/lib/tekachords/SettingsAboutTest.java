/*
 * Drives the settings and About screens from the main activity under Robolectric. Each test starts
 * from a freshly set-up main activity and reads the intents it fires through the activity shadow.
 * The shared useSettings helper works on either settings host: the fragment host or the activity
 * host. Tests then pause and resume the main activity so it picks up the chosen instrument. The
 * About tests also cover menu and title entry points, link intents, the Up button, and the store
 * button that appears only when the package manager resolves the store link.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import com.dortatia.android.lib.tekachords.res.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings in both hosts and the About screen, reached from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {
    /**
     * Rebuilt by launch before every test, so intents queued by one test never reach another.
     */
    ActivityController<MainActivity> main;

    @Before
    public void launch() {
        // setup() runs the activity through create, start and resume, so its views and options
        // menu exist before any click.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    Intent started() {
        // Each call takes the next queued intent off the shadow, so every click must be followed
        // by its own read, in order.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Checks the settings screen and picks bouzouki in it; returns the About intent it starts. */
    static Intent useSettings(PreferenceHost host) {
        ListPreference instrument = (ListPreference) host.findPreference("instrument");
        // The instrument list has nine entries, and guitar is the first value.
        assertEquals(9, instrument.getEntries().length);
        assertEquals("guitar", instrument.getEntryValues()[0]);
        assertTrue(((CheckBoxPreference) host.findPreference("auto_play")).isChecked());
        assertTrue(host.findPreference("left_handed") instanceof CheckBoxPreference);
        // Calling the change listener as the framework would and storing the value only when it
        // accepts keeps the listener's side effects, such as the new title, in the test.
        if (instrument.getOnPreferenceChangeListener().onPreferenceChange(instrument, "bouzouki")) {
            instrument.setValue("bouzouki");
        }
        // The title shows the instrument's name and tuning, so it proves the listener ran for
        // bouzouki.
        assertEquals("Bouzouki G D A D", instrument.getTitle().toString());
        Preference about = host.findPreference("about");
        about.getOnPreferenceClickListener().onPreferenceClick(about);
        // The click is read from the host's own activity rather than from main, since the settings
        // screen starts About.
        return shadowOf(host.getActivity()).getNextStartedActivity();
    }

    /** The fragment host opens from the settings button; its instrument applies on return. */
    @Test
    public void settingsFragmentHost() {
        // The settings button must start the fragment host, PrefsActivityV11.
        main.get().findViewById(R.id.settings_button).performClick();
        Intent intent = started();
        assertEquals(PrefsActivityV11.class.getName(), intent.getComponent().getClassName());
        // Building the activity with the intent it was started with gives it the same extras the
        // real launch would.
        PrefsActivityV11 settings = Robolectric.buildActivity(PrefsActivityV11.class, intent).setup().get();
        // The preference fragment sits in the content container and is also a PreferenceHost, so
        // useSettings can drive it.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Intent about = useSettings((PreferenceHost) fragment);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // The pause and resume cycle makes the main activity reread the stored instrument, which
        // gives a bouzouki with four strings.
        main.pause().resume();
        assertEquals("Bouzouki", main.get().instrumentNameView.getText().toString());
        assertEquals(4, main.get().chordView.voicing.getStringCount());
    }

    /** The activity host offers the same settings; the options menu opens settings too. */
    @Test
    public void settingsActivityHost() {
        shadowOf(main.get()).clickMenuItem(R.string.menu_settings);
        assertEquals(PrefsActivityV11.class.getName(), started().getComponent().getClassName());
        // The menu also leads to PrefsActivityV11, so the activity host is built directly, without
        // an intent, to check it offers the same settings.
        PrefsActivityV7 settings = Robolectric.buildActivity(PrefsActivityV7.class).setup().get();
        assertEquals(AboutActivity.class.getName(), useSettings(settings).getComponent().getClassName());
        main.pause().resume();
        assertEquals("Bouzouki", main.get().instrumentNameView.getText().toString());
    }

    /** About from the menu and the title: version, package, links as VIEW intents, Up closes. */
    @Test
    public void aboutScreen() {
        shadowOf(main.get()).clickMenuItem(R.string.menu_about);
        assertEquals(AboutActivity.class.getName(), started().getComponent().getClassName());
        // Tapping the title is a second way to open About, beside the menu item.
        main.get().findViewById(R.id.title).performClick();
        assertEquals(AboutActivity.class.getName(), started().getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Robolectric builds the test package with version 1.0 and version code 1, and the package
        // line joins the package name and code with " - ".
        assertEquals("version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertEquals("com.dortatia.android.lib.tekachords - 1",
                ((TextView) about.findViewById(R.id.package_info)).getText().toString());
        // Nothing in the package manager resolves the store link here, so both the store button
        // and its text stay hidden.
        assertEquals(View.GONE, about.findViewById(R.id.get_tekachords).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.get_tekachords_text).getVisibility());

        // The logo opens R.string.url as a VIEW intent, and the help entry opens its own URI the
        // same way.
        about.findViewById(R.id.logo).performClick();
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(about.getString(R.string.url)), link.getData());
        about.findViewById(R.id.tekachords_help).performClick();
        assertEquals(Uri.parse(about.getString(R.string.tekachords_help_uri)), shadowOf(about).getNextStartedActivity().getData());

        // The home item acts as Up, and it finishes the About activity.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    /** The store button shows when something can open the store link. */
    @Test
    public void aboutStoreButtonWhenStoreResolves() {
        // A minimal ResolveInfo with a package and activity name is enough for the package manager
        // to report a match for the store intent.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(main.get().getString(R.string.tekachords_market_uri)));
        // The entry is registered on the application's package manager, which the About activity
        // built below shares, so it sees the match on creation.
        shadowOf(main.get().getPackageManager()).addResolveInfoForIntent(market, store);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.get_tekachords).getVisibility());
        about.findViewById(R.id.get_tekachords).performClick();
        assertEquals(market.getData(), shadowOf(about).getNextStartedActivity().getData());
    }
}

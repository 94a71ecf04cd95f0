/*
 * Builds the root debug menu: a submenu that launches app activities, three actions that flip test
 * flags on the shared ChordApp instance, and an action that reports the screen size in dp. Each
 * toggle inverts its flag and passes the new value to showMessage, so repeated taps alternate
 * between true and false. Items are added after whatever the base populate adds.
 */
package com.dortatia.android.lib.tekachords.test;

import android.util.DisplayMetrics;
import android.util.Log;

import com.dortatia.android.lib.tekachords.AboutActivity;
import com.dortatia.android.lib.tekachords.ChordApp;
import com.dortatia.android.lib.tekachords.MainActivity;
import com.dortatia.android.lib.tekachords.PrefsActivityV11;
import com.dortatia.android.lib.tekachords.PrefsActivityV7;
import com.dortatia.android.lib.testmenu.Menu;

public class TestMenu extends Menu {

    /**
     * Fetched once when the menu is constructed; every toggle below writes to this same instance,
     * so the change is seen by any code that reads its flags.
     */
    ChordApp app = ChordApp.getInstance();

    public TestMenu() {
        super("Main");
    }

    @Override
    protected void populate() {
        super.populate();

        Log.i(TAG, "AccountsTestMenu");
        addItems(
                new SubMenuItem(new ActivitiesMenu()),
                new ActionItem("toggle test all instrument") {
                            @Override
                            public void run() {
                                app.testAllInstruments = !app.testAllInstruments;
                                showMessage("" + app.testAllInstruments);
                            }
                        },
                new ActionItem("toggle test all chords") {
                    @Override
                    public void run() {
                        app.testAllChords = !app.testAllChords;
                        showMessage("" + app.testAllChords);
                    }
                },
                new ActionItem("toggle test all keys") {
                    @Override
                    public void run() {
                        app.testAllKeys = !app.testAllKeys;
                        showMessage("" + app.testAllKeys);
                    }
                },
                new ActionItem("Screen dp info") {
                    @Override
                    public void run() {
                        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                        // Pixels divided by density give dp; for example 1080 px wide at density
                        // 3.0 gives 360 dp. The int pixel count is promoted to float, so fractions
                        // are kept.
                        float dpHeight = metrics.heightPixels / metrics.density;
                        float dpWidth = metrics.widthPixels / metrics.density;

                        showMessage("width " + dpWidth + "dp, heigh " + dpHeight + "dp");
                    }
                }
        );
    }

    /**
     * Inner (non-static) submenu that lists four activities, added after the items of the base
     * populate.
     */
    public class ActivitiesMenu extends Menu {

        protected ActivitiesMenu() {
            super("Activities");
        }

        @Override
        protected void populate() {
            super.populate();
            addItems(
                    new ActivityItem(MainActivity.class),
                    new ActivityItem(PrefsActivityV7.class),
                    new ActivityItem(PrefsActivityV11.class),
                    new ActivityItem(AboutActivity.class)
            );
        }
    }
}

/*
 * Checks that TkTestFragmentActivity fills its content container with the fragment from its static
 * fragmentFactory. It also checks that the factory is not called again when the activity is
 * recreated. The factory is swapped for a lambda that records each fragment it makes, so the test
 * can count calls and compare identities.
 */
package com.dortatia.android.lib.test;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The activity hosts the fragment that its static factory makes, once.
 */
@RunWith(RobolectricTestRunner.class)
public class TkTestFragmentActivityTest {

    /** The factory's fragment fills the content; a recreated activity keeps it without a new one. */
    @Test
    public void hostsFactoryFragment() {
        List<Fragment> made = new ArrayList<Fragment>();
        // The static factory must be set before the activity is built, because creation reads it.
        TkTestFragmentActivity.fragmentFactory = activity -> {
            Fragment fragment = new Fragment();
            made.add(fragment);
            return fragment;
        };
        ActivityController<TkTestFragmentActivity> controller = Robolectric.buildActivity(TkTestFragmentActivity.class).setup();
        assertSame(made.get(0), controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content));

        controller.recreate();
        // After recreate, the fragment manager restores the fragment from saved state, so the
        // factory has still made only one.
        assertEquals(1, made.size());
        // The restored fragment is a new instance of the same class, so only its class is
        // compared.
        assertEquals(Fragment.class, controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
    }
}

/*
 * Hosts the test menu fragment directly in the activity's root content view, creating it only when
 * the fragment manager has none there.
 */
package com.dortatia.android.lib.testmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Activity hosting the test menu fragment
 */
public class TestMenuActivity extends FragmentActivity {

    public static final String TAG = TestMenuActivity.class.getSimpleName();

    TestMenuFragment menuFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // android.R.id.content is the activity's own root container, so no layout is inflated.
        Fragment fragment = getSupportFragmentManager().findFragmentById(
                android.R.id.content);

        // Reuse the fragment restored by the system, if any
        if (fragment == null) {
            menuFragment = new TestMenuFragment();
            //noinspection ResourceType
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, menuFragment).commit();
        } else {
            // The cast assumes whatever sits in the content view is a TestMenuFragment.
            menuFragment = (TestMenuFragment) fragment;
        }

    }
}

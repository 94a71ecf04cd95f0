/*
 * Hosts one fragment in the content view, built by the static fragmentFactory, which must be set
 * before the activity is created or the create call throws NullPointerException. On recreation the
 * fragment manager already holds the restored fragment, so the null check keeps a second copy from
 * being added.
 */
package com.dortatia.android.lib.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dortatia.android.lib.logging.LoggingActivity;

public class TkTestFragmentActivity extends LoggingActivity {


    public interface FragmentFactory {
        Fragment createFragment(FragmentActivity activity);
    }

    public static TkTestFragmentActivity.FragmentFactory fragmentFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);

        if (f == null) {
            f = fragmentFactory
                    .createFragment(this);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        }
    }
}

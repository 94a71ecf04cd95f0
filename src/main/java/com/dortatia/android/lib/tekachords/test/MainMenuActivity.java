/*
 * Starts the test menu screen: after the base activity is created, it installs a new TestMenu as
 * the root menu.
 */
package com.dortatia.android.lib.tekachords.test;

import android.os.Bundle;

import com.dortatia.android.lib.testmenu.Menu;
import com.dortatia.android.lib.testmenu.TestMenuActivity;

public class MainMenuActivity extends TestMenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Menu.setRootMenu(new TestMenu());
    }
}

/*
 * Holds the shared test menu log tag, which getTag turns into "APPTestMenu".
 */
package com.dortatia.android.lib.testmenu;

import android.annotation.TargetApi;
import android.os.Build;

import com.dortatia.android.lib.logging.AppLogger;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class TestMenuConstants {
    public static final String testMenuTag = AppLogger.getTag("TestMenu");
}

/*
 * Logs each main lifecycle callback of an activity through the shared AppLogger before handing it
 * to the superclass. Each message is checked against Log.DEBUG, so with the default WARN level
 * nothing is written until setLevel lowers the threshold. onCreate also runs the logger's one-time
 * init, and subclasses inherit all of this.
 */
package com.dortatia.android.lib.logging;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

public class LoggingActivity extends FragmentActivity {
    /**
     * Subclasses share this tag, but println still prints the runtime class name and its
     * per-object number.
     */
    private static final String TAG = AppLogger.getTag(LoggingActivity.class);
    protected AppLogger logger = AppLogger.getInstance();

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onAttachFragment");
        }
        super.onAttachFragment(fragment);
    }

    @Override
    public void onAttachedToWindow() {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onAttachedToWindow");
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onConfigurationChanged");
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onCreate");
        }
        // Called before super.onCreate; only the first activity created in the process has any
        // effect.
        logger.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onDestroy");
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onPause");
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onRestart");
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onResume");
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onStart");
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (logger.isLoggable(Log.DEBUG)) {
            logger.println(this, Log.DEBUG, TAG, "onStop");
        }
        super.onStop();
    }
}

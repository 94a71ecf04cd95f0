/*
 * A process-wide logger that wraps android.util.Log with a minimum level, a tag prefix and a short
 * sequential number per logged object. getInstance lazily builds the single instance under a class
 * lock, and the constructor lowers the level to WARN. init must run after getInstance, because it
 * reads the static instance; it stores the application context once and announces the package and
 * version. println tags each line with the caller's class name and its number so that several
 * instances of one class can be told apart.
 */
package com.dortatia.android.lib.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class AppLogger {
    /**
     * Replaced by Log.WARN in the constructor, so the effective default is WARN.
     */
    int level = Log.ERROR;
    Map<Integer, Integer> idMap;
    static int idCounter = 0;
    private Context appContext;

    private static AppLogger instance;

    private AppLogger() {
        // The constructor publishes itself here, which is why getInstance ignores the result of
        // its new expression.
        instance = this;
        setLevel(Log.WARN);
    }

    public static AppLogger getInstance() {
        if (instance == null) {
            synchronized (AppLogger.class) {
                if (instance == null) {
                    new AppLogger();
                }
            }
        }
        return instance;
    }

    public static final String getTag(Class<?> cls) {
        // For example, LoggingActivity.class gives "APPLoggingActivity".
        return getTag(cls.getSimpleName());
    }

    public static final String getTag(String name) {
        return "APP" + name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    protected void init(Context context) {
        // Save the local context
        if (AppLogger.instance.appContext == null) {
            // Work is done only while appContext is still null, so later calls from other
            // activities do nothing.
            AppLogger.instance.appContext = context.getApplicationContext();
            String packageName = context.getPackageName();
            int version = 0;
            String versionStr = "?";
            // With the default WARN level this check passes, so the banner below is written at
            // INFO.
            boolean shouldLogInit = isLoggable(Log.WARN);
            PackageManager mgr = context.getPackageManager();
            try {
                PackageInfo info = mgr.getPackageInfo(packageName, 0);
                versionStr = info.versionName;
                version = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (shouldLogInit) {
                println(AppLogger.this, Log.INFO, null, "------------------------------");
                println(AppLogger.this, Log.INFO, null, String.format("Package name: %s", packageName));
                Log.i("APP", String.format("version %s/%d", versionStr, version));
            }
            // The toast is shown whether or not logging is enabled.
            Toast.makeText(AppLogger.instance.appContext, String.format("%s\nversion %s/%d", packageName, versionStr, version), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isLoggable(int loggerLevel) {
        // Android priorities rise from VERBOSE 2 to ERROR 6, so at level WARN (5) a DEBUG call (3)
        // gives false.
        return level <= loggerLevel;
    }


    public void println(Object object, int logLevel, String tag, String msg) {
        if (idMap == null) {
            idMap = new HashMap<Integer, Integer>();
        }
        // An object's first call gets the next counter value: the first object gets 1, giving
        // "LoggingActivity(1) onCreate".
        int id = System.identityHashCode(object);
        Integer objectId = idMap.get(id);
        if (objectId == null) {
            objectId = ++idCounter;
            idMap.put(id, objectId);
        }
        if (tag == null) {
            tag = "APP" + "Tk";
        }
        Log.println(logLevel, tag, String.format("%s(%d) %s", object.getClass().getSimpleName(), objectId, msg));
    }
}

/*
 * Static logging facade that builds prefixed tags and routes messages through a pluggable
 * delegate, by default one that writes to Android logcat. Every write and every loggability check
 * goes through getDelegate, which falls back lazily to the logcat delegate when none is set. The
 * private enabled flag gates isLoggable and starts false.
 */
package com.dortatia.log;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Logger {


    public static String providerPackage = "com.mobisysteme.logprovider";

    static String tagPrefix = "mobi";

    /**
     * This runs during class initialization, before enabled and loggedTags below are assigned.
     * Because enabled is still false, buildTag skips the loggedTags lookup, and Logger.tag is null
     * while it runs. The result is "mobiLog".
     */
    static String tag = buildTag(tagPrefix, "Log");

    public static final int[] levels = {0, 2, 3, 4, 5, 6, 7, 8};

    /**
     * Concatenates the prefix and tag, so "mobi" and "Cal" give "mobiCal". When debug output is
     * loggable for the logger's own tag, each distinct full tag is announced once, and loggedTags
     * remembers the tags already announced.
     */
    public static final String buildTag(String prefix, String tag) {

        String fullTag = String.format("%s%s", prefix, tag);

        if (isLoggable(Logger.tag, Log.DEBUG)) {
            if (!loggedTags.contains(fullTag)) {
                loggedTags.add(fullTag);
                debug(Logger.tag, "Log tag: " + fullTag);
            }
        }

        return fullTag;
    }


    /**
     * Only tags built after this call pick up the new prefix; the tag field and any tags already
     * returned keep the old one.
     */
    public static void setTagPrefix(String tagPrefix) {
        Logger.tagPrefix = tagPrefix;
    }


    interface LogDelegate {
        public void write(String tag, int level, String message, Throwable throwable);

        public boolean isLoggable(String tag, int level);
    }

    /**
     * Writes without consulting isLoggable or minLevel, so debug, info and error reach the
     * delegate whatever the level; callers check isLoggable first when they want filtering.
     */
    private static void print(String tag, int level, String message) {
        getDelegate().write(tag, level, message, null);
    }


    static boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns false while logging is disabled, without asking the delegate.
     */
    public static boolean isLoggable(String tag, int level) {
        boolean isLoggable = false;
        if (isEnabled()) {
            isLoggable = getDelegate().isLoggable(tag, level);
        }
        return isLoggable;
    }

    static LogDelegate getDefaultDelegate() {
        if (defaultDelegate == null) {
            defaultDelegate = new LogcatDelegate();
        }

        return defaultDelegate;

    }

    public static final String tagFor(String tag) {
        return buildTag(tagPrefix, tag);
    }

    public static void debug(String tag, String message) {
        print(tag, Log.DEBUG, message);
    }

    public static void info(String tag, String message) {
        print(tag, Log.INFO, message);
    }

    public static void error(String tag, String message) {
        print(tag, Log.ERROR, message);
    }

    private static boolean enabled = false;
    static Set<String> loggedTags = new HashSet<String>();

    public static int minLevel = Log.INFO;



    static LogDelegate delegate;



    /**
     * "default" delgate that uses the Android Log api directly
     */
    static LogDelegate defaultDelegate;

    static class LogcatDelegate implements LogDelegate {

        private Map<String, Integer> levelOverrides;

        @Override
        public boolean isLoggable(String tag, int level) {
            // A per-tag override replaces Android's own check: with an override of 4 (INFO), level
            // 3 (DEBUG) gives false and level 6 (ERROR) gives true.
            if(levelOverrides != null) {
                Integer overrideLevel = levelOverrides.get(tag);
                if(overrideLevel != null) {
                    return level >= overrideLevel;
                }
            }

            return Log.isLoggable(tag, level);
        }

        @Override
        public void write(String tag, int level, String string, Throwable throwable) {
            // With a throwable, this emits the message, then the throwable's toString, then one
            // line per stack frame prefixed with "  at ". A null message is printed as an empty
            // line.
            if (throwable != null) {
                Log.println(level, tag, Strings.orEmpty(string));
                Log.println(level, tag, throwable.toString());

                for (StackTraceElement element : throwable.getStackTrace()) {
                    Log.println(level, tag, "  at " + element.toString());
                }
            } else {
                Log.println(level, tag, Strings.orEmpty(string));
            }
        }
    }

    /**
     * Package code may assign delegate to redirect output; otherwise the shared default logcat
     * delegate is installed on first use.
     */
    static LogDelegate getDelegate() {
        if (delegate == null) {
            delegate = getDefaultDelegate();
        }
        return delegate;
    }

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss", Locale.getDefault());

    static class Strings {

        /**
         * Returns the string if it is not null, or an empty string otherwise.
         *
         * @param string a string which may be null
         * @return a string which is never null
         */
        static String orEmpty(String string) {
            return string == null ? "" : string;
        }
    }
}

/*
 * Static accessors for the app's default SharedPreferences, reached through the application
 * context. They cover the instrument, handedness, ad, auto-play and last-chord settings. The last
 * chord is stored as a JSON string of SavedChord, written with Gson and read back through
 * fromJson.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class Prefs {

    // Define the chord info to be saved
    public static class SavedChord {
        String root;
        String quality;
        int position;

        /**
         * Returns null when nothing is stored or the JSON fails to parse, so callers must handle a
         * missing chord.
         */
        public static SavedChord fromJson( String stored ) {
            SavedChord ret = null;

            if( stored != null ) {
                Gson gson = new Gson();

                try {
                    ret = gson.fromJson( stored, SavedChord.class );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return ret;
        }
        String toJson() {
            Gson gson = new Gson();
            return gson.toJson( this );
        }
        public static String serialize(SavedChord saved) {
            // A null chord yields a null string, so later loadChord calls return null.
            return saved == null ? null : saved.toJson();
        }

    }

    static SharedPreferences defaultPreferences() {
        Context context = ChordApp.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences( context );
    }
    public static void saveInstrument(String instr) {
        SharedPreferences.Editor edit = defaultPreferences().edit();
        edit.putString("instrument", instr);
        // commit writes synchronously, unlike the apply used by saveChord.
        edit.commit();
    }
    public static String readInstrument(Context ctx, SharedPreferences prefs) {
        // Falls back to "guitar" when no instrument has been stored.
        return prefs.getString("instrument", "guitar");
    }
    public static String getInstrument() {
        Context ctx = ChordApp.getAppContext();
        SharedPreferences prefs = defaultPreferences();
        return readInstrument(ctx, prefs);
    }
    public static boolean isLeftHanded() {
        SharedPreferences prefs = defaultPreferences();
        return prefs.getBoolean("left_handed", false);
    }
    public static void saveChord(SavedChord chord) {
        SharedPreferences prefs = defaultPreferences();
        prefs.edit().putString( "chord", SavedChord.serialize( chord )).apply();
    }
    
    public static SavedChord loadChord() {
        SharedPreferences prefs = defaultPreferences();
        return SavedChord.fromJson(prefs.getString("chord", null));
    }
    
    public static boolean hideAds() {
        return defaultPreferences().getBoolean("hide_ads", false);
    }
    
    /**
     * Defaults to true, unlike the other flags here, which default to false.
     */
    public static boolean autoPlay() {
        return defaultPreferences().getBoolean("auto_play", true);
    }
}

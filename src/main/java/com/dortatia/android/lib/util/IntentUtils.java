/*
 * Formats an intent's extras bundle as text, giving "(null)" when the intent or its extras are
 * missing.
 */
package com.dortatia.android.lib.util;

import android.content.Intent;

public class IntentUtils {
    public static String getExtrasString(Intent intent) {
        return Strings.toSafeString(intent == null ? null : intent.getExtras());
    }
}

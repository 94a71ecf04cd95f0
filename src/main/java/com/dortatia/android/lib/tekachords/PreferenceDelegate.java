/*
 * Base for settings logic that a host forwards its onCreate to; does nothing by default.
 */
package com.dortatia.android.lib.tekachords;

import android.os.Bundle;

public abstract class PreferenceDelegate {
    public void onCreate(Bundle savedInstanceState) {
    }
}

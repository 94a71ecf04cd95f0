/*
 * Loads a ColorStateList from an XML resource id through the application context and returns null
 * if parsing throws. The parser is closed in the finally block either way.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

public class ColorStateLoader {
    static ColorStateList loadColorStateList(int resId) {
        Context ctx = ChordApp.getAppContext();
        Resources res = ctx.getResources();
        XmlResourceParser xml = res.getXml(resId);

        ColorStateList colorStateList = null;
        try {

            colorStateList = ColorStateList.createFromXml(res, xml);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            xml.close();
        }

        return colorStateList;
    }
}

/*
 * Piano-key button that remembers which note it stands for and sizes its label to its own bounds.
 * setLabel puts each slash-separated part of the label on its own line and turns off click sounds,
 * and onLayout recomputes the text size whenever the bounds change, using a smaller ratio for
 * black keys.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.dortatia.chords.Note;

public class KeyButton extends Button {

    final static String TAG = ChordApp.tagFor(KeyButton.class);
    Note.NoteName keyType;

    public KeyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyButton(Context context) {
        super(context);
    }

    public void setLabel(Note.NoteName type, String label) {
        this.keyType = type;
        setText(label.replace('/', '\n'));
        requestLayout();
        setSoundEffectsEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            float factor = 2.5f;
            if (Note.isBlackKey(keyType)) {
                factor = 3.5f;
            }

            // Text size in pixels is the smaller side divided by the factor, so a white key 100 px
            // wide and 250 px tall gets 100 / 2.5 = 40 px.
            float textSize = Math.min((right - left) / factor, (bottom - top) / factor);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}

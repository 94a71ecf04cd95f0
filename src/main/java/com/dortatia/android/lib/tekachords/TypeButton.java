/*
 * Button for one chord type. It sets its label and text colour from that type and sizes its text
 * to fit its bounds after layout.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.dortatia.android.lib.tekachords.res.R;
import com.dortatia.chords.ChordTheory;

public class TypeButton extends Button {
	/**
	 * Static, so both colour lists are loaded once and shared by every TypeButton.
	 */
	static ColorStateList textColor;
	static ColorStateList alternateTextColor;
	ChordTheory.ChordType type;

	public TypeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TypeButton(Context context) {
		super(context);
	}

	public void setTypeAndLabel(ChordTheory.ChordType type, String label) {
		setText(label);
		setPadding(0, 0, 0, 0);
		if (textColor == null) {
			textColor = ColorStateLoader
					.loadColorStateList(R.color.type_button_text);
		}
		if (alternateTextColor == null) {
			alternateTextColor = ColorStateLoader
					.loadColorStateList(R.color.type_button_alternate_text);
		}
		// Types that are not standard get textColor, and standard ones get alternateTextColor.
		if (!ChordTheory.isStandardChordType(type)) {
			setTextColor(textColor);
		} else {
			setTextColor(alternateTextColor);
		}
		
		this.type = type;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			int viewWidth = right - left;
			int viewHeight = bottom - top;
			// The text size is the smaller of width/3.5 and height/1.5 in pixels. For 70 by 30
			// this gives min(20, 20) = 20.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(viewWidth / 3.5f,
					viewHeight / 1.5f));
		}
	}

}

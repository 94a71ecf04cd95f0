/*
 * Horizontal layout holding a single fixed text view, built entirely in code.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GreetingLayout extends LinearLayout {

	public GreetingLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		TextView view = new TextView(context);
		view.setText("Hola");
		addView(view);
	}

}

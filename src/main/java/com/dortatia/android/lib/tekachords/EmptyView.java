/*
 * A view that draws nothing of its own, built from a context alone.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.view.View;

public class EmptyView extends View {

		final static String TAG = ChordApp.tagFor(EmptyView.class);

		public EmptyView(Context context) {
			super(context);
		}
}

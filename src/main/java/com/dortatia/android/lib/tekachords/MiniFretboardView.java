package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.graphics.Canvas;

public class MiniFretboardView extends FretboardView {
	static String TAG = ChordApp.tagFor(MiniFretboardView.class);

	public MiniFretboardView(Context context) {
		super(context);
	}

	/**
	 * UNSPECIFIED keeps actualSize, EXACTLY takes the spec size, and AT_MOST takes the smaller of
	 * the two.
	 */
	private int resolveMeasuredSize(int measureSpec, int actualSize) {

		int size = MeasureSpec.getSize(measureSpec);
		int result = actualSize;
		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.UNSPECIFIED: /* Parent says we can be as big as we want */
			break;

		case MeasureSpec.EXACTLY: /* Parent sets either a specific dimension value or mode */
			result = size;
			break;
		case MeasureSpec.AT_MOST: /* Use the smallest size */
			result = Math.min(actualSize, size);
			break;
		}
		return result;
	}

	private int measureSize(int measureSpec) {
		// The screen width is the desired size, so UNSPECIFIED, whose spec size may be 0, still
		// gives a visible view.
		return resolveMeasuredSize(measureSpec, getResources().getDisplayMetrics().widthPixels);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the grid is drawn here; note labels are never drawn in the mini view.
		if (voicing != null) {
			drawFretboard(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		labelScale = 1.4f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureSize(widthMeasureSpec);
		// Integer division: a width of 250 gives a height of 150.
		int height = width * 3 / 5;
		setMeasuredDimension(width, height);
	}
}

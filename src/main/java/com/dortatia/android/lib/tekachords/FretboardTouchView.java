/*
 * Fretboard that reacts to input. A tap on the view passes the current voicing to the app's touch
 * handler when the app is interactive. On a press, onTouch checks zones around the grid: presses
 * to the right of the strings or below the grid cycle the note-label display mode, and presses in
 * the upper side corners are consumed without action.
 */
package com.dortatia.android.lib.tekachords;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ViewConstructor")
public class FretboardTouchView extends FretboardView implements View.OnClickListener, View.OnTouchListener {
	Handler handler;

	public FretboardTouchView(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		setOnClickListener(this);
		setOnTouchListener(this);
	}

	/**
	 * Order is IN_CHORD to ABS_SHARP to ABS_B to IN_CHORD, and ABS goes straight back to IN_CHORD.
	 * Invalidate redraws with the new mode.
	 */
	void cycleDisplayMode() {
		switch (app.displayMode) {
		case ABS:
		case ABS_B:
			app.displayMode = ChordApp.DisplayMode.IN_CHORD;
			break;
		case ABS_SHARP:
			app.displayMode = ChordApp.DisplayMode.ABS_B;
			break;
		default:
			app.displayMode = ChordApp.DisplayMode.ABS_SHARP;
			break;
		}

		invalidate();
	}

	@Override
	public void onClick(View v) {
		if (ChordApp.getInstance().isInteractive()) {
			ChordApp.getInstance().touchHandler.onPositionClick(voicing);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			// Shrinks the fret-number label only when the layout changes.
			labelScale = 0.8f;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Zones are measured as if the board had six strings. With 4 strings, virtualLeft =
		// (6-4)/2 = 1, so right = originX + 6*stringGap and left = originX - stringGap.
		float bottom = originY + fretHeight * 3.5f;
		float top = originY + fretHeight * 1.5f;
		int virtualStrings = 6;
		int virtualLeft = (virtualStrings - getStringCount()) / 2;
		float right = originX + (getStringCount() + virtualLeft + 1) * stringGap;
		float left = originX - (virtualLeft * stringGap);
		float x = event.getX();
		float y = event.getY();

		// Returning true on the press consumes the gesture, so onClick does not fire there.
		// Everywhere else, false lets the click through.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (x > right) {
				if (y < top) {
					return true;
				}
				cycleDisplayMode();
				return true;
			} else if (x < left && y < top) {
				return true;
			} else if (y > bottom) {
				cycleDisplayMode();
				return true;
			}
		}
		return false;
	}

}

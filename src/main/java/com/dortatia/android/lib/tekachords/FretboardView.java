/*
 * Draws a chord voicing as a grid of strings and frets, with finger dots, barre bars, open and
 * muted markers, and either a nut or the fret number. onLayout derives the colours, spacing and
 * stroke width from the view size. onDraw then calls drawFretboard, which sets the origin, paint,
 * stringCount and fingering that drawNotes and getFingerForString use, so drawNotes must come
 * after it. Display mode and handedness are read from the shared ChordApp.
 */
package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.dortatia.android.chords.model.Fret;
import com.dortatia.android.chords.model.MidiNote;
import com.dortatia.android.chords.model.Scale;
import com.dortatia.android.chordbook.cache.ChordCache;
import com.dortatia.android.chordbook.cache.ResourceCache;
import com.dortatia.android.chords.fingering.Voicing;
import com.dortatia.android.lib.tekachords.res.R;
import com.dortatia.chords.ChordTheory;
import com.dortatia.chords.Note;

public class FretboardView extends View {
	static String TAG = ChordApp.tagFor(FretboardView.class);
	/**
	 * Six horizontal lines, giving five fret spaces.
	 */
	int fretCount = 6;
	float stringGap;
	float fretHeight;
	float strokeWidth;
	float originX;
	float originY;
	int lineColor;
	int fillColor;
	int highlightColor;
	/**
	 * Scales the fret-number text; subclasses change it on layout.
	 */
	float labelScale = 1;
	Fret fingering;
	Voicing voicing;
	int viewWidth;
	int viewHeight;
	int stringCount;
	Paint paint;
	float dotRadius;
	/**
	 * Captured when the view is built, so ChordApp must be constructed first.
	 */
	ChordApp app = ChordApp.getInstance();

	public FretboardView(Context context) {
		super(context);

		setSoundEffectsEnabled(false);
	}

	/**
	 * Finger numbers are drawn inside the dots in fillColor. Note labels are then drawn below the
	 * grid, 5.6 fret heights under the origin.
	 */
	private void drawNotes(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setTextSize(dotRadius * 2);

		paint.setStrokeWidth(strokeWidth * 2 / 4);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(fillColor);
		paint.setStyle(Style.FILL);
		ChordCache fingers = voicing.getFingers();
		// draw note names
		for (int i = 0; i < stringCount; i++) {
			ResourceCache finger = fingers.get(i);
			if (finger != null) {
				Fret loc = getFingerForString(i);
				canvas.drawText(String.valueOf(finger),
								originX + mapStringIndex(i) * stringGap - dotRadius * 0.6f,
								originY + fretHeight * (loc.getValue() - 0.5f) + dotRadius * 0.7f, paint);
			}
		}
		
		paint.setStrokeWidth(strokeWidth / 3);
		paint.setColor(lineColor);
		paint.setTextSize(dotRadius);

		Scale notes = voicing.getSoundingNotes();
		// The absolute modes show note names: ABS_SHARP uses the primary label, while ABS and
		// ABS_B use the alternate one.
		switch (app.displayMode) {
		case ABS:
		case ABS_SHARP:
		case ABS_B: {
			boolean blackKeys = false;
			for (int i = 0; i < stringCount; i++) {
				MidiNote modNote = notes.get(i);
				if (modNote != null) {
					Note.NoteName absNote = Note.noteByKey(modNote);
					blackKeys = blackKeys || Note.isBlackKey(absNote);
					canvas.drawText(app.displayMode == ChordApp.DisplayMode.ABS_SHARP ? Note
							.primaryNoteLabel(absNote) : Note.alternateNoteLabel(absNote),
									originX + stringGap * mapStringIndex(i) - dotRadius * 0.6f,
									originY + fretHeight * 5.6f, paint);
				}
			}

			// If no sounding note is a black key, the mode becomes ABS. From ABS_SHARP with only
			// white-key notes, the next tap then goes ABS to IN_CHORD, skipping ABS_B.
			if (!blackKeys) {
				app.displayMode = ChordApp.DisplayMode.ABS;
			}
			break;
		}
		default:
			// IN_CHORD shows each note's degree label within the chord instead of its name.
			for (int i = 0; i < stringCount; i++) {
				com.dortatia.android.chordbook.chord.Note note = voicing.getNotes().get(i);
				if (note != null) {
					String label = ChordTheory.noteDegreeLabel(ChordTheory.noteDegreeByName(note
							.getName()));
					canvas.drawText(label, originX + stringGap * mapStringIndex(i) - dotRadius * 0.6f,
									originY + fretHeight * 5.6f, paint);
				}
			}
			break;
		}

		paint.setStrokeWidth(strokeWidth);
	}

	float snap(float d) {
		// Moves to the nearest half pixel: 10.3 rounds to 10 and gives 9.5, while 10.7 rounds to
		// 11 and gives 10.5.
		return ((int) (d + 0.5f)) - 0.5f;
	}

	RectF toRect(float left, float top, float width, float height) {
		return new RectF(left, top, left + width, top + height);
	}

	Fret getFingerForString(int string) {
		// Strings with no fret in the voicing give null, and the drawing code treats that as not
		// fretted.
		Fret fret = voicing.getFrets().get(string);
		if (fret == null) {
			return null;
		}
		// Positions ordered before the fingering map to fret 0; the others map to their distance
		// from it.
		int order = fret.compareTo(fingering);
		if (order < 0)
			return Fret.of(0);
		return Fret.of(fret.distanceTo(fingering));
	}

	void drawFretboard(Canvas canvas) {
		// Centres the grid horizontally and keeps 4.5 fret heights of vertical room, centred in
		// the view.
		originX = snap((viewWidth - stringGap * (getStringCount())) / 2);
		originY = snap((viewHeight - fretHeight * 4.5f) / 2);
		// Must be set before mapStringIndex is called below, since the left-handed mirroring
		// depends on it.
		stringCount = getStringCount();
		float H = fretHeight * (fretCount - 1);
		float W = stringGap * (stringCount - 1);
		dotRadius = getFingerDotHalfWidth();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setColor(lineColor);
		paint.setStrokeWidth(strokeWidth);
		fingering = voicing.getFingering();
		// Each line needs four floats (x0, y0, x1, y1), so 6 strings and 6 frets give 12 lines and
		// 48 floats in a single drawLines call.
		int lineCount = stringCount + fretCount;
		float[] points = new float[lineCount * 4];
		int pointsIndex = 0;

		// Paint grid
		{
			for (int c = 0; c < stringCount; c++) {
				points[pointsIndex++] = originX + stringGap * c;
				points[pointsIndex++] = originY;
				points[pointsIndex++] = originX + stringGap * c;
				points[pointsIndex++] = originY + H;
			}

			for (int r = 0; r < fretCount; r++) {
				points[pointsIndex++] = originX;
				points[pointsIndex++] = originY + fretHeight * r;
				points[pointsIndex++] = originX + W;
				points[pointsIndex++] = originY + fretHeight * r;
			}
		}
		canvas.drawLines(points, paint);

		// paint ( bar chord )
		{

			ChordCache fingers = voicing.getFingers();
			// Each fingered string is compared with every later string. Each equal finger gives a
			// filled, outlined rectangle from string i to string j at that fret. The paint's
			// colour and style are saved and restored around it.
			for (int i = 0; i < stringCount; i++) {
				ResourceCache start = fingers.get(i);
				if (start != null) {
					for (int j = stringCount - 1; j > i; j--) {
						ResourceCache end = fingers.get(j);
						if (start.equals(end)) {
							int startMapped = mapStringIndex(i);
							int endMapped = mapStringIndex(j);
							Fret loc = getFingerForString(i);
							RectF rect = toRect(originX + stringGap * startMapped, originY
									+ fretHeight * (loc.getValue() - 0.5f) - dotRadius * 0.6f,
									(endMapped - startMapped) * stringGap, dotRadius * 1.2f);
							int pcolor = paint.getColor();
							Style pstyle = paint.getStyle();
							paint.setStyle(Style.FILL);
							paint.setColor(highlightColor);
							canvas.drawRect(rect, paint);
							paint.setStyle(Style.STROKE);
							paint.setColor(lineColor);
							canvas.drawRect(rect, paint);
							paint.setStyle(pstyle);
							paint.setColor(pcolor);
						}
					}
				}
			}
		}
		// paint nut or fret label
		if (fingering.getValue()== 0) {
			// At fret 0 a thick nut is drawn; otherwise the root fret is written beside the
			// grid.
			paint.setStrokeWidth(strokeWidth * 3);
			canvas.drawLine(originX - strokeWidth / 2, originY, originX + W + strokeWidth / 2,
							originY, paint);
			paint.setStrokeWidth(strokeWidth);
		} else {
			paint.setAntiAlias(true);
			paint.setTextSize(fretHeight * labelScale);
			paint.setStrokeWidth(strokeWidth * 2 / 3);
			paint.setTypeface(Typeface.SANS_SERIF);
			paint.setTextAlign(Align.LEFT);
			Fret root = voicing.getRoot();
			// The fret number is placed vertically by the root's distance from the fingering,
			// adjusted for labelScale.
			int loc = root.distanceTo(fingering);

			String label = String.valueOf(root);
			canvas.drawText(label, originX + W + stringGap * 0.6f, originY + fretHeight
					* (loc - 0.15f - (1 - labelScale) / 2), paint);
			paint.setStrokeWidth(strokeWidth);
		}

		// paint fingers
		{
			for (int s = 0; s < stringCount; s++) {
				Fret loc = getFingerForString(s);
				int locMapped = mapStringIndex(s);

				// A cross above the nut is drawn only when the voicing has no note for the string
				// at its open tuning.
				if (loc == null) {
					// show cross if no note is placed on this string
					if (voicing.getNote(s, voicing.getTuning().get(s)) == null) {
						float x = originX + locMapped * stringGap - 0.8f * dotRadius;
						float y = originY + fretHeight * -0.7f - 0.8f * dotRadius;
						drawCross(canvas, x, y, 1.6f * dotRadius, 1.6f * dotRadius);
					}
				} else if (loc.getValue() == 0) {
					// open string: should be a closed 'O'

					canvas.drawArc(toRect(originX + locMapped * stringGap - 0.8f * dotRadius,
							originY + fretHeight * -0.7f - 0.8f * dotRadius, 1.6f * dotRadius,
							1.6f * dotRadius), 0f, 360f, false, paint);

				} else {
					// paint at the correct position
					RectF rect = toRect(originX + locMapped * stringGap - dotRadius, originY
							+ fretHeight * (loc.getValue() - 0.5f) - dotRadius, 2 * dotRadius,
							2 * dotRadius);
					// Drawn once as an outline and once filled, both in lineColor, giving a solid
					// dot.
					canvas.drawArc(rect, 0f, 360f, false, paint);
					Style pstyle = paint.getStyle();
					int pcolor = paint.getColor();
					paint.setColor(lineColor);
					paint.setStyle(Style.FILL);
					canvas.drawArc(rect, 0f, 360f, false, paint);
					paint.setStyle(pstyle);
					paint.setColor(pcolor);					
				}
			}
		}
	}

	/**
	 * Two diagonals of a W by H box, starting at (x, y).
	 */
	void drawCross(Canvas canvas, float x, float y, float W, float H) {
		canvas.drawLines(new float[] { x, y, x + W, y + H, x, y + H, x + W, y }, paint);
	}

	int mapStringIndex(int string) {
		// When left-handed the strings are mirrored: index 0 of six maps to column 5.
		return app.isLeftHanded() ? stringCount - (string + 1) : string;
	}

	float getFingerDotHalfWidth() {
		// Half of the smaller of string gap and fret height, times 0.8. For a gap of 40 and a fret
		// height of 50, this gives 20 * 0.8 = 16.
		float elementDotWidth = (stringGap > fretHeight) ? (fretHeight / 2) : (stringGap / 2);
		return 0.8f * elementDotWidth;

	}

	int getStringCount() {
		// Six when no voicing is set, which lets the touch zones still be measured.
		return voicing == null ? 6 : voicing.getStringCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (voicing != null) {
			drawFretboard(canvas);
			// Finger numbers and note labels appear only when the app is interactive.
			if (app.isInteractive()) {
				drawNotes(canvas);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			Resources res = getContext().getResources();
			lineColor = res.getColor(R.color.white);
			fillColor = res.getColor(R.color.gray_dark);
			highlightColor = res.getColor(R.color.gray_light_alpha);
			viewWidth = right - left;
			viewHeight = bottom - top;
			// Integer division happens before the float assignment. For 800 by 1400, the gap is
			// 100 and the fret height 200, which the min below reduces to 133.33. For 800 by 420,
			// both end at 60.
			stringGap = viewWidth / 8;
			fretHeight = viewHeight / 7;

			stringGap = Math.min(stringGap, fretHeight);
			fretHeight = Math.min(fretHeight, stringGap * 4 / 3);

			// The stroke is a tenth of the final string gap.
			strokeWidth = stringGap / 10;

		}
	}

	/**
	 * Stores the voicing without calling invalidate, so it appears only on a later redraw.
	 */
	public void setPosition(Voicing voicing) {
		this.voicing = voicing;
	}
}

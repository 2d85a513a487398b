/*
 * Draws a guitar neck as a custom view: a brown background with random wood grain, horizontal
 * frets, vertical strings that thin from left to right and, once a preset is set, one coloured
 * rounded box and name per chord, stacked from the bottom up. setGuitarPreset stores the preset
 * and invalidates the view, and onDraw reads it to pick the number of fret bands and whether to
 * draw the chord layers. Frets, boxes and names all divide the height by the same band count, so
 * they line up.
 */
package harpsichord.pro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import harpsichord.pro.controllers.AppController;
import harpsichord.pro.models.Chord;
import harpsichord.pro.models.GuitarPreset;

import java.util.Random;

public class GuitarView extends View
{
	private GuitarPreset guitarPreset;
	/**
	 * Shared across redraws, so the wood grain changes every time the view is redrawn.
	 */
	private Random random = new Random();
	/**
	 * Its stroke width is reset per string inside drawStrings.
	 */
	private Paint stringPaint = new Paint();
	private Paint stringShadowPaint;
	private Paint woodStrainPaint;
	private Paint chordTextPaint;
	private Paint frettPaint;
	private Paint frettShadowPaint;
	private Paint frettReflexionPaint;
	private Paint chordRectanglePaint;
	private Paint chordRectanglePaintStroke;
	private Paint stringWoundPaintDark;
	private Paint stringWoundPaintLight;

	/**
	 * Paints are built once here so that onDraw allocates none of them.
	 */
	public GuitarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		stringPaint.setARGB(255, 178, 178, 150);

		stringShadowPaint = new Paint();
		stringShadowPaint.setARGB(128, 0, 0, 0);

		woodStrainPaint = new Paint();
		woodStrainPaint.setAntiAlias(true);
		woodStrainPaint.setARGB(255, 0, 0, 0);
		woodStrainPaint.setStrokeWidth(1);

		chordTextPaint = new Paint();
		chordTextPaint.setARGB(255, 255, 255, 255);

		frettPaint = new Paint();
		frettPaint.setARGB(255, 128, 128, 128);
		frettPaint.setStrokeWidth(6);

		frettShadowPaint = new Paint();
		frettShadowPaint.setARGB(255, 0, 0, 0);
		frettShadowPaint.setStrokeWidth(1);

		frettReflexionPaint = new Paint();
		frettReflexionPaint.setARGB(255, 255, 255, 255);
		frettReflexionPaint.setStrokeWidth(1);

		chordRectanglePaint = new Paint();

		chordRectanglePaintStroke = new Paint();
		chordRectanglePaintStroke.setStyle(Paint.Style.STROKE);
		chordRectanglePaintStroke.setStrokeWidth(3);

		stringWoundPaintDark = new Paint();
		stringWoundPaintDark.setARGB(128, 0, 0, 0);
		stringWoundPaintDark.setStrokeWidth(1);

		stringWoundPaintLight = new Paint();
		stringWoundPaintLight.setARGB(255, 255, 255, 255);
		stringWoundPaintLight.setStrokeWidth(1);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Layers are painted back to front, so each later call covers the earlier ones:
		// background, grain, frets, strings, chord boxes, then names on top.
		canvas.drawARGB(255, 74, 56, 43);
		drawWood(canvas);

		// With no preset the neck still shows 5 bands.
		if (guitarPreset != null)
			drawFretts(canvas, guitarPreset.size());
		else
			drawFretts(canvas, 5);

		drawStrings(canvas);

		if (guitarPreset != null)
			drawChordsColors(canvas, guitarPreset);

		if (guitarPreset != null)
			drawChordsNames(canvas, guitarPreset);
	}

	private void drawFretts(Canvas canvas, int frettCount)
	{
		// Height 1000 with 5 bands gives a spacing of 200 and frets at 200, 400, 600 and 800; the
		// loop starts at 1, so no fret is drawn on the top or bottom edge.
		int frettSpace = this.getHeight() / frettCount;
		int frettPosition = frettSpace;

		for(int i = 1; i < frettCount; i++)
		{
			canvas.drawLine(0, frettPosition, this.getWidth(), frettPosition, frettPaint);
			// The shadow line sits 3 px below the 6 px bar and the highlight 3 px above it, at its
			// edges.
			canvas.drawLine(0, frettPosition + 3, this.getWidth(), frettPosition + 3, frettShadowPaint);
			canvas.drawLine(0, frettPosition - 3, this.getWidth(), frettPosition - 3, frettReflexionPaint);

			frettPosition += frettSpace;
		}
	}

	private void drawStrings(Canvas canvas)
	{
		AppController appController = AppController.getAppController();
		int stringCount = 6;

		// Without a controller, six strings are drawn.
		if (appController != null)
			stringCount = appController.getInstrument().getStringCount();

		float stringThickness = 9f;

		// Each string is centred in its own column: width 600 with 6 strings puts strings at x =
		// 50, 150 … 550.
		int spaceBetweenStrings = this.getWidth() / stringCount;
		int x = spaceBetweenStrings / 2;
		int shadowSpace = 6;

		// Draw the "strings"
		for(int i = 0; i < stringCount; i++)
		{
			stringPaint.setStrokeWidth(stringThickness);
			stringShadowPaint.setStrokeWidth(4 * stringThickness);

			canvas.drawLine(x + shadowSpace, 0, x + shadowSpace, this.getHeight(), stringShadowPaint);
			canvas.drawLine(x, 0, x, this.getHeight(), stringPaint);

			// Wound strings
			if (i < 3)
			{
				// The first three strings get a tick every 4 px: a dark line across the full
				// string width and a light one across its left half.
				for (int j = 0; j < this.getHeight(); j += 4)
				{
					canvas.drawLine(x - (stringThickness / 2.0f), j + 1, x + (stringThickness / 2.0f), j + 1, stringWoundPaintDark); // Border
					canvas.drawLine(x - (stringThickness / 2.0f), j + 2, x, j + 2, stringWoundPaintLight); // Reflection
				}
			}

			// Thickness shrinks by 0.8 per string and by an extra 0.8 after the third, marking the
			// step from wound to plain strings: 9, 7.2, 5.76, then about 3.69, 2.95 and 2.36.
			stringThickness *= 0.8f;

			if (i == 2)
				stringThickness *= 0.8f;

			x += spaceBetweenStrings;
		}
	}

	private void drawWood(Canvas canvas)
	{
		// One grain line per 2000 px of area, e.g. 600 × 1000 gives 300 lines.
		int woodLineCount = (this.getWidth() * this.getHeight()) / 2000;

		// Draw "wood details"
		for(int i = 0; i < woodLineCount; i++)
		{
			int x = random.nextInt(this.getWidth());
			int y = random.nextInt(this.getHeight());
			int width = random.nextInt(this.getWidth() / 50);
			int height = random.nextInt(this.getHeight());

			// Random signs let strokes lean either way and run up or down from their start point.
			if (random.nextBoolean())
				width *= -1;

			if (random.nextBoolean())
				height *= -1;

			canvas.drawLine(x, y, x + width, y + height, woodStrainPaint);
		}
	}

	private void drawChordsNames(Canvas canvas, GuitarPreset guitarPreset)
	{
		int chordNameX = this.getWidth() / 11;
		int frettSpace = this.getHeight() / guitarPreset.size();
		int fontSize = this.getWidth() / 20;
		int frettPosition = this.getHeight();

		chordTextPaint.setTextSize(fontSize);

		// The first chord gets the bottom band and each later chord the band above it, matching
		// drawChordsColors.
		for(Chord chord : guitarPreset)
		{
			// The baseline is raised a third of the font size above the band's lower edge.
			canvas.drawText(chord.toString(), chordNameX, frettPosition - (fontSize / 3), chordTextPaint);
			frettPosition -= frettSpace;
		}
	}

	private void drawChordsColors(Canvas canvas, GuitarPreset guitarPreset)
	{
		int frettSpace = this.getHeight() / guitarPreset.size();
		int frettPosition = this.getHeight();
		float radius = this.getWidth() / 50;
		int rectangleMargin = this.getWidth() / 60;

		for(Chord chord : guitarPreset)
		{
			int fillColor = ChordColorer.getNoteColor(chord);
			int strokeColor = ChordColorer.getNoteStrokeColor(chord);

			chordRectanglePaint.setColor(fillColor);

			// The box fills the band between frettPosition − frettSpace and frettPosition, inset
			// on every side by the margin.
			RectF chordRectangle = new RectF(rectangleMargin, frettPosition + rectangleMargin - frettSpace, this.getWidth() - rectangleMargin, frettPosition - rectangleMargin);
			canvas.drawRoundRect(chordRectangle, radius, radius, chordRectanglePaint);

			chordRectanglePaintStroke.setColor(strokeColor);
			canvas.drawRoundRect(chordRectangle, radius, radius, chordRectanglePaintStroke);

			frettPosition -= frettSpace;
		}
	}

	public void setGuitarPreset(GuitarPreset guitarPreset)
	{
		this.guitarPreset = guitarPreset;
		// Schedules a redraw so the new chords appear.
		this.invalidate();
	}
}

/*
 * Shows one ChordView row for each chord in the app controller's guitar preset and keeps that
 * preset in step with edits. Changing a row replaces its chord in the preset, the close button
 * removes the chord, and an add button appends a new one. Each handler reads the preset fresh from
 * the controller and does nothing when the controller or the preset is null.
 */
package harpsichord.pro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import harpsichord.pro.controllers.AppController;
import harpsichord.pro.models.Chord;
import harpsichord.pro.models.ChordType;
import harpsichord.pro.models.GuitarPreset;

public class EditChordsView extends LinearLayout implements
		ChordViewListener, View.OnClickListener {

	/**
	 * Kept so that ChordView rows can be built after construction.
	 */
	private Context context;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * New custom view to allow edition of chord layout.
	 * 
	 * @param context
	 * @param attrs
	 */
	public EditChordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.context = context;
		populateChordList();
	}

	/**
	 * Add all chord selector view to the list
	 */
	private void populateChordList() {

		// add new chordview layout according to the guitarpreset in the
		// appcontroller.
		AppController appController = AppController.getAppController();
		if (appController != null) {
			GuitarPreset guitarPreset = appController.getGuitarPreset();
			if (guitarPreset != null) {
				// Clears existing rows so the rows match the preset exactly, without duplicates.
				this.removeAllViews();
				for (Chord chord : guitarPreset) {
					ChordView chordView = new ChordView(context, chord, this);
					addView(chordView, new LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			}
		}
	}

	/**
	 * Remove one chord
	 */
	public void onRemoveChord(ChordView chordView, Chord oldChord) {

		AppController appController = AppController.getAppController();

		if (appController != null) {
			GuitarPreset guitarPreset = appController.getGuitarPreset();
			if (guitarPreset != null) {
				// The last remaining chord is never removed; the click is ignored instead.
				if (guitarPreset.size() > 1) {
					guitarPreset.removeChord(oldChord);
					removeView(chordView);
				}
			}
		}
	}

	/**
	 * Change a chord into another
	 */
	public void onChangeChord(ChordView chordView, Chord newChord) {
		AppController appController = AppController.getAppController();
		if (appController != null) {
			GuitarPreset guitarPreset = appController.getGuitarPreset();
			if (guitarPreset != null) {
				// The old chord is read from the row before setChord replaces it, so replaceChord
				// receives both the old and the new value.
				guitarPreset.replaceChord(chordView.getChord(), newChord);
				chordView.setChord(newChord);
			}
		}
	}

	/**
	 * Add a chord to the current set
	 */
	public void onClick(View view) {

		if (view instanceof AddChordButton) {
			AppController appController = AppController.getAppController();
			if (appController != null) {
				GuitarPreset guitarPreset = appController.getGuitarPreset();
				if (guitarPreset != null) {
					// New rows start as key 4 with the minor type; in ChordView's note list, index
					// 4 is E.
					Chord chord = new Chord(4, ChordType.m);
					guitarPreset.add(chord);

					ChordView chordView = new ChordView(context, chord,
							EditChordsView.this);
					addView(chordView, new LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					invalidate();
				}
			}
		}
	}
}

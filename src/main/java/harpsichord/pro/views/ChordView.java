package harpsichord.pro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import harpsichord.pro.models.Chord;

/**
 * Built only in code with a chord and listener, so it has no XML constructor.
 */
@SuppressLint("ViewConstructor")
public class ChordView extends LinearLayout implements AdapterView.OnItemSelectedListener,
		View.OnClickListener {

	/**
	 * Note name list generic adapter
	 */
	private ArrayAdapter<String> _noteNameListAdapter;

	/**
	 * Note name list generic array of 12 keys
	 */
	public static final String[] noteNameList = new String[] { "C", "C#", "D",
			"D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };

	/**
	 * Chord type name list generic adapter
	 */
	private ArrayAdapter<String> _chordTypeNameListAdapter;

	/**
	 * Chord type name list generic array of ChordType enum
	 */
	private static final String[] chordTypeNameList = new String[] { "maj",
			"maj7", "maj9", "maj13", "m", "m6", "m7", "m9", "m11", "m13", "mma",
			"aug", "aug9", "add9", "sus2", "sus4", "five", "six", "sixSlashNine",
			"seven", "sevenSusFour", "sevenBFive", "sevenBNine", "nine", "nineSusFour",
			"eleven", "thirteen" };

	/**
	 * Note selector
	 */
	private Spinner noteSpinner;

	/**
	 * Chord type selector
	 */
	private Spinner chordTypeSpinner;

	/**
	 * The chord to display
	 */
	private Chord chord;

	/**
	 * Remove chord button
	 */
	private Button close;

	/**
	 * Callback to notify for chord change and removal
	 */
	private ChordViewListener chordViewListener;

	/**
	 * Every invalidate syncs the spinners back to the chord, and setChord relies on this.
	 */
	@Override
	public void invalidate() {
		setSpinnerValuesFromChord();
		super.invalidate();
	}

	/**
	 * 
	 * @param context
	 * @param chord
	 * @param chordViewListener
	 */
	public ChordView(Context context, Chord chord,
			ChordViewListener chordViewListener) {
		super(context);
		this.chordViewListener = chordViewListener;
		this.chord = chord;
		noteSpinner = buildNoteSpinner(context);
		chordTypeSpinner = buildKeyTypeSpinner(context);
		setOrientation(HORIZONTAL);
		close = buildCloseButton(context);
		noteSpinner.setPadding(0, 0, 0, 0);
		chordTypeSpinner.setPadding(0, 0, 0, 0);
		// Order is note, type, close, each with weight 1 so they share the width equally.
		attachViewToParent(noteSpinner, 0, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		attachViewToParent(chordTypeSpinner, 1, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		attachViewToParent(close, 2, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		setSpinnerValuesFromChord();
		noteSpinner.setOnItemSelectedListener(this);
		chordTypeSpinner.setOnItemSelectedListener(this);
		close.setOnClickListener(this);
	}

	private Spinner buildKeyTypeSpinner(Context context) {
		// Each ChordView builds its adapters with its own context.
		_chordTypeNameListAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item,
				chordTypeNameList);
		Spinner spinner = new Spinner(context);
		spinner.setAdapter(_chordTypeNameListAdapter);
		return spinner;
	}

	private Spinner buildNoteSpinner(Context context) {
		_noteNameListAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item,
				noteNameList);
		Spinner spinner = new Spinner(context);
		spinner.setAdapter(_noteNameListAdapter);
		return spinner;
	}

	private Button buildCloseButton(Context context) {
		Button button = new Button(context);
		button.setText("X");
		return button;
	}

	/**
	 * Select the spinner items matching the current chord
	 */
	private void setSpinnerValuesFromChord() {
		// Spinner positions are used as ids. noteNameList order must match chord keys, and
		// chordTypeNameList order must match chord type ids.
		noteSpinner.setSelection(chord.getKey());
		chordTypeSpinner.setSelection(chord.getChordTypeId());
	}

	public void onClick(View view) {
		if (view == close) {
			// The listener decides whether removal happens. EditChordsView refuses to remove the
			// last chord.
			chordViewListener.onRemoveChord(this, chord);
		}
	}

	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		// The adapter view tells which spinner changed; the item view is null before layout.
		if (adapter == noteSpinner) {
			// A new chord is built rather than the current one changed. The listener stores it and
			// calls setChord.
			Chord newChord = new Chord(position,
					Chord.getChordTypeFromId(chordTypeSpinner
							.getSelectedItemPosition()));
			chordViewListener.onChangeChord(this, newChord);
		} else if (adapter == chordTypeSpinner) {
			Chord newChord = new Chord(noteSpinner.getSelectedItemPosition(),
					Chord.getChordTypeFromId(position));
			chordViewListener.onChangeChord(this, newChord);
		}
	}

	public void onNothingSelected(AdapterView<?> adapter) {
	}

	/**
	 * Change the currently displayed chord
	 */
	public void setChord(Chord newChord) {
		this.chord = newChord;
		invalidate();
	}

	public Chord getChord() {
		return chord;
	}
}

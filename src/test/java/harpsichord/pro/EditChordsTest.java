/*
 * Opens the chord editor from the menu and checks its rows against the current preset. Spinner
 * changes rewrite chords in place, X buttons delete rows and the add button appends a chord. A
 * recreated editor must build its spinner adapters on the new activity. names joins the preset's
 * chord names with commas so each assertion can compare one string.
 */
package harpsichord.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import harpsichord.pro.controllers.AppController;
import harpsichord.pro.models.Chord;
import harpsichord.pro.models.GuitarPreset;
import harpsichord.pro.views.ChordView;
import harpsichord.pro.views.EditChordsView;

public class EditChordsTest extends AppTest {

	@Test
	public void rowsChangeRemoveAndAddChordsOfTheCurrentPreset() {
		MainActivity menu = startMenu();
		EditChords editChords = open(menu, R.id.edit_chords, EditChords.class).get();
		EditChordsView rows = (EditChordsView) editChords.findViewById(R.id.edit_chords);
		GuitarPreset preset = AppController.getAppController().getGuitarPreset();
		assertEquals("D maj, A maj, B m, F# m, G maj", names(preset));
		assertEquals(5, rows.getChildCount());

		// Note spinner of the first row to E, chord type spinner of the second to m7.
		((Spinner) ((ChordView) rows.getChildAt(0)).getChildAt(0)).setSelection(4);
		// idle runs the queued selection callback; index 4 of the note names is E.
		idle();
		((Spinner) ((ChordView) rows.getChildAt(1)).getChildAt(1)).setSelection(6);
		idle();
		// Index 6 of the chord types is m7, following the order of Chord's INTERVALS table.
		assertEquals("E maj, A m7, B m, F# m, G maj", names(preset));

		// X removes a row and its chord, but never the last one.
		for (int i = 0; i < 5; i++) {
			((ChordView) rows.getChildAt(0)).getChildAt(2).performClick();
		}
		// Four clicks remove E maj, A m7, B m and F# m; the fifth finds G maj alone and leaves it.
		assertEquals("G maj", names(preset));
		assertEquals(1, rows.getChildCount());

		editChords.findViewById(R.id.add_chord).performClick();
		assertEquals("G maj, E m", names(preset));
		assertEquals(2, rows.getChildCount());
		// E m has only three intervals, but the chord is voiced to one note per string of the
		// 8-string instrument.
		assertEquals(8, ((ChordView) rows.getChildAt(1)).getChord().size());
	}

	@Test
	public void rowsOfARecreatedEditorBelongToTheNewScreen() {
		ActivityController<EditChords> controller = open(startMenu(), R.id.edit_chords, EditChords.class);
		controller.recreate();
		EditChordsView rows = (EditChordsView) controller.get().findViewById(R.id.edit_chords);
		for (int spinner = 0; spinner < 2; spinner++) {
			Spinner view = (Spinner) ((ChordView) rows.getChildAt(0)).getChildAt(spinner);
			assertSame(controller.get(), ((ArrayAdapter<?>) view.getAdapter()).getContext());
		}
	}

	private String names(GuitarPreset preset) {
		StringBuilder names = new StringBuilder();
		for (Chord chord : preset) {
			names.append(names.length() > 0 ? ", " : "").append(chord);
		}
		return names.toString();
	}
}

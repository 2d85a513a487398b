/*
 * Shows the chord-editing screen and makes the EditChordsView itself the click listener of the
 * add-chord button, so that view handles every add request.
 */
package harpsichord.pro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import harpsichord.pro.views.EditChordsView;

public class EditChords extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_chords);

		Button buttonAddChord = (Button) findViewById(R.id.add_chord);
		EditChordsView editChordsView = (EditChordsView) findViewById(R.id.edit_chords);
		buttonAddChord.setOnClickListener(editChordsView);
	}
	
}

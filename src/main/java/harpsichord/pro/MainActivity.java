/*
 * Runs the main menu, whose four buttons open the playing screen, the chord editor or the preset
 * screen, or toggle the screen orientation and save it through ConfigManager. onCreate gets or
 * creates the shared AppController. onPostCreate reapplies a saved landscape orientation and then
 * wires every button to the single onClick handler. Back releases the controller and closes both
 * this menu and the newest PlayGuitar screen.
 */
package harpsichord.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import harpsichord.pro.config.ConfigManager;
import harpsichord.pro.controllers.AppController;

public class MainActivity extends Activity implements OnClickListener {
	private Button buttonPlayMusic;
	private Button buttonRotate;
	private Button buttonEditChords;
	private Button buttonChordPresets;
	private AppController appController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		appController = AppController.getOrCreateAppController(this);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	    // Only a saved landscape value is applied; a saved portrait value leaves the default
	    // orientation in place.
	    int savedOrientation = ConfigManager.getConfigManager(this).getSavedOrientation();
	    if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	    
		buttonPlayMusic = (Button) findViewById(R.id.play_music);
		buttonRotate = (Button) findViewById(R.id.rotate);
		buttonEditChords = (Button) findViewById(R.id.edit_chords);
		buttonChordPresets = (Button) findViewById(R.id.chord_presets);
		
		buttonPlayMusic.setOnClickListener(this);
		buttonRotate.setOnClickListener(this);
		buttonEditChords.setOnClickListener(this);
		buttonChordPresets.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// Nulling the field after release stops a second release and makes onClick skip the note
		// silencing.
		if (appController != null) {
			appController.release();
			appController = null;
		}

		finish();

		// If the most recently constructed play screen is not already finishing, it is finished
		// too, so leaving the menu also closes the instrument.
		PlayGuitar playGuitarActivity = PlayGuitar.getLatestActivity();
		if (playGuitarActivity != null) {
			synchronized (playGuitarActivity) {
				if (!playGuitarActivity.isFinishing()) {
					playGuitarActivity.finish();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every button first silences the drone and held notes, so no sound carries over into the
		// next screen or a rotation.
		if (appController != null) {
			appController.getInstrument().stopDrone();
			appController.getInstrument().stopAllNotes(AppController.getAppController().getPointerMemory());
		}
		
		Intent i;
		switch (v.getId()) {
			case R.id.play_music:
				i = new Intent(this,PlayGuitar.class);
				startActivity(i);
				break;
			case R.id.rotate:
			    // Portrait switches to landscape; any other reported orientation switches to
			    // portrait. The choice is saved so later onPostCreate calls can reapply it.
			    int orientation = getResources().getConfiguration().orientation;
			    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			    	ConfigManager.getConfigManager(this).saveOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			    } else {
			    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    	ConfigManager.getConfigManager(this).saveOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			    }
				break;
			case R.id.edit_chords:
				i = new Intent(this,EditChords.class);
				startActivity(i);
				break;
			case R.id.chord_presets:
				i = new Intent(this,Presets.class);
				startActivity(i);
				break;
		}
		
	}

	@Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

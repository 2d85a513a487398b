/*
 * Hosts the playing screen. After creation it hands the GuitarView to the shared AppController,
 * starts the controller's timer and reapplies a saved landscape orientation. When the screen stops
 * or back is pressed, it silences the drone and all notes in the controller's pointer memory and
 * stops the timer. Each new instance records itself in a static field so MainActivity can finish
 * it.
 */
package harpsichord.pro;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;

import harpsichord.pro.controllers.AppController;
import harpsichord.pro.views.GuitarView;

public class PlayGuitar extends ImmersiveActivity {
	private AppController appController;
	private static PlayGuitar latestActivity;

	Handler mHideHandler = new Handler();
	Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
		}
	};
	
	public PlayGuitar() {
		// Each construction overwrites the reference, so it points at the newest instance even
		// after that one has finished.
		latestActivity = this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_guitar);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		GuitarView guitarView = (GuitarView) this.findViewById(R.id.guitar_view);
		// Passes the application context rather than this activity.
		appController = AppController.getOrCreateAppController(this.getApplicationContext());
		appController.setGuitarViewAndPreset(guitarView);
		// The timer started here is stopped in onStop and in onBackPressed.
		appController.setTimer();
	    
	    int savedOrientation = appController.getConfigManager().getSavedOrientation();
	    if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }

	    AppRater.app_launched(this);
	}

	@Override
	protected void onStop() {
		// onStop also runs when the user leaves by Home or another app, so sound and timer stop
		// even without a back press.
		if (AppController.getAppController() != null) {
			AppController.getAppController().getInstrument().stopDrone();
			AppController.getAppController().getInstrument().stopAllNotes(AppController.getAppController().getPointerMemory());
			AppController.getAppController().stopTimer();
		}
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {  	
		if (AppController.getAppController() != null) {
			AppController.getAppController().getInstrument().stopDrone();
			AppController.getAppController().getInstrument().stopAllNotes(AppController.getAppController().getPointerMemory());
			AppController.getAppController().stopTimer();
		}		
		super.onBackPressed();
	}
	
	public static PlayGuitar getLatestActivity() {
		return PlayGuitar.latestActivity;
	}
	
}

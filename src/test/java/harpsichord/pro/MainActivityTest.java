/*
 * Checks the menu screen. A first start stores five default presets, makes Pachelbel's canon
 * current and loads eleven samples. Rotate flips between landscape and portrait, saves the choice,
 * and later starts read it back. Back releases the shared controller, finishes the stopped play
 * screen and releases its SoundPool.
 */
package harpsichord.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.media.AudioPlaybackConfiguration;
import android.media.SoundPool;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


import harpsichord.pro.controllers.AppController;
import harpsichord.pro.models.Sample;

public class MainActivityTest extends AppTest {

	@Test
	public void firstLaunchStoresDefaultPresetsAndLoadsSamples() {
		MainActivity menu = startMenu();
		assertEquals("Play music", ((Button) menu.findViewById(R.id.play_music)).getText().toString());
		assertTrue(menu.findViewById(R.id.rotate) instanceof Button);
		assertTrue(menu.findViewById(R.id.edit_chords) instanceof Button);
		assertTrue(menu.findViewById(R.id.chord_presets) instanceof Button);

		AppController appController = AppController.getAppController();
		assertEquals(5, appController.getConfigManager().getPresetNameList().size());
		assertEquals("Pachelbel's canon", appController.getGuitarPreset().getName());
		int loaded = 0;
		for (Sample sample : appController.getInstrument()) {
			// Every sample must carry a nonzero sound id from loading.
			assertNotEquals(0, sample.getSoundId());
			loaded++;
		}
		assertEquals(11, loaded);
	}

	@Test
	public void rotateFlipsOrientationAndNextStartReappliesLandscape() {
		MainActivity menu = startMenu();
		menu.findViewById(R.id.rotate).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, menu.getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				AppController.getAppController().getConfigManager().getSavedOrientation());

		// A fresh MainActivity reapplies the saved landscape choice, and so does the play screen
		// it opens.
		MainActivity nextMenu = startMenu();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, nextMenu.getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				open(nextMenu, R.id.play_music, PlayGuitar.class).get().getRequestedOrientation());

		// Switching the configuration to landscape sends the next rotate click the other way, to
		// portrait.
		RuntimeEnvironment.setQualifiers("land");
		menu.findViewById(R.id.rotate).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, menu.getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				AppController.getAppController().getConfigManager().getSavedOrientation());
		// A saved portrait choice is not forced on the next start: the new menu requests
		// unspecified orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, startMenu().getRequestedOrientation());
	}

	@Test
	public void backOnTheMenuReleasesTheControllerAndClosesThePlayScreen() {
		MainActivity menu = startMenu();
		// The play screen stays open, stopped, behind the menu.
		PlayGuitar play = open(menu, R.id.play_music, PlayGuitar.class).pause().stop().get();
		// The pool is taken now because after back the controller is gone and getAppController
		// returns null.
		SoundPool soundPool = AppController.getAppController().getInstrument().getSoundPool();

		menu.onBackPressed();
		assertNull(AppController.getAppController());
		assertTrue(menu.isFinishing());
		assertTrue(play.isFinishing());
		// Release is read from the pool's private mState field through reflection.
		assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED,
				(int) ReflectionHelpers.getField(soundPool, "mState"));
	}
}

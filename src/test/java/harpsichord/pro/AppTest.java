package harpsichord.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import harpsichord.pro.config.ConfigManager;
import harpsichord.pro.controllers.AppController;

/**
 * Starts screens the way the app does, from MainActivity, and drops the process-wide singletons
 * after each test, since Robolectric keeps static fields between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected MainActivity startMenu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Clicks a menu button and starts the screen that the click asked for.
	 */
	protected <T extends Activity> ActivityController<T> open(MainActivity menu, int buttonId, Class<T> screen) {
		menu.findViewById(buttonId).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/**
	 * Runs what the main looper has queued: spinner selections and dialog button clicks.
	 */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void releaseSingletons() {
		if (AppController.getAppController() != null) {
			AppController.getAppController().stopTimer();
			AppController.getAppController().release();
		}
		ConfigManager.release();
	}
}

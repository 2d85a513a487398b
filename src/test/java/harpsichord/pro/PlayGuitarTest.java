package harpsichord.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import harpsichord.pro.controllers.AppController;
import harpsichord.pro.controllers.PointerMemory;
import harpsichord.pro.views.GuitarView;

import java.util.List;

public class PlayGuitarTest extends AppTest {

	private GuitarView guitarView;
	private int firstPointerId;

	@Test
	public void touchesPlayTheNoteOfTheirStringAndChord() {
		MainActivity menu = startMenu();
		PlayGuitar play = open(menu, R.id.play_music, PlayGuitar.class).get();
		guitarView = (GuitarView) play.findViewById(R.id.guitar_view);
		guitarView.draw(new Canvas(Bitmap.createBitmap(guitarView.getWidth(), guitarView.getHeight(),
				Bitmap.Config.ARGB_8888)));
		ShadowSoundPool soundPool = shadowOf(AppController.getAppController().getInstrument().getSoundPool());

		// Pachelbel's canon: row 0 is D maj, row 2 is B m; string 0 of D maj is D at pitch 14.
		touch(MotionEvent.ACTION_DOWN, 0, 0);
		assertPlayed(soundPool, R.raw.harpsichordd1, 1f);
		// A second finger on string 3 of B m: pitch 26, three semitones above the B sample.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 3, 2);
		assertPlayed(soundPool, R.raw.harpsichordb1, (float) Math.pow(2, 3 / 12.0));
		// The first finger slides to string 0 of B m: pitch 11, two semitones above the A sample.
		touch(MotionEvent.ACTION_MOVE, 0, 2, 3, 2);
		assertPlayed(soundPool, R.raw.harpsichorda0, (float) Math.pow(2, 2 / 12.0));
		// Moving inside the same cells plays nothing more.
		touch(MotionEvent.ACTION_MOVE, 0, 2, 3, 2);
		assertFalse(soundPool.wasResourcePlayed(R.raw.harpsichorda0));
		// The second finger slides alone, to string 4 of A maj: pitch 28, the E sample itself.
		touch(MotionEvent.ACTION_MOVE, 0, 2, 4, 1);
		assertPlayed(soundPool, R.raw.harpsichorde2, 1f);

		// The first finger lifts. The second, now the event's only pointer, keeps its id, so a move
		// inside its cell plays nothing.
		PointerMemory pointerMemory = AppController.getAppController().getPointerMemory();
		touch(MotionEvent.ACTION_POINTER_UP, 0, 2, 4, 1);
		firstPointerId = 1;
		touch(MotionEvent.ACTION_MOVE, 4, 1);
		assertFalse(soundPool.wasResourcePlayed(R.raw.harpsichorde2));
		touch(MotionEvent.ACTION_UP, 4, 1);
		assertFalse(pointerMemory.contains(0, new Point(0, 2)));
		assertFalse(pointerMemory.contains(1, new Point(4, 1)));
		firstPointerId = 0;
		// A gesture that the system cancels is forgotten as a lift is.
		touch(MotionEvent.ACTION_DOWN, 1, 1);
		touch(MotionEvent.ACTION_CANCEL, 1, 1);
		assertFalse(pointerMemory.contains(0, new Point(1, 1)));

		play.onBackPressed();
		assertTrue(play.isFinishing());
	}

	@Test
	public void touchesOnOrBeyondTheEdgesPlayTheNearestCell() {
		PlayGuitar play = open(startMenu(), R.id.play_music, PlayGuitar.class).get();
		guitarView = (GuitarView) play.findViewById(R.id.guitar_view);
		ShadowSoundPool soundPool = shadowOf(AppController.getAppController().getInstrument().getSoundPool());

		// The top edge is the top row, G maj, whose string 0 is G at pitch 7.
		press(0, 0);
		assertPlayed(soundPool, R.raw.harpsichordf0, (float) Math.pow(2, 3 / 12.0));
		// Beyond the bottom right is string 7 of D maj: pitch 42, four semitones above the D sample.
		press(guitarView.getWidth() + 10, guitarView.getHeight() + 10);
		assertPlayed(soundPool, R.raw.harpsichordd3, (float) Math.pow(2, 4 / 12.0));
	}

	@Test
	public void appRaterAsksFromTheFifthOpeningUntilDeclined() {
		MainActivity menu = startMenu();
		for (int opening = 1; opening <= 6; opening++) {
			ShadowAlertDialog.reset();
			open(menu, R.id.play_music, PlayGuitar.class).pause().stop();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (opening < 5) {
				assertNull(dialog);
			} else if (opening == 5) {
				assertTrue(dialog.isShowing());
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				idle();
			} else {
				assertNull(dialog);
			}
		}
	}

	/**
	 * Sends one event whose pointers touch the middle of the given cells: string, row, string, row...
	 */
	private void touch(int action, int... cells) {
		int pointerCount = cells.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointerCount];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointerCount];
		for (int i = 0; i < pointerCount; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = firstPointerId + i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = (cells[2 * i] + 0.5f) * guitarView.getWidth() / 8;
			coords[i].y = guitarView.getHeight() - (cells[2 * i + 1] + 0.5f) * guitarView.getHeight() / 5;
		}
		guitarView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointerCount, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void press(float x, float y) {
		guitarView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		guitarView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void assertPlayed(ShadowSoundPool soundPool, int resourceId, float rate) {
		List<ShadowSoundPool.Playback> playbacks = soundPool.getResourcePlaybacks(resourceId);
		assertEquals(1, playbacks.size());
		assertEquals(rate, playbacks.get(0).rate, 0.001f);
		soundPool.clearPlayed();
	}
}

package harpsichord.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;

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
			assertNotEquals(0, sample.getSoundId());
			loaded++;
		}
		assertEquals(11, loaded);
	}
}

/*
 * Exercises the preset screen opened from the menu. Loading makes the chosen preset current, and
 * it survives a restart. Saving as new refuses the reserved current-preset key, asks before
 * overwriting an existing name and cleans the typed name. Replace and delete ask first, and with
 * no presets left the load, replace and delete buttons are disabled. saveAs and click act on the
 * latest AlertDialog and run the main looper after each button press, so the dialog's handler has
 * run before the assertions.
 */
package harpsichord.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import harpsichord.pro.config.ConfigManager;
import harpsichord.pro.controllers.AppController;
import harpsichord.pro.views.PresetSpinner;

public class PresetsTest extends AppTest {

	@Test
	public void loadAppliesTheSelectedPresetAndKeepsItCurrent() {
		MainActivity menu = startMenu();
		Presets presets = open(menu, R.id.chord_presets, Presets.class).get();
		PresetSpinner spinner = (PresetSpinner) presets.findViewById(R.id.preset_spinner);
		assertEquals(5, spinner.getCount());
		assertEquals("Hotel California", spinner.getItemAtPosition(0));
		assertEquals("Vivaldi - Winter", spinner.getItemAtPosition(4));

		spinner.setSelection(2);
		idle();
		presets.findViewById(R.id.button_load_preset).performClick();
		// Spinner position 2 holds Promentory, a preset of three chords; loading it also finishes
		// the screen.
		assertEquals("Promentory", AppController.getAppController().getGuitarPreset().getName());
		assertEquals(3, AppController.getAppController().getGuitarPreset().size());
		assertTrue(presets.isFinishing());

		menu.onBackPressed();
		startMenu();
		// Back released the controller, so this start reads the current preset back from storage.
		assertEquals("Promentory", AppController.getAppController().getGuitarPreset().getName());
	}

	@Test
	public void saveAsNewStoresUnderANewNameIgnoresReservedNamesAndAsksBeforeReplacing() {
		MainActivity menu = startMenu();
		ConfigManager configManager = AppController.getAppController().getConfigManager();
		String current = AppController.getAppController().getGuitarPreset().serialize();

		Presets presets = open(menu, R.id.chord_presets, Presets.class).get();
		saveAs(presets, ConfigManager.CURRENT_PRESET_NAME_KEY);
		// The reserved key is refused as a name: the screen stays open and no sixth preset
		// appears.
		assertFalse(presets.isFinishing());
		assertEquals(5, configManager.getPresetNameList().size());

		saveAs(presets, "The Nobodies");
		// The Nobodies is already one of the five stored presets, so saving under that name asks
		// for confirmation.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to replace the The Nobodies preset?",
				shadowOf(confirm).getMessage().toString());
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		assertTrue(presets.isFinishing());
		// The stored copy equals the current canon with only its name changed: its serialized text
		// is the current one with Pachelbel's canon replaced by The Nobodies.
		assertEquals(current.replace("Pachelbel's canon", "The Nobodies"),
				configManager.getPreset("The Nobodies").serialize());

		presets = open(menu, R.id.chord_presets, Presets.class).get();
		saveAs(presets, " My:song\n");
		assertTrue(presets.isFinishing());
		assertEquals(6, configManager.getPresetNameList().size());
		// The typed " My:song\n" is stored as My song, because surrounding whitespace is dropped
		// and the colon becomes a space; this gives a sixth preset.
		assertTrue(configManager.isPresetExist("My song"));
	}

	@Test
	public void replaceAndDeleteAskFirstAndAnEmptyListDisablesTheirButtons() {
		MainActivity menu = startMenu();
		ConfigManager configManager = AppController.getAppController().getConfigManager();
		Presets presets = open(menu, R.id.chord_presets, Presets.class).get();
		PresetSpinner spinner = (PresetSpinner) presets.findViewById(R.id.preset_spinner);

		spinner.setSelection(4);
		idle();
		presets.findViewById(R.id.button_replace_with_current_preset).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		// Declining leaves the eight-chord Vivaldi preset as it was; confirming then overwrites it
		// with the current five-chord canon.
		assertEquals(8, configManager.getPreset("Vivaldi - Winter").size());
		presets.findViewById(R.id.button_replace_with_current_preset).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(5, configManager.getPreset("Vivaldi - Winter").size());

		presets = open(menu, R.id.chord_presets, Presets.class).get();
		spinner = (PresetSpinner) presets.findViewById(R.id.preset_spinner);
		for (int left = 5; left > 0; left--) {
			assertTrue(presets.findViewById(R.id.button_delete_preset).isEnabled());
			presets.findViewById(R.id.button_delete_preset).performClick();
			click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
			// Each confirmed delete removes the selected preset, so over the loop the spinner
			// count falls from 5 to 0.
			assertEquals(left - 1, spinner.getCount());
		}
		assertFalse(presets.findViewById(R.id.button_load_preset).isEnabled());
		assertFalse(presets.findViewById(R.id.button_replace_with_current_preset).isEnabled());
		assertFalse(presets.findViewById(R.id.button_delete_preset).isEnabled());
		assertTrue(configManager.getPresetNameList().isEmpty());

		// The stored current preset is gone: the next start falls back to an unnamed preset.
		menu.onBackPressed();
		startMenu();
		assertEquals("Untitled", AppController.getAppController().getGuitarPreset().getName());
		assertEquals(5, AppController.getAppController().getGuitarPreset().size());
	}

	/**
	 * Presses the save-as-new button, types the name into the dialog's EditText and confirms with
	 * the positive button.
	 */
	private void saveAs(Presets presets, String name) {
		presets.findViewById(R.id.button_save_as_new_preset).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}
}

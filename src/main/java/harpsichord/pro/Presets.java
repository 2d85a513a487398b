/*
 * Manages named presets of the guitar setup held by AppController. A spinner lists the names
 * stored by ConfigManager, and four buttons load, delete, overwrite or add a preset. Delete,
 * replace and save go through AlertDialogs whose handlers act on the spinner's selection at click
 * time, then refresh the spinner so the list and the buttons' enabled state match the stored
 * names. Loading, saving or replacing ends with onBackPressed, which closes this screen.
 */
package harpsichord.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import harpsichord.pro.config.ConfigManager;
import harpsichord.pro.controllers.AppController;
import harpsichord.pro.models.GuitarPreset;
import harpsichord.pro.views.PresetSpinner;

import java.util.ArrayList;

public class Presets extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Button buttonLoadPreset;
	private Button buttonDeletePreset; 
	private Button buttonSaveAsNewPreset;
	private Button buttonReplaceWithCurrentPreset;
	private PresetSpinner presetSpinner;
	private ConfigManager configManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presets);
		
		// The application context is used to get the ConfigManager, rather than this activity.
		configManager = ConfigManager.getConfigManager(this.getApplicationContext());
		presetSpinner = (PresetSpinner) findViewById(R.id.preset_spinner);
		buttonLoadPreset = (Button) findViewById(R.id.button_load_preset);
		buttonSaveAsNewPreset = (Button) findViewById(R.id.button_save_as_new_preset);
		buttonReplaceWithCurrentPreset = (Button) findViewById(R.id.button_replace_with_current_preset);
		buttonDeletePreset = (Button) findViewById(R.id.button_delete_preset);
		buttonLoadPreset.setOnClickListener(this);
		buttonSaveAsNewPreset.setOnClickListener(this);
		buttonReplaceWithCurrentPreset.setOnClickListener(this);
		buttonDeletePreset.setOnClickListener(this);
		
		// Fills the spinner and sets the initial enabled state of the buttons before any click can
		// arrive.
		refreshPopulateSpinner();
	}

	@Override
	public void onClick(View view) {
		// Only the four Buttons register this listener, so the cast holds.
		Button button = (Button) view;
        AppController appController = AppController.getAppController();
    	// Without a controller, every button does nothing, including save-as-new.
    	if (appController == null) {
    		return;
    	}
        
        if (button == buttonLoadPreset) {
			final String selectedPresetname = presetSpinner.getSelectedItem().toString();
			if (selectedPresetname != null) {
				loadPreset(selectedPresetname);
				// The screen closes even when no stored preset matched and nothing was loaded.
				onBackPressed();
			}
		} else if (button == buttonDeletePreset) {
			final String selectedPresetname = presetSpinner.getSelectedItem().toString();
			if (selectedPresetname != null) {
		        deletePresetConfirm(selectedPresetname);
			}
		} else if (button == buttonSaveAsNewPreset) {
			saveAsNewPreset();
		} else if (button == buttonReplaceWithCurrentPreset) {
			final String selectedPresetname = presetSpinner.getSelectedItem().toString();
			if (selectedPresetname != null) {
		        replacePresetConfirm(selectedPresetname);
			}
		}

	}
	
	private void showNeedProDialog() {
	    new AlertDialog.Builder(this)
		    .setMessage("You need the pro version to save or delete presets.")
		    .show();
	}
	
	private void saveAsNewPreset() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("New preset");
		alert.setMessage("Enter your preset's name");

		// Set an EditText view to get user input 
		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Editable value = input.getText();
				// Newlines, carriage returns and colons become spaces before trimming; for example
				// "  My:Song\n" becomes "My Song".
				final String presetName = value.toString().replace('\n',' ').replace('\r',' ').replace(':',' ').trim();
				// Empty names and names reserved for the stored settings keys
				if (presetName.length() == 0 || presetName.equals(ConfigManager.CURRENT_PRESET_NAME_KEY) ||
						presetName.equals(ConfigManager.ORIENTATION_KEY) ||
						presetName.equals(ConfigManager.CURRENT_INSTRUMENT_KEY)) {
					// Such a name closes the dialog with nothing saved and no message.
					return;
				}
				AppController appController = AppController.getAppController();
				// The name is selected in the spinner first because the replace dialog's Yes
				// handler saves under the spinner's selection, not under the name passed in.
				if (configManager.isPresetExist(presetName)) {
					presetSpinner.selectPresetName(presetName);
					replacePresetConfirm(presetName);
				} else {
					// A new name is stored from the controller's current preset, and then the
					// screen closes.
					configManager.savePreset(presetName, appController.getGuitarPreset());
					refreshPopulateSpinner();
					onBackPressed();
				}
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		alert.show();
    	
	}
	
	private void deletePresetConfirm(String presetName) {
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	                //Yes button clicked
	    			final String presetNameToDelete = presetSpinner.getSelectedItem().toString();
					configManager.deletePreset(presetNameToDelete);
					refreshPopulateSpinner();
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	                //No button clicked
	                break;
	            }
	        }
	    };
	
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Are you sure you want to delete the " + presetName + " preset?").setPositiveButton("Yes", dialogClickListener)
	        .setNegativeButton("No", dialogClickListener).show();
	}

	private void replacePresetConfirm(String presetName) {
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which){
	            switch (which) {
	            case DialogInterface.BUTTON_POSITIVE:
	                //Yes button clicked
	    			final String presetNameToReplace = presetSpinner.getSelectedItem().toString();
	    			AppController appController = AppController.getAppController();
	                configManager.savePreset(presetNameToReplace, appController.getGuitarPreset());
	                refreshPopulateSpinner();
	            	onBackPressed();
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	                //No button clicked
	                break;
	            }
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Are you sure you want to replace the " + presetName + " preset?").setPositiveButton("Yes", dialogClickListener)
	        .setNegativeButton("No", dialogClickListener).show();
	}

	private void loadPreset(String selectedPresetname) {
		AppController appController = AppController.getAppController();
		// A preset is applied only if one is stored under that name. It becomes the default preset
		// name first and is then handed to the controller.
		GuitarPreset preset = configManager.getPreset(selectedPresetname);
        if (preset != null && selectedPresetname != null) {
        	configManager.setDefaultPresetName(selectedPresetname);
        	appController.setGuitarPreset(preset);
        }
	}

	private void refreshPopulateSpinner() {
		// The item-selected listener is registered again on every refresh.
		ArrayList<String> presetNameList = configManager.getPresetNameList();
		presetSpinner.setPresetList(this.getApplicationContext(), presetNameList);
		presetSpinner.setOnItemSelectedListener(this);
		// An empty list disables the three buttons that need a selection, while save-as-new stays
		// enabled.
		if (presetNameList.size() == 0) {
			buttonDeletePreset.setEnabled(false);
			buttonLoadPreset.setEnabled(false);
			buttonReplaceWithCurrentPreset.setEnabled(false);
		} else {
			buttonDeletePreset.setEnabled(true);
			buttonLoadPreset.setEnabled(true);
			buttonReplaceWithCurrentPreset.setEnabled(true);
		}
	}
	
	@Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any selection re-enables the buttons that depend on a chosen preset.
        buttonDeletePreset.setEnabled(true);
		buttonLoadPreset.setEnabled(true);
		buttonReplaceWithCurrentPreset.setEnabled(true);
	}
	
	@Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, load, delete and replace stay disabled until a name is picked.
        buttonDeletePreset.setEnabled(false);
		buttonLoadPreset.setEnabled(false);
		buttonReplaceWithCurrentPreset.setEnabled(false);
	}
		
}

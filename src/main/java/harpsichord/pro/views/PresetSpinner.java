/*
 * Spinner that lists preset names through a plain string adapter and can select an entry by its
 * name. setPresetList must run before selectPresetName, which reads back the adapter it installs.
 */
package harpsichord.pro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

public class PresetSpinner extends Spinner
{
	public PresetSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setPresetList(Context context, ArrayList<String> presetNameList)
	{
		ArrayAdapter<String> adapterString = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, presetNameList);
		this.setAdapter(adapterString);
	}
	
	public void selectPresetName(String presetName)
	{
    	@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) getAdapter();
    	// A name missing from the list gives position −1 from ArrayAdapter.getPosition.
    	int position = adapter.getPosition(presetName);
    	this.setSelection(position);
	}
}

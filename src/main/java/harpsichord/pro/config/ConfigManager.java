/*
 * Keeps presets in a private SharedPreferences file. Each preset is stored as a serialized string
 * under its own name, next to three reserved keys for the current preset name, the screen
 * orientation and the instrument name. getConfigManager creates one shared instance lazily, and
 * release drops it so the next call builds a new one. On first launch, which is detected by the
 * missing current-preset key, the default presets are written before the current preset is loaded
 * by name through getPreset. All writes go through one shared editor and are committed
 * synchronously.
 */
package harpsichord.pro.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import harpsichord.pro.models.Chord;
import harpsichord.pro.models.ChordType;
import harpsichord.pro.models.GuitarPreset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class ConfigManager {
	
	/**
	 * Changing this file name makes the app read an empty file, so the next
	 * getOrCreateDefaultGuitarPreset treats it as a first launch and writes the default presets
	 * again.
	 */
	private static final String CONFIG_NAME = "GuitarGuru4321";
	/**
	 * These keys share one map with the preset names, so they must never match a preset name;
	 * getPresetNameList leaves all three out of the list it returns.
	 */
	public static final String CURRENT_PRESET_NAME_KEY = "currentPreset[4723wdwzzsf]";
	public static final String ORIENTATION_KEY = "orientation[4723wdwzzsf]";
	public static final String CURRENT_INSTRUMENT_KEY = "currentInstrument[4723wdwzzsf]";
	
	/**
	 * Null until the first getConfigManager call and again after release.
	 */
	private static ConfigManager configManager;
	private static DefaultSongPresetInitializer defaultSongPresetInitializer = 
																new DefaultSongPresetInitializer();
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * The same list object is cleared and refilled on every getPresetNameList call, so each caller
	 * receives this shared instance.
	 */
	private ArrayList<String> _presetNameList;
// 2--------------------------------------------------------------------------------------------
	private ConfigManager( Context applicationContext ) {
		sharedPreferences = applicationContext.getSharedPreferences(
													ConfigManager.CONFIG_NAME, 
													Context.MODE_PRIVATE );
		
		editor = sharedPreferences.edit();
		_presetNameList = new ArrayList<String>();
	}
// 2--------------------------------------------------------------------------------------------
	public static ConfigManager getConfigManager( Context applicationContext ) {
		// While an instance exists, the context passed on later calls is ignored.
		if( configManager == null ) {
			configManager = new ConfigManager( applicationContext );
		}
		return configManager;
	}
// 4--------------------------------------------------------------------------------------------
	public GuitarPreset getOrCreateDefaultGuitarPreset() {
		
		// effectively this is the first time the application has been launched if the value is null
		if( sharedPreferences.getString( CURRENT_PRESET_NAME_KEY, null ) == null ) {
			createAndSaveDefaultPresetList();
		}
		
		// at this point we know that there is something in sharedPreferences.get(), so
		// attempt to get default preset name
		GuitarPreset guitarPreset = getDefaultGuitarPreset();
		
		// This is null when the stored current name has no preset entry, for example after
		// deletePreset removed the preset that was current.
		if( guitarPreset == null ) {
			// if the attempt failed, then create a brand new GuitarPreset with no name and default tuning.
			guitarPreset = new GuitarPreset();
			// The fallback fills chord slots 0 to 4 with setChord, where the default presets use
			// add.
			guitarPreset.setChord( 0, new Chord( 9, ChordType.m ) );
			guitarPreset.setChord( 1, new Chord( 0, ChordType.maj ) );
			guitarPreset.setChord( 2, new Chord( 7, ChordType.maj ) );
			guitarPreset.setChord( 3, new Chord( 4, ChordType.m ) );
			guitarPreset.setChord( 4, new Chord( 2, ChordType.m ) );
		}
		return guitarPreset;
	}
// 4-----------------------------------------------------------------------------
	private void createAndSaveDefaultPresetList() {
		ArrayList<GuitarPreset> presetList = defaultSongPresetInitializer.getDefaultSongPresetList();
		
		
		for( GuitarPreset guitarPreset: presetList ) {
			// The preset name is the key, so two presets with the same name would leave only the
			// last one stored.
			editor.putString( guitarPreset.getName(), guitarPreset.serialize() );
		}
		editor.putInt( ORIENTATION_KEY, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		// Index 1 of the default list becomes the current preset, so that list needs at least two
		// entries; with the current list that is "Pachelbel's canon". Orientation starts as portrait
		// (1) here, while getSavedOrientation returns 0 when nothing is stored.
		editor.putString( CURRENT_PRESET_NAME_KEY, presetList.get( 1 ).getName() );
		// commit writes synchronously, so the getDefaultGuitarPreset call that follows in
		// getOrCreateDefaultGuitarPreset can already read the new keys.
		editor.commit();
	}
// 4--------------------------------------------------------------------------------------------
	private GuitarPreset getDefaultGuitarPreset() {
		// Returns null when no current preset was ever stored; getPreset then returns null as
		// well.
		String currentPreset = sharedPreferences.getString( CURRENT_PRESET_NAME_KEY, null );
		GuitarPreset guitarPreset = getPreset( currentPreset );
		return guitarPreset;
	}
// 5--------------------------------------------------------------------------------------------
	public GuitarPreset getPreset( String presetName ) {
		GuitarPreset guitarPreset = null;
		
		if( presetName != null ) {
			String presetDescription = sharedPreferences.getString( presetName, null );
			// A stored value that equals the reserved key text is not parsed as a preset.
			if( presetDescription != null 
					&& ! presetDescription.equals( CURRENT_PRESET_NAME_KEY ) ) {
				guitarPreset = new GuitarPreset( presetDescription );
			}
		}
		return guitarPreset;
	}
// 6--------------------------------------------------------------------------------------------
	public void deletePreset( String presetName ) {
		// The name is trimmed before the lookup, so " Foo " deletes "Foo". The reserved
		// current-preset key itself can't be removed, and a name with no entry changes nothing.
		if( presetName != null ) {
			presetName = presetName.trim();
			if( ! presetName.equals( CURRENT_PRESET_NAME_KEY ) ){
				String presetDescription = 
						sharedPreferences.getString( presetName, null );
				if( presetDescription != null ) {
					if( ! presetDescription.equals( CURRENT_PRESET_NAME_KEY ) ) {
						editor.remove( presetName );
						editor.commit();
					}
				}
			}
		}
	}
// 6--------------------------------------------------------------------------------------------
	public ArrayList<String> getPresetNameList() {
		// The lock covers only the clear and refill of the shared list.
		synchronized( _presetNameList ) {
			_presetNameList.clear();
			Map<String, ?> presetList = sharedPreferences.getAll();
			for( String name : presetList.keySet() ) {
// the value for this is a single string and appears to be a presetName. It will crash
// if you use it for GuitarPreset(someName)---------------------------
				if( ! name.equals( ConfigManager.CURRENT_PRESET_NAME_KEY ) 
						&& ! name.equals( ConfigManager.ORIENTATION_KEY ) 
						&& ! name.equals( ConfigManager.CURRENT_INSTRUMENT_KEY ) ) {
					_presetNameList.add( name );
				}
			}
			// Natural String order is case-sensitive, so "Zed" sorts before "abc".
			Collections.sort( _presetNameList );
		}
		return _presetNameList;
	}
// 6--------------------------------------------------------------------------------------------
	public void setDefaultPresetName( String name ) {
		// The name isn't checked, and an unknown name makes getOrCreateDefaultGuitarPreset fall
		// back to the built-in five-chord preset.
		editor.putString( CURRENT_PRESET_NAME_KEY, name );
		editor.commit();
	}
// 6--------------------------------------------------------------------------------------------
	public static void release() {
		// The next getConfigManager call builds a fresh instance from whatever context it
		// receives.
		configManager = null;
	}
// 6--------------------------------------------------------------------------------------------
	public boolean isPresetExist( String presetName ) {
		// Reserved keys count too, so isPresetExist(ORIENTATION_KEY) is true once an orientation
		// has been saved.
		return sharedPreferences.contains( presetName );
	}
// 6--------------------------------------------------------------------------------------------
	public void savePreset( String presetName, GuitarPreset guitarPreset ) {
		// The caller's preset is renamed before it is serialized, so the stored name always
		// matches its key.
		guitarPreset.setName( presetName );
		editor.putString( presetName, guitarPreset.serialize() );
		editor.commit();
	}
// 6--------------------------------------------------------------------------------------------
	public void saveOrientation( int orientation ) {
		editor.putInt( ORIENTATION_KEY, orientation );
		editor.commit();
	}
// 6--------------------------------------------------------------------------------------------
	public void saveInstrumentType( String instrument_name ) {
		editor.putString( CURRENT_INSTRUMENT_KEY, instrument_name );
		editor.commit();
	}
// 6--------------------------------------------------------------------------------------------
	public String getSavedInstrumentName() {
		// Returns null until saveInstrumentType has been called.
		return sharedPreferences.getString( CURRENT_INSTRUMENT_KEY, null );
	}
// 6--------------------------------------------------------------------------------------------
	public int getSavedOrientation( ) {
		return sharedPreferences.getInt( ORIENTATION_KEY, 0 );
	}
}

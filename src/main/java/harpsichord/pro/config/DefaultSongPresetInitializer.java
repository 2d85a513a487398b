/*
 * Builds the built-in presets that ConfigManager writes on first launch. Each preset is a name
 * plus an ordered list of chords added one at a time with add. ConfigManager stores each preset
 * under its name and makes the entry at index 1 the current preset, so the order of this list
 * decides which song the app opens with.
 */
package harpsichord.pro.config;

import harpsichord.pro.models.Chord;
import harpsichord.pro.models.ChordType;
import harpsichord.pro.models.GuitarPreset;

import java.util.ArrayList;

public class DefaultSongPresetInitializer {
// 5--------------------------------------------------------------------------------------------
	public ArrayList<GuitarPreset> getDefaultSongPresetList() {
		// A new list and new presets are built on every call, so callers may change them freely.
		ArrayList<GuitarPreset> presetList = new ArrayList<GuitarPreset>();
		
		GuitarPreset guitarPreset = new GuitarPreset();
		// The name becomes the preferences key, so every name in this list must be unique or a
		// later preset overwrites an earlier one.
		guitarPreset.setName( "Hotel California" );
		// The number of chords added sets the preset's size, and InstrumentInputManager splits the
		// touch area into that many rows, so this preset gives eight rows.
		guitarPreset.add( new Chord( 11, ChordType.m ) );
		guitarPreset.add( new Chord( 6, ChordType.maj ) );
		guitarPreset.add( new Chord( 9, ChordType.maj ) );
		guitarPreset.add( new Chord( 4, ChordType.maj ) );
		guitarPreset.add( new Chord( 7, ChordType.maj ) );
		guitarPreset.add( new Chord( 2, ChordType.maj ) );
		guitarPreset.add( new Chord( 4, ChordType.m ) );
		guitarPreset.add( new Chord( 11, ChordType.m7 ) );
		presetList.add( guitarPreset );
		
		guitarPreset = new GuitarPreset();
		// This is index 1, which becomes the current preset on first launch; reordering the list
		// changes the starting preset.
		guitarPreset.setName( "Pachelbel's canon" );
		guitarPreset.add( new Chord( 2, ChordType.maj ) );
		guitarPreset.add( new Chord( 9, ChordType.maj ) );
		guitarPreset.add( new Chord( 11, ChordType.m ) );
		guitarPreset.add( new Chord( 6, ChordType.m ) );
		guitarPreset.add( new Chord( 7, ChordType.maj ) );
		presetList.add( guitarPreset );
		
		guitarPreset = new GuitarPreset();
		// With three chords, this preset gives the fewest rows of the five.
		guitarPreset.setName( "Promentory" );
		guitarPreset.add( new Chord( 2, ChordType.m ) );
		guitarPreset.add( new Chord( 0, ChordType.maj ) );
		guitarPreset.add( new Chord( 5, ChordType.maj ) );
		presetList.add( guitarPreset );
		
		guitarPreset = new GuitarPreset();
		guitarPreset.setName( "The Nobodies" );
		guitarPreset.add( new Chord( 9, ChordType.m ) );
		guitarPreset.add( new Chord( 0, ChordType.maj ) );
		guitarPreset.add( new Chord( 4, ChordType.m ) );
		guitarPreset.add( new Chord( 7, ChordType.maj ) );
		guitarPreset.add( new Chord( 5, ChordType.maj ) );
		presetList.add( guitarPreset );
		
		guitarPreset = new GuitarPreset();
		guitarPreset.setName( "Vivaldi - Winter" );
		guitarPreset.add( new Chord( 5, ChordType.m ) );
		guitarPreset.add( new Chord( 10, ChordType.m ) );
		guitarPreset.add( new Chord( 0, ChordType.seven ) );
		guitarPreset.add( new Chord( 8, ChordType.maj ) );
		guitarPreset.add( new Chord( 10, ChordType.seven ) );
		guitarPreset.add( new Chord( 3, ChordType.maj ) );
		guitarPreset.add( new Chord( 7, ChordType.seven ) );
		guitarPreset.add( new Chord( 0, ChordType.m ) );
		presetList.add( guitarPreset );
		
		// The list holds five presets; ConfigManager reads index 1, so the list must keep at least
		// two.
		return presetList;
	}
}

/*
 * Holds a preset's name and ordered chord list, addressed by Point coordinates where y picks the
 * chord and x the note within it. The text form is the name on the first line and one chord per
 * following line. serialize ends each line with '\r', and the parsing constructor accepts '\r',
 * '\n' or both.
 */
package harpsichord.pro.models;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Iterator;

public class GuitarPreset implements Iterable<Chord>, StringSerializable {
	
	
	// ------------------------------------------------------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------------------------------------------------------
	private String name = null;
	private ArrayList<Chord> chordList;
	

	
	// ------------------------------------------------------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------------------------------------------------------
	public GuitarPreset() {
		chordList = new ArrayList<Chord>();
		name = "Untitled";
	}
	
	
	// ------------------------------------------------------------------------------------------------------------------------
	// Serialization constructor
	// ------------------------------------------------------------------------------------------------------------------------
	public GuitarPreset(String serializedPreset) {
		// Turning '\r' into '\n' makes '\r\n' produce empty lines, which the length check below
		// skips, as it skips one-character lines.
		serializedPreset = serializedPreset.replace('\r', '\n');
		String[] chordLines = serializedPreset.split("\n");
		chordList = new ArrayList<Chord>();
		this.name = chordLines[0].trim();
		String chordString;
		for (int i = 1; i < chordLines.length; i++) {
			chordString = chordLines[i].trim();
			if (chordString.length() > 1) {
				Chord c = new Chord(chordString);
				chordList.add(c);
			}
		}
	}

	
	// ------------------------------------------------------------------------------------------------------------------------
	// Getters/Setters
	// ------------------------------------------------------------------------------------------------------------------------
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}	
	
	public void setChord(int position, Chord chord) {
		// Pads with placeholder chords; e.g. size 2 and position 4 add three chords, then index 4
		// is overwritten, leaving placeholders at 2 and 3.
		while (position >= chordList.size()) {
			chordList.add(new Chord(4, ChordType.m));
		}
		chordList.set(position, chord);
	}

	@Override
	public Iterator<Chord> iterator() {
		return chordList.iterator();
	}
	
	public int size() {
		return this.chordList.size();
	}


	public Note getNoteAt(Point point) {
		Chord chord = chordList.get(point.y);
		Note note = chord.get(point.x);
		return note;
	}

	/**
	 * Ignores x: the fundamental is the chord's first note, reduced to its pitch class.
	 */
	public int getChordFundamentalNoteTypeAt(Point coordinates) {
		Chord chord = chordList.get(coordinates.y);
		Note note = chord.get(0);
		return note.getPitch()%12;
	}

	
	// ------------------------------------------------------------------------------------------------------------------------
	// Serialization
	// ------------------------------------------------------------------------------------------------------------------------
	@Override
	public String serialize() {
		StringBuilder serializedString = new StringBuilder();
		serializedString.append(this.name.trim());
		serializedString.append('\r');
		for (Chord chord : chordList) {
			// Null entries are skipped, so a reloaded preset has fewer chords and later indices
			// shift.
			if (chord != null) {
				serializedString.append(chord.serialize().trim());
				serializedString.append('\r');
			}
		}
		return serializedString.toString();
	}


	public void replaceChord(Chord oldChord, Chord newChord) {
		// indexOf matches by equals; an absent chord gives -1, and set then throws
		// IndexOutOfBoundsException, as remove does below.
		int i = chordList.indexOf(oldChord);
		chordList.set(i, newChord);
	}
	
	public void removeChord(Chord oldChord) {
		chordList.remove(chordList.indexOf(oldChord));		
	}
	
	public void add(Chord newChord) {
		chordList.add(newChord);		
	}


	public void regenerateChords() {
		int chordCount = 0;
		for (Chord chord : chordList) {
			// Rebuilds each chord from its note type and chord type; set does not change the
			// list's size, so the for-each iterator does not throw.
			Chord c = new Chord(chord.getNoteType(), Chord.getChordTypeFromId(chord.getChordTypeId()));
			chordList.set(chordCount, c);
			chordCount++;
		}
	}
	


}

package harpsichord.pro.models;

import harpsichord.pro.controllers.AppController;
import harpsichord.pro.views.ChordView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The notes of one chord type built on a key, voiced to one note per string of the current
 * instrument, lowest first. Serialized as its name, for example "D maj".
 */
public class Chord implements Iterable<Note>, StringSerializable {

	/**
	 * Semitones above the key, indexed like ChordType.
	 */
	private static final int[][] INTERVALS = {
			{ 0, 4, 7 }, // maj
			{ 0, 4, 7, 11 }, // maj7
			{ 0, 4, 7, 11, 14 }, // maj9
			{ 0, 4, 7, 11, 14, 21 }, // maj13
			{ 0, 3, 7 }, // m
			{ 0, 3, 7, 9 }, // m6
			{ 0, 3, 7, 10 }, // m7
			{ 0, 3, 7, 10, 14 }, // m9
			{ 0, 3, 7, 10, 14, 17 }, // m11
			{ 0, 3, 7, 10, 14, 21 }, // m13
			{ 0, 3, 7, 11 }, // mma
			{ 0, 4, 8 }, // aug
			{ 0, 4, 8, 10, 14 }, // aug9
			{ 0, 4, 7, 14 }, // add9
			{ 0, 2, 7 }, // sus2
			{ 0, 5, 7 }, // sus4
			{ 0, 7 }, // five
			{ 0, 4, 7, 9 }, // six
			{ 0, 4, 7, 9, 14 }, // sixSlashNine
			{ 0, 4, 7, 10 }, // seven
			{ 0, 5, 7, 10 }, // sevenSusFour
			{ 0, 4, 6, 10 }, // sevenBFive
			{ 0, 4, 7, 10, 13 }, // sevenBNine
			{ 0, 4, 7, 10, 14 }, // nine
			{ 0, 5, 7, 10, 14 }, // nineSusFour
			{ 0, 4, 7, 10, 14, 17 }, // eleven
			{ 0, 4, 7, 10, 14, 21 } // thirteen
	};

	private int key;
	private ChordType chordType;
	private ArrayList<Note> noteList = new ArrayList<Note>();

	public Chord(int key, ChordType chordType) {
		this.key = key;
		this.chordType = chordType;
		// The root lies from E (pitch 28) to D# (39): StringExpander lowers the chord by up to two
		// octaves while adding notes, so the lowest string stays at or above the lowest sample (4).
		for (int interval : INTERVALS[chordType.ordinal()]) {
			noteList.add(new Note(key + interval, key < 4 ? 3 : 2));
		}
		// GuitarView draws 6 strings when there is no controller.
		AppController appController = AppController.getAppController();
		int stringCount = appController != null ? appController.getInstrument().getStringCount() : 6;
		if (noteList.size() < stringCount) {
			StringExpander.addMoreNotes(this, stringCount);
		} else {
			StringExpander.removeSomeNotes(this, stringCount);
		}
	}

	/**
	 * Reads back one line written by serialize.
	 */
	public Chord(String serializedChord) {
		this(Arrays.asList(ChordView.noteNameList).indexOf(serializedChord.split(" ")[0]),
				ChordType.valueOf(serializedChord.split(" ")[1]));
	}

	public static ChordType getChordTypeFromId(int chordTypeId) {
		return ChordType.values()[chordTypeId];
	}

	public int getChordTypeId() {
		return chordType.ordinal();
	}

	public int getKey() {
		return key;
	}

	public int getNoteType() {
		return key;
	}

	public Note get(int index) {
		return noteList.get(index);
	}

	public int size() {
		return noteList.size();
	}

	public void addNote(Note note) {
		noteList.add(note);
	}

	public void remove(Note note) {
		noteList.remove(note);
	}

	public boolean containsExact(Note note) {
		for (Note n : noteList) {
			if (n.getPitch() == note.getPitch()) {
				return true;
			}
		}
		return false;
	}

	public int lastPitch() {
		return noteList.get(noteList.size() - 1).getPitch();
	}

	public int getAveragePitch() {
		int sum = 0;
		for (Note note : noteList) {
			sum += note.getPitch();
		}
		return sum / noteList.size();
	}

	@Override
	public Iterator<Note> iterator() {
		return noteList.iterator();
	}

	@Override
	public String toString() {
		return ChordView.noteNameList[key] + " " + chordType.name();
	}

	@Override
	public String serialize() {
		return toString();
	}
}

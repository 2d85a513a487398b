/*
 * Builds chords and a preset after startMenu has created the controller. Because of that, Chord
 * voices each chord to the current instrument's 8 strings instead of the 6-string fallback.
 * assertChord checks name, size, rising pitches and pitch classes. The round-trip test compares
 * every cell of a saved preset with the preset read back.
 */
package harpsichord.pro.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;

import harpsichord.pro.AppTest;
import harpsichord.pro.config.ConfigManager;
import harpsichord.pro.controllers.AppController;

import java.util.TreeSet;

public class ChordTest extends AppTest {

	@Test
	public void chordHoldsItsPitchClassesOnEveryHarpsichordString() {
		startMenu();
		assertChord(new Chord(2, ChordType.maj), "D maj", 2, 6, 9);
		// B m7: intervals 3, 7 and 10 above 11 give 14, 18 and 21, pitch classes 2, 6 and 9.
		assertChord(new Chord(11, ChordType.m7), "B m7", 11, 2, 6, 9);
		assertChord(new Chord(0, ChordType.sevenBFive), "C sevenBFive", 0, 4, 6, 10);
		// A thirteen: 9 plus 4, 7, 10, 14 and 21 gives 13, 16, 19, 23 and 30, pitch classes 1, 4,
		// 7, 11 and 6.
		assertChord(new Chord(9, ChordType.thirteen), "A thirteen", 9, 1, 4, 7, 11, 6);
	}

	@Test
	public void presetRoundTripsThroughSerialize() {
		startMenu();
		GuitarPreset preset = AppController.getAppController().getGuitarPreset();
		preset.add(new Chord(1, ChordType.sixSlashNine));
		ConfigManager configManager = AppController.getAppController().getConfigManager();
		configManager.savePreset("Mine", preset);

		GuitarPreset copy = configManager.getPreset("Mine");
		assertEquals("Mine", copy.getName());
		assertEquals(preset.serialize(), copy.serialize());
		// The canon's five chords plus the added one make six.
		assertEquals(6, copy.size());
		for (int row = 0; row < preset.size(); row++) {
			for (int string = 0; string < 8; string++) {
				Point cell = new Point(string, row);
				assertEquals(preset.getNoteAt(cell).getPitch(), copy.getNoteAt(cell).getPitch());
			}
		}
	}

	/**
	 * One note per string, rising from string to string, within the range the samples can play.
	 */
	private void assertChord(Chord chord, String name, int... pitchClasses) {
		assertEquals(name, chord.toString());
		assertEquals(8, chord.size());
		TreeSet<Integer> expected = new TreeSet<Integer>();
		TreeSet<Integer> actual = new TreeSet<Integer>();
		for (int pitchClass : pitchClasses) {
			expected.add(pitchClass);
		}
		int previous = -1;
		for (Note note : chord) {
			// Octave copies of a pitch class collapse in the TreeSet, so only which classes appear
			// is compared, not how often.
			actual.add(note.getPitch() % 12);
			assertTrue(note.getPitch() > previous);
			assertTrue(note.getPitch() >= 4 && note.getPitch() <= 64);
			previous = note.getPitch();
		}
		assertEquals(expected, actual);
	}
}

/*
 * Derives HSV colors for chords: hue comes from the chord's key, and saturation and brightness
 * come from its display name. Fill and stroke share those values and differ only in alpha.
 */
package harpsichord.pro.views;

import android.graphics.Color;

import harpsichord.pro.models.Chord;

/**
 * Utility class that return chord color based on their name
 * 
 */
public class ChordColorer {

	public static float getHue(Chord chord) {
		int key = chord.getKey();
		// Each key step moves the hue 30 degrees, so key 4 gives 4*360/12 = 120.
		return (((key * 360) / 12) % 360);
	}

	public static float getChordTypeHue(Chord chord) {
		int key = chord.getKey();
		int chordType = chord.getChordTypeId();

		// seventh chords
		if (chordType == 1 || chordType == 6 || chordType == 19) {
			return 140.0f;
		}
		// major
		else if (chordType >= 0 && chordType <= 3) {
			return 0.0f;
		}
		// minor
		else if (chordType >= 4 && chordType <= 10) {
			return 240.0f;
		}
		return (((key * 360) / 12) % 360);
	}

	public static float getSaturation(String chordName) {
		if (chordName.endsWith(" maj")) {
			return 1.0f;
		} else if (chordName.endsWith(" m")) {
			return 0.75f;
		}

		// Other names map to 0.01 to 0.99, because a negative hashCode gives a negative remainder.
		return 0.5f + ((chordName.hashCode() / 256) % 50) / 100f;
	}

	public static float getValue(String chordName) {
		if (chordName.endsWith(" m")) {
			return 1.0f;
		} else if (chordName.endsWith(" maj")) {
			return 0.75f;
		}

		return 0.5f + ((chordName.hashCode() / 65536) % 50) / 100f;
	}

	public static int getNoteColor(Chord chord) {
		float[] hsv = { getHue(chord), getSaturation(chord.toString()),
				getValue(chord.toString()) };
		// Alpha 0x30 makes the fill mostly transparent; the stroke uses 0x48, which is slightly
		// more opaque.
		return Color.HSVToColor(0x30, hsv);
	}

	public static int getNoteStrokeColor(Chord chord) {
		float[] hsv = { getHue(chord), getSaturation(chord.toString()),
				getValue(chord.toString()) };
		return Color.HSVToColor(0x48, hsv);
	}
}

package harpsichord.pro.models;

/**
 * One pitch, counted in semitones: pitch = octave * 12 + noteType, where noteType 0 is C, 1 is C#,
 * ... 11 is B. A pitch of -1 means no note.
 */
public class Note {

	private int pitch;

	public Note(int noteType, int octave) {
		this(octave * 12 + noteType);
	}

	public Note(int pitch) {
		this.pitch = pitch;
	}

	public int getPitch() {
		return pitch;
	}

	public void setPitch(int pitch) {
		this.pitch = pitch;
	}
}

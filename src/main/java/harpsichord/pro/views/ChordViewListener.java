package harpsichord.pro.views;

import harpsichord.pro.models.Chord;

/**
 * Interface to be notified of chordView's change
 * 
 */
public interface ChordViewListener {

	/**
	 * The chord has change
	 * 
	 * @param chordView
	 * @param newChord
	 */
	public void onChangeChord(ChordView chordView, Chord newChord);

	/**
	 * The chord has been removed
	 * 
	 * @param chordView
	 * @param oldChord
	 */
	public void onRemoveChord(ChordView chordView, Chord oldChord);
}

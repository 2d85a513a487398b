/*
 * Configures the base instrument as an eight-string harpsichord: each note plays once, with no
 * muting between notes on a string, no pitch bend and no drone. The base constructor calls these
 * overrides first, then loads the eleven samples below into its sound pool.
 */
package harpsichord.pro.models.instruments;

import android.content.Context;

import harpsichord.pro.R;
import harpsichord.pro.models.Note;

public class Harpsichord extends Instrument {

	public Harpsichord(Context context) {
		super(context);
	}

	@Override
	protected void loadSamples() {
		// A pitch with no sample of its own reuses the nearest lower sample, played faster to
		// reach that pitch. Pitches below the lowest sample use the lowest one.
		addSample(new Note(4, 0), R.raw.harpsichordf0);
		addSample(new Note(9, 0), R.raw.harpsichorda0);
		addSample(new Note(2, 1), R.raw.harpsichordd1);
		addSample(new Note(7, 1), R.raw.harpsichordg1);
		addSample(new Note(11, 1), R.raw.harpsichordb1);
		addSample(new Note(4, 2), R.raw.harpsichorde2);
		addSample(new Note(9, 2), R.raw.harpsichorda2);
		addSample(new Note(2, 3), R.raw.harpsichordd3);
		addSample(new Note(7, 3), R.raw.harpsichordg3);
		addSample(new Note(11, 3), R.raw.harpsichordb3);
		addSample(new Note(4, 4), R.raw.harpsichorde4);
	}

	/**
	 * no drone
	 */
	@Override
	protected void loadDrone(Context context) {
	}

	@Override
	protected boolean buildIsAutoLoop() {
		return false;
	}

	@Override
	protected boolean buildIsAutoLoopKeepNoteUntilNewNote() {
		return false;
	}

	@Override
	protected boolean buildIsMuteOnChangeFretSameString() {
		return false;
	}

	@Override
	protected int buildMinPitchToPlay() {
		return new Note(1, 0).getPitch();
	}

	@Override
	protected int buildStringCount() {
		// The base class sets polyphony to twice this, so 16 streams.
		return 8;
	}

	@Override
	protected boolean buildIsPitchBend() {
		return false;
	}

	@Override
	protected boolean buildIsDroneMinimizePitchShift() {
		return false;
	}

	@Override
	protected boolean buildIsLazyHarmonicDrone() {
		return false;
	}
}

package harpsichord.pro.models.instruments;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import harpsichord.pro.controllers.PointerMemory;
import harpsichord.pro.models.Drone;
import harpsichord.pro.models.MultiSampleSet;
import harpsichord.pro.models.Note;
import harpsichord.pro.models.PlayingStringMemory;
import harpsichord.pro.models.Sample;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

/**
 * An instrument of strings, with the specified sound and number of strings.
 * 
 **/
public abstract class Instrument implements Iterable<Sample> {

	/**
	 * A drone to include when playing this instrument, or null.
	 */
	private Drone drone = null;

	/**
	 * Randomizes sample choice
	 */
	private Random random = new Random();

	/**
	 * Manages all playing streams.
	 */
	private SoundPool soundPool;

	/**
	 * Sample sets indexed by pitch (0 to 127).
	 */
	private MultiSampleSet[] multiSampleList;

	/**
	 * Easy iteration over all samples
	 **/
	private HashSet<Sample> sampleSet;

	/**
	 * Number of string instruments can have.
	 */
	private int stringCount;

	/**
	 * Remember which stream was used on each string.
	 */
	private PlayingStringMemory playingStringMemory;

	/**
	 * flag indicating if the previous played note on given string should be
	 * mute before playing a new one.
	 */
	private boolean isMuteOnChangeFretSameString;

	/**
	 * Indicate if when the sound end, it should be automatically looped.
	 */
	private boolean isAutoLoop;

	/**
	 * flag indicating if we should continue sampling when not playing
	 * additional notes.
	 */
	private boolean isAutoLoopKeepNoteUntilNewNote;

	/**
	 * flag indicating if instrument should pitch bend when changing string.
	 */
	private boolean isPitchBend;

	/**
	 * Polyphony.
	 */
	private int polyphony;

	/**
	 * Minimum pitch to play on this instruments (included). Any request for a
	 * play with lower pitch will be ignored.
	 */
	private int minPitchToPlay;

	/**
	 * The instrument may have more polyphony than it have strings, for
	 * extending notes or playing multiple picks per strings when strumming
	 * chords
	 * 
	 * @param context
	 */
	public Instrument(Context context) {

		// build variables that can be modified by derivative class
		stringCount = buildStringCount();
		// These build methods run inside the superclass constructor, before any subclass field
		// initializer. Overrides must return values that need no subclass state.
		isMuteOnChangeFretSameString = buildIsMuteOnChangeFretSameString();
		isAutoLoop = buildIsAutoLoop();
		isAutoLoopKeepNoteUntilNewNote = buildIsAutoLoopKeepNoteUntilNewNote();
		isPitchBend = buildIsPitchBend();

		// polyphony is n strings, up to 2 pick for strumming
		polyphony = stringCount * 2;

		// build sound manager
		soundPool = new SoundPool(polyphony, AudioManager.STREAM_MUSIC, 0);
		// One slot per MIDI pitch, 0 to 127. This array and sampleSet must exist before
		// loadSamples calls addSample.
		multiSampleList = new MultiSampleSet[128];
		sampleSet = new HashSet<Sample>();
		playingStringMemory = new PlayingStringMemory(stringCount);

		// Load all samples
		loadSamples();

		// Load sound samples in the pool
		for (int i = 0; i < multiSampleList.length; i++) {
			// Loading must happen before interpolateBlankSamples. After it, one set fills many
			// slots and each sample would be loaded again for every slot.
			if (multiSampleList[i] != null) {
				for (Sample sample : multiSampleList[i]) {
					int soundId = soundPool.load(context,
							sample.getResourceId(), 1);
					sample.setSoundId(soundId);
				}
			}
		}

		// play relies on every slot being non-null after this. That holds only if loadSamples
		// added at least one sample in range.
		interpolateBlankSamples();

		// Minimum pitch
		minPitchToPlay = buildMinPitchToPlay();

		// load drone
		loadDrone(context);
		// The flags apply only if loadDrone called setDrone. setDrone needs soundPool, so the
		// drone is loaded after the pool exists.
		if (drone != null) {
			drone.setLazyHarmonic(buildIsLazyHarmonicDrone());
			drone.setMinimizePitchShift(buildIsDroneMinimizePitchShift());
		}
	}

	/**
	 * Add a new sample at this note's pitch position
	 * 
	 * @param note
	 * @param resourceId
	 */
	protected void addSample(Note note, int resourceId) {
		// Volume 1 is full loudness, passed to both channels on play.
		addSample(note, resourceId, 1);
	}

	/**
	 * Add a new sample at this note's pitch position with and adjusted loudness
	 * 
	 * @param note
	 * @param resourceId
	 * @param volume
	 */
	protected void addSample(Note note, int resourceId, float volume) {
		Sample sample = new Sample(note, resourceId, volume);
		int pitch = sample.getOriginalPitch();
		// Samples whose pitch falls outside 0 to 127 are dropped without notice.
		if (pitch <= 127 && pitch >= 0) {
			// Several samples at the same pitch share one set, and playback picks among them at
			// random.
			if (multiSampleList[pitch] == null) {
				multiSampleList[pitch] = new MultiSampleSet();
			}
			multiSampleList[pitch].addSample(sample);
			sampleSet.add(sample);
		}
	}

	/**
	 * Allocate a drone and add its sample
	 * 
	 * @param drone
	 * @param context
	 */
	protected void setDrone(Drone drone, Context context) {
		this.drone = drone;
		int soundId = soundPool.load(context, drone.getSample()
				.getResourceId(), 1);
		drone.getSample().setSoundId(soundId);
	}

	/**
	 * Fill each pitch that has no sample with the nearest lower sample set.
	 * Pitches below the lowest sample use the lowest sample set.
	 */
	private void interpolateBlankSamples() {
		// interpolate blank samples
		for (int i = 0; i < multiSampleList.length; i++) {
			if (multiSampleList[i] == null) {
				// The scan runs upward, so slot i - 1 is already filled and one sample set spreads
				// upward. With samples at 28 and 33, slots 29 to 32 share the set at 28, and every
				// slot above the highest sample shares the highest set.
				if (i > 0 && multiSampleList[i - 1] != null) {
					multiSampleList[i] = multiSampleList[i - 1];
				} else if (i == 0) {
					// get first encountered non-null multisampleset
					multiSampleList[i] = getLowestMultiSampleSet();
				}
			}
		}
	}

	/**
	 * Returns null when no sample was added.
	 */
	private MultiSampleSet getLowestMultiSampleSet() {
		for (int i = 0; i < multiSampleList.length; i++) {
			if (multiSampleList[i] != null) {
				return multiSampleList[i];
			}
		}
		return null;
	}

	/**
	 * Abstract instrument builder method
	 */
	protected abstract void loadSamples();

	/**
	 * See minPitchToPlay.
	 */
	protected abstract int buildMinPitchToPlay();

	/**
	 * See docs in Instrument class.
	 */
	protected abstract int buildStringCount();

	/**
	 * See docs in Instrument class.
	 */
	protected abstract boolean buildIsAutoLoop();

	/**
	 * See docs in Instrument class.
	 */
	protected abstract boolean buildIsAutoLoopKeepNoteUntilNewNote();

	/**
	 * See docs in Instrument class.
	 */
	protected abstract boolean buildIsMuteOnChangeFretSameString();

	/**
	 * See docs in Instrument class.
	 */
	protected abstract boolean buildIsPitchBend();

	/**
	 * See docs in Drone class.
	 */
	protected abstract boolean buildIsLazyHarmonicDrone();

	/**
	 * See docs in Drone class.
	 */
	protected abstract boolean buildIsDroneMinimizePitchShift();

	/**
	 * Load the drone, if any, by calling setDrone.
	 */
	protected abstract void loadDrone(Context context);

	/**
	 * Release the sound pool resources.
	 */
	public void release() {
		// The pool cannot play again after release.
		soundPool.release();
	}

	/**
	 * Grant iteration over this instrument. Will iterate over all samples of
	 * the instrument.
	 */
	public Iterator<Sample> iterator() {
		return sampleSet.iterator();
	}

	/**
	 * Play the pitch on the given string.
	 * 
	 * @return the stream id, or 0 if nothing was played
	 */
	public int play(int midiNote, int stringId, float pitchBend) {
		int streamId = 0;

		// Need to place midiNote in the sample range, by using octaves
		while (midiNote < 0) {
			midiNote = midiNote + 12;
		}
		while (midiNote > 127) {
			midiNote = midiNote - 12;
		}

		// The check runs after folding, so a folded note below the minimum is still dropped.
		if (midiNote < minPitchToPlay) {
			return streamId;
		}

		Sample sample = multiSampleList[midiNote].getRandomSample(random);
		float rate = sample.getPitchMultiplicator(midiNote, pitchBend);

		if (isMuteOnChangeFretSameString) {
			// stop this string's previous sound, if currently playing, and
			// memorize the new one
			int previousStreamIdSameString = playingStringMemory
					.getStreamIdFromString(stringId);
			// Zero means no stream is remembered for this string.
			if (previousStreamIdSameString != 0) {
				soundPool.stop(previousStreamIdSameString);
			}
		}

		if (isAutoLoop) {
			// Loop -1 repeats until stopped, while 0 in the other branch plays once. Priority is 1
			// in both.
			streamId = soundPool.play(sample.getSoundId(),
					sample.getVolume(), sample.getVolume(), 1, -1, rate);
		} else {
			streamId = soundPool.play(sample.getSoundId(),
					sample.getVolume(), sample.getVolume(), 1, 0, rate);
		}

		if (isMuteOnChangeFretSameString) {
			// Stored after play so the string maps to the new stream and the next note can stop
			// it.
			playingStringMemory.remember(stringId, streamId);
		}

		return streamId;
	}

	public int play(Note desiredNote, int stringId, float pitchBend) {
		// A null note or pitch -1 means no note, giving 0 as when nothing is played.
		if (desiredNote != null && desiredNote.getPitch() != -1) {
			return play(desiredNote.getPitch(), stringId, pitchBend);
		}
		return 0;
	}

	public int getStringCount() {
		return stringCount;
	}

	public boolean isAutoLoop() {
		return isAutoLoop;
	}

	public void stop(int streamId) {
		soundPool.stop(streamId);
	}

	public Drone getDrone() {
		return drone;
	}

	/**
	 * Stop the drone.
	 */
	public void stopDrone() {
		if (drone != null) {
			drone.stop(soundPool);
		}
	}

	public boolean isPitchBend() {
		return isPitchBend;
	}

	/**
	 * Change the playback rate of a playing stream to match the note.
	 */
	public void setStreamPitch(int streamId, Note note, float pitchBend) {

		// Zero means no stream, so nothing is changed.
		if (streamId > 0) {

			// Need to place midiNote in the sample range, by using octaves
			int midiNote = note.getPitch();
			while (midiNote < 0) {
				midiNote = midiNote + 12;
			}
			while (midiNote > 127) {
				midiNote = midiNote - 12;
			}
			if (midiNote < minPitchToPlay) {
				return;
			}

			// The note is folded and filtered as in play, then only the rate of the running stream
			// changes.
			Sample sample = multiSampleList[midiNote].getRandomSample(random);
			float rate = sample.getPitchMultiplicator(midiNote, pitchBend);
			soundPool.setRate(streamId, rate);
		}
	}

	public SoundPool getSoundPool() {
		return soundPool;
	}

	public boolean isAutoLoopKeepNoteUntilNewNote() {
		return isAutoLoopKeepNoteUntilNewNote;
	}

	public void stopAllNotes(PointerMemory pointerMemory) {
		for (int streamIdToMute : pointerMemory.getStreamList()) {
			stop(streamIdToMute);
		}
		// The list is cleared after stopping so the same ids are not stopped again.
		pointerMemory.clearStreamList();
	}
}

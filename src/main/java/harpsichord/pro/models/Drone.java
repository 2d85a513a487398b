/*
 * Keeps one looping SoundPool stream that plays a single sample retuned to follow the current
 * chord's fundamental. onPlayNoteUpdate reads the chord at a preset coordinate and may swap it for
 * a pitch near the sample's own note. It then either starts the stream with play or retunes it
 * with setPitch. onTickUpdate is called repeatedly afterwards to glide the playback rate towards
 * its target and to decay the volume. streamId is the shared signal for whether a stream exists:
 * each SoundPool call is skipped unless it is positive, and stop sets it back to -1.
 */
package harpsichord.pro.models;

import android.graphics.Point;
import android.media.SoundPool;

public class Drone {


    // ----------------------------------------------------------------------------------------------------
    // fields
    // ----------------------------------------------------------------------------------------------------
    private int noteType; // 0=C, 1=C#, ...
    private int resourceId;
    private Sample sample;
    /**
     * Both flags are off by default; onPlayNoteUpdate reads them to decide whether to skip a
     * retune and whether to keep the sample near its own note.
     */
    private boolean isLazyHarmonic = false, isMinimizePitchShift = false;


    /**
     * Per-tick factors: the rate is multiplied or divided by the pitch factor until it reaches
     * targetRate, and the volume is divided by the volume factor.
     */
    private float pitchAdjustSpeedMultiplicator, volumeAdjustSpeedMultiplicator;    // if 0, no auto-adjust
    /**
     * currentChord holds the chord note type last applied, not a chord index; streamId is -1 until
     * play succeeds and again after stop.
     */
    private int currentChord=-1, streamId=-1;
    /**
     * rate is the value last sent to SoundPool and targetRate is where the glide ends; volume is
     * the live, decaying level, reset to the sample volume on each play-note update.
     */
    private float rate=1.0f, targetRate=1.0f, volume;



    // ----------------------------------------------------------------------------------------------------
    // constructor
    // ----------------------------------------------------------------------------------------------------
    public Drone(int noteType, int resourceId, float volume, float pitchAdjustSpeedMultiplicator, float volumeAdjustSpeedMultiplicator) {
        super();
        this.noteType = noteType;
        this.resourceId = resourceId;
        Note note = new Note(this.noteType%12, 0); // sample note in the lowest octave (0)
        this.sample = new Sample(note, this.resourceId, volume);
        this.pitchAdjustSpeedMultiplicator = pitchAdjustSpeedMultiplicator;
        this.volumeAdjustSpeedMultiplicator = volumeAdjustSpeedMultiplicator;
    }

    // ----------------------------------------------------------------------------------------------------
    // update events
    // ----------------------------------------------------------------------------------------------------
    public void onPlayNoteUpdate(SoundPool soundPool, GuitarPreset preset, Point coordinate) {
        boolean needToPlay = true;
        // The current chord's note type is -1 before the first play, but a stopped drone starts
        // anyway below.
        int currentNoteType = this.currentChord;
        // Only the pitch class of the chord's first note is used, so the tapped note's x
        // coordinate does not affect the drone.
        int presetChordNoteType = preset.getChordFundamentalNoteTypeAt(coordinate);

        if (this.isMinimizePitchShift()) {
            presetChordNoteType = this.getClosestHarmonizedPitchToOriginalSample(presetChordNoteType);
        }

        // always update volume
        this.setVolume(soundPool, this.sample.getVolume());

        // Lazy mode keeps the current pitch when the new fundamental is a unison, fourth or fifth
        // away, judged on the difference of the mod-12 values; e.g. current 2 and new 9 give 7, so
        // there is no retune.
        if (this.isLazyHarmonic()) {
            if ((Math.abs(currentNoteType % 12 - presetChordNoteType % 12) == 5)
                    || (Math.abs(currentNoteType % 12 - presetChordNoteType % 12) == 7)
                    || (Math.abs(currentNoteType % 12 - presetChordNoteType % 12) == 0))
                needToPlay = false;
        }
        else {
            if (currentNoteType == presetChordNoteType)
                needToPlay = false;
        }

        // A stopped drone always restarts, even if the note did not change; a playing one is
        // retuned in place, so its stream id survives.
        if (!this.isPlaying() || needToPlay) {
            this.setCurrentChord(presetChordNoteType);
            if (this.isPlaying()) {
                this.setPitch(soundPool, presetChordNoteType);
            }
            else {
                this.play(soundPool, presetChordNoteType);
            }
        }
    }
    /**
     * Stores the level even when nothing is playing; SoundPool is only told when a stream exists.
     */
    private void setVolume(SoundPool soundPool, float volume) {
        this.volume = volume;
        if (this.streamId > 0) {
            soundPool.setVolume(streamId, this.volume, this.volume);
        }
    }

    /**
     * Each call advances the pitch glide by one step and the volume decay by one step.
     */
    public void onTickUpdate(SoundPool soundPool) {
        // pitch
        adjustPicth(soundPool);
        // volume
        autoAdjustVolumeDecreaseWithTime(soundPool);
    }
    private void autoAdjustVolumeDecreaseWithTime(SoundPool soundPool) {
        // E.g. a factor of 1.05 roughly halves the volume every 14 ticks (1.05^14 ≈ 1.98).
        if (this.volume > 0 && this.volumeAdjustSpeedMultiplicator > 0) {
            this.volume /= this.volumeAdjustSpeedMultiplicator;
            if (this.streamId > 0)
                soundPool.setVolume(this.streamId, this.volume, this.volume);
        }
    }
    /**
     * Geometric glide: e.g. from rate 1.0 to a target of 1.1225 (two semitones up) with a factor
     * of 1.01 takes 12 ticks, and the last step is clamped to the target so it never overshoots.
     */
    private void adjustPicth(SoundPool soundPool) {
        // move the rate step by step towards the target rate
        if (rate < targetRate && pitchAdjustSpeedMultiplicator > 0) {
            // adjust
            rate *= pitchAdjustSpeedMultiplicator;
            if (rate > targetRate)
                rate = targetRate;
            if (this.streamId > 0)
                soundPool.setRate(streamId, rate);
        }
        else if (rate > targetRate && pitchAdjustSpeedMultiplicator > 0) {
            // adjust
            rate /= pitchAdjustSpeedMultiplicator;
            if (rate < targetRate)
                rate = targetRate;
            if (this.streamId > 0) {
                soundPool.setRate(streamId, rate);
            }
        }
    }


    // ----------------------------------------------------------------------------------------------------
    // getters/setters
    // ----------------------------------------------------------------------------------------------------
    public Sample getSample() {
        return this.sample;
    }
    public int getCurrentChord() {
        return this.currentChord;
    }

    public void setCurrentChord(int currentChord) {
        this.currentChord = currentChord;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public int getNoteType() {
        return noteType;
    }


    /**
     * Returns the drone's own sample pitch class unless that class is a tritone from the chord.
     * Each fourth or fifth candidate lies exactly 5 from the chord by the circular distance, so
     * none can beat a distance below 6. At a distance of 6 only the first candidate, chord + 7, is
     * taken, because the later ones tie. E.g. sample class 0 with chord 2 gives 0, and with chord
     * 6 gives 13.
     */
    public int getClosestHarmonizedPitchToOriginalSample(int presetChordNoteType) {
        // get drone original pitch
        int dronePitch = sample.getOriginalPitch()%12;

        // get dronePitch harmonized to the chord fundamental
        int dronePitch1 = dronePitch;          // original sample pitch
        int dronePitch2 = presetChordNoteType + 7; // 5th up
        int dronePitch3 = presetChordNoteType - 7; // 5th bellow
        int dronePitch4 = presetChordNoteType + 5; // 4th up
        int dronePitch5 = presetChordNoteType - 5; // 4th down

        // get the absolute difference of pitches to the presetChordNoteType
        int minimumPitchDiff = getPitchAbsoluteDifferenceFromNoteToNote(presetChordNoteType, dronePitch1);

        if (getPitchAbsoluteDifferenceFromNoteToNote(presetChordNoteType, dronePitch2) < minimumPitchDiff) {
            dronePitch = dronePitch2;
            minimumPitchDiff = getPitchAbsoluteDifferenceFromNoteToNote(presetChordNoteType, dronePitch);
        }
        if (getPitchAbsoluteDifferenceFromNoteToNote(presetChordNoteType, dronePitch3) < minimumPitchDiff) {
            dronePitch = dronePitch3;
            minimumPitchDiff = getPitchAbsoluteDifferenceFromNoteToNote(presetChordNoteType, dronePitch);
        }
        if (getPitchAbsoluteDifferenceFromNoteToNote(presetChordNoteType, dronePitch4) < minimumPitchDiff) {
            dronePitch = dronePitch4;
            minimumPitchDiff = getPitchAbsoluteDifferenceFromNoteToNote(presetChordNoteType, dronePitch);
        }
        if (getPitchAbsoluteDifferenceFromNoteToNote(presetChordNoteType, dronePitch5) < minimumPitchDiff) {
            dronePitch = dronePitch5;
            minimumPitchDiff = getPitchAbsoluteDifferenceFromNoteToNote(presetChordNoteType, dronePitch);
        }
        return dronePitch;
    }
    /**
     * The distance around the octave, 0..6: 7 becomes 5 and 8 becomes 4.
     */
    private int getPitchAbsoluteDifferenceFromNoteToNote(int p1, int p2) {
        // E.g. for 0 and 11, the 11 folds to -1, giving 1.
        int result = Math.abs(p1 - p2);
        while (result > 6) result -= 12;
        while (result < -6) result += 12;
        return Math.abs(result);
    }


    // ----------------------------------------------------------------------------------------------------
    // custom functions
    // ----------------------------------------------------------------------------------------------------
    public void stop(SoundPool soundPool) {
        // Resetting streamId makes isPlaying false, so the next onPlayNoteUpdate starts a new
        // stream; currentChord is kept.
        if (this.streamId > 0)
            soundPool.stop(this.streamId);
        this.streamId = -1;
        this.rate=1.0f;
    }
    /**
     * The target is folded to within six semitones of the drone's note, as in play. With a speed
     * factor of 0 or less, the rate jumps straight to the target.
     */
    public void setPitch(SoundPool soundPool, int chordFundamentalPitch) {
        // With a positive speed factor only the target moves here; the rate then glides towards it
        // over later onTickUpdate calls.
        this.targetRate = this.getSample().getPitchMultiplicator(getDronePitchClosestToSample(chordFundamentalPitch), 0f);
        if (pitchAdjustSpeedMultiplicator <= 0.0) {
            this.rate=this.targetRate;
            if (this.streamId > 0) {
                soundPool.setRate(this.streamId, this.rate);
            }
        }
    }
    /**
     * The chord's note type folded to within six semitones of the drone's note.
     */
    private int getDronePitchClosestToSample(int chordFundamentalPitch) {
        int dronePitch = chordFundamentalPitch%12;
        int originDronePitch = this.noteType;
        // E.g. noteType 2 with chord 11: 11 - 2 = 9 > 6, so the result is -1.
        while (dronePitch-originDronePitch > 6) {
            dronePitch -= 12;
        }
        while (dronePitch-originDronePitch < -6) {
            dronePitch += 12;
        }
        return dronePitch;
    }
    public void play(SoundPool soundPool, int chordFundamentalPitch) {
        // get the closest drone note to the new drone,
        // then switch sample's pitch to that notePitch%12 == dronePitch.
        int dronePitch = getDronePitchClosestToSample(chordFundamentalPitch);
        // The rate starts equal to the target, so no glide follows a fresh start.
        this.rate = this.sample.getPitchMultiplicator(dronePitch, 0);
        this.targetRate=this.rate;
        // Loops forever (loop -1) at priority 1 with the sample's volume; SoundPool returns 0 on
        // failure, which leaves isPlaying false.
        this.streamId = soundPool.play(sample.getSoundId(), sample.getVolume(), sample.getVolume(), 1, -1, this.rate);
        this.volume = sample.getVolume();
    }

    public boolean isLazyHarmonic() {
        return isLazyHarmonic;
    }

    public boolean isMinimizePitchShift() {
        return isMinimizePitchShift;
    }

    /**
     * Only positive ids count: -1 before play or after stop, and 0 when SoundPool failed to start
     * the stream.
     */
    public boolean isPlaying() {
        return this.streamId > 0;
    }

    public void setLazyHarmonic(boolean b) {
        this.isLazyHarmonic = b;
    }

    public void setMinimizePitchShift(boolean b) {
        this.isMinimizePitchShift = b;
    }
}

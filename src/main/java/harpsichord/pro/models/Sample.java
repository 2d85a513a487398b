package harpsichord.pro.models;

public class Sample {

    /**
     * For a Preset, duplicate objects of type Sample can be used for multiple Strings, if they need the same original sample.
     * So this Sample object does not store the streamId.
     */

    // ------------------------------------------------------------------------------------------------------------------------
    // Variables
    // ------------------------------------------------------------------------------------------------------------------------
    private int originalPitch;	// pitch at which the original sample is played/recorded at
    private float volume;
    private int resourceId;		// resource holding the sample
    /**
     * This is 0 until setSoundId is called after loading.
     */
    private int soundId;		// once the resouce is loaded, the loaded id here, and used to play

    // ------------------------------------------------------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------------------------------------------------------
    public Sample(Note note, int resourceId, float volume) {
        this.originalPitch = note.getPitch();
        this.resourceId = resourceId;
        this.volume = volume;
    }


    // ------------------------------------------------------------------------------------------------------------------------
    // Getter&Setters
    // ------------------------------------------------------------------------------------------------------------------------
    public int getOriginalPitch() {
        return this.originalPitch;
    }

    // ------------------------------------------------------------------------------------------------------------------------
    // Functions
    // ------------------------------------------------------------------------------------------------------------------------
    public float getPitchMultiplicator(int desiredPitch, float pitchAdjustment) {
        // Each semitone multiplies the rate by 2^(1/12), about 1.0594632, and pitchAdjustment adds
        // fractional semitones. For example, +12 gives about 2.0 and +7 about 1.498. An exact
        // match returns 1 directly.
        return (desiredPitch == this.originalPitch && pitchAdjustment==0f ? 1 : (float)Math.pow(1.0594632, (double) (desiredPitch - this.originalPitch) + pitchAdjustment));
    }


    public int getResourceId() {
        return resourceId;
    }


    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }


    public int getSoundId() {
        return soundId;
    }


    public float getVolume() {
        return volume;
    }

}

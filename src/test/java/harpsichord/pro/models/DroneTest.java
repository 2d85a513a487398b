package harpsichord.pro.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DroneTest {

	@Test
	public void minimizedPitchShiftKeepsASampleCloserThanTheChordsFourthsAndFifths() {
		// A drone sampled at C under a D chord: C is two semitones from D, a fourth or fifth is five.
		assertEquals(0, new Drone(0, 0, 1f, 0f, 0f).getClosestHarmonizedPitchToOriginalSample(2));
	}
}

/*
 * Holds alternative samples and returns one at random per call; with a single sample the Random is
 * not used, and an empty set makes nextInt throw.
 */
package harpsichord.pro.models;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class MultiSampleSet implements Iterable<Sample> {

	private Vector<Sample> sampleList = new Vector<Sample>();


	public Sample getRandomSample(Random random) {
		if (sampleList.size() == 1) {
			return sampleList.get(0);
		}
		else {
			int index = random.nextInt(this.sampleList.size());
			return sampleList.get(index);	
		}
	}





	public void addSample(Sample sample) {
		this.sampleList.add(sample);
	}




	@Override
	public Iterator<Sample> iterator() {
		return this.sampleList.iterator();
	}



		
}

/*
 * Grows or shrinks a chord to a required note count. addMoreNotes repeatedly adds the least common
 * pitch class, raised by octaves until it is above the top note and is not already present.
 * removeSomeNotes repeatedly drops, from the most common pitch class, the note farthest from the
 * chord's average pitch. Both work on the passed chord in place.
 */
package harpsichord.pro.models;

import java.util.TreeMap;

public class StringExpander {

	
	/**
	 * Scratch counts per pitch class, shared by both counting helpers, which lock the map while
	 * refilling it; its sorted keys make ties go to the lowest pitch class.
	 */
	private static TreeMap<Integer, Integer> listNoteTypeCount = new TreeMap<Integer, Integer>(); 
	
	public static void addMoreNotes(Chord chord, int totalNoteCount) {
		

		int missingNoteCount = totalNoteCount - chord.size();
		while (missingNoteCount > 0) {

			// When 1, 4, 7 and so on notes remain to add, every note first drops an octave; e.g.
			// with 2 missing, only the second addition follows a shift.
			if (missingNoteCount%3==1) {
				reduceOctaveAllNotes(chord);
			}
			int pitch = getRarestNote(chord);
			Note note = new Note(pitch);
			int highestPitch = chord.lastPitch();
			// Steps up in octaves until the note is above highestPitch and is not an exact copy of
			// a chord note.
			while (chord.containsExact(note) || note.getPitch() <= highestPitch) { // always higher and should be new string
				note.setPitch(note.getPitch()+12);
			}
			chord.addNote(note);
			missingNoteCount--;
		}
	}


	
	public static void removeSomeNotes(Chord chord, int totalNoteCount) {

		int redundantNoteCount = chord.size() - totalNoteCount;
		// Measured once, so every removal compares against the average from before any note was
		// dropped.
		int averagePitch = chord.getAveragePitch();


		while (redundantNoteCount > 0) {
			// get the note type that appears the most in the set
			// get the note that is the most extreme for that note type away from average pitch
			// remove that note from the chord

			int popularNoteType = getMostFrequentNote(chord);
			Note popularNote = getMostExtremeNote(chord, popularNoteType, averagePitch);
			chord.remove(popularNote);
			redundantNoteCount--;
		}
	}


	/**
	 * Ties in distance keep the first such note iterated.
	 */
	private static Note getMostExtremeNote(Chord chord, int popularPitch, int averagePitch) {
		Note mostExtremeNote = null;
		int highestAbsoluteDiff = -1;
		
		for (Note note : chord) {
			if (note.getPitch()%12 == popularPitch) {
				int absoluteDiffFromAverage = Math.abs(note.getPitch() - averagePitch);
				if (absoluteDiffFromAverage > highestAbsoluteDiff) {
					highestAbsoluteDiff = absoluteDiffFromAverage;
					mostExtremeNote = note;
				}
			}
		}
		return mostExtremeNote;
	}


	/**
	 * E.g. pitches 0, 4, 7 and 12 count {0:2, 4:1, 7:1}, giving 4; an empty chord gives 0.
	 */
	private static int getRarestNote(Chord chord) {

        int leastPopularPitch = 0;
        int leastPopularNoteCount = -1;
        synchronized (listNoteTypeCount) {
            listNoteTypeCount.clear();
            for (Note note : chord) {
                if (note != null) {
                    int notePitch = note.getPitch() % 12;
                    if (listNoteTypeCount.containsKey(notePitch)) {
                        listNoteTypeCount.put(notePitch, listNoteTypeCount.get(notePitch) + 1);
                    } else listNoteTypeCount.put(notePitch, 1);
                }
            }
            for (Integer notePitch : listNoteTypeCount.keySet()) {
                int noteCount = listNoteTypeCount.get(notePitch);
                if (leastPopularNoteCount == -1 || noteCount < leastPopularNoteCount) {
                    leastPopularNoteCount = noteCount;
                    leastPopularPitch = notePitch;
                }
            }
        }
    return leastPopularPitch;
	}


    /**
     * The same pitches give 0; ties keep the lowest pitch class.
     */
    private static int getMostFrequentNote(Chord chord) {
        int mostPopularPitch = 0;
        int mostPopularNoteCount = -1;
        synchronized (listNoteTypeCount) {
            listNoteTypeCount.clear();
            for (Note note : chord) {
                if (note != null) {
                    int notePitch = note.getPitch() % 12;
                    if (listNoteTypeCount.containsKey(notePitch)) {
                        listNoteTypeCount.put(notePitch, listNoteTypeCount.get(notePitch) + 1);
                    } else listNoteTypeCount.put(notePitch, 1);
                }
            }
            for (Integer notePitch : listNoteTypeCount.keySet()) {
                int noteCount = listNoteTypeCount.get(notePitch);
                if (noteCount > mostPopularNoteCount) {
                    mostPopularNoteCount = noteCount;
                    mostPopularPitch = notePitch;
                }
            }
        }
        return mostPopularPitch;
    }

	

	private static void reduceOctaveAllNotes(Chord chord) {
		
		for (Note note : chord) {
			note.setPitch(note.getPitch()-12);
		}
	}
	

}

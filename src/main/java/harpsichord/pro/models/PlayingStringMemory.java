/*
 * Records, for each string index from 0 to stringCount-1, the stream id last stored for it; unset
 * strings read 0.
 */
package harpsichord.pro.models;

public class PlayingStringMemory {

    private int[] stringStreamList;


    public PlayingStringMemory(int stringCount) {
        super();
        this.stringStreamList = new int[stringCount];
    }


    public void remember(int i, int streamId) {
        this.stringStreamList[i] = streamId;
    }


    public int getStreamIdFromString(int i) {
        return this.stringStreamList[i];
    }

}

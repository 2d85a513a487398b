package harpsichord.pro.controllers;

import android.graphics.Point;

import java.util.Collection;
import java.util.Hashtable;

/**
 * Per-pointer state keyed by the pointer id that InstrumentInputManager passes in: the last
 * cell touched and the stream playing for it. Hashtable synchronizes single calls only, not pairs
 * like containsKey then get.
 */
public class PointerMemory {
	// int to Point. Int is pointerId.
	private Hashtable<Integer, Point> pointList;
	// int to int. key is pointId, second number is streamId
	private Hashtable<Integer, Integer> streamList;
// 1----------------------------------------------------------------------------
	public PointerMemory() {
		pointList = new Hashtable<Integer, Point>();
		streamList = new Hashtable<Integer, Integer>();
	}
// 1--------------------------------------------------------------------------------------------
	public void clear( int pointerId ) {
		pointList.remove( pointerId );
	}
// 1--------------------------------------------------------------------------------------------
	public boolean contains( int pointerId, Point point ) {
		return pointList.containsKey( pointerId ) && pointList.get( pointerId ).equals( point );
	}
// 1--------------------------------------------------------------------------------------------
	public boolean containsSameStringAs( int pointerId, Point point ) {
		return pointList.containsKey( pointerId ) && pointList.get( pointerId ).x == point.x;
	}
// 1--------------------------------------------------------------------------------------------
	public void set( int pointerId, Point coordinates ) {
		// The given Point reference is stored as is.
		pointList.put( pointerId, coordinates );
	}
// 1--------------------------------------------------------------------------------------------
	public void setStream( int pointerId, int streamId ) {
		// 0 is never stored, so a getStream result of 0 means there is no stream.
		if( streamId != 0 ) {
			streamList.put( pointerId, streamId );
		}
	}
// 1--------------------------------------------------------------------------------------------
	public int getStream( int pointerId ) {
		return streamList.containsKey( pointerId ) ? streamList.get( pointerId ) : 0;
	}
// 1--------------------------------------------------------------------------------------------
	public void clearStream( int pointerId ) {
		streamList.remove( pointerId );
	}
// 1--------------------------------------------------------------------------------------------
	public Collection<Integer> getStreamList() {
		// This is a live view of the map's values. Changing the map while iterating it makes the
		// iterator throw ConcurrentModificationException.
		return streamList.values();
	}
// 1--------------------------------------------------------------------------------------------
	public void clearStreamList() {
		// Clears the stored cells as well, not only the streams.
		streamList.clear();
		pointList.clear();
	}
}

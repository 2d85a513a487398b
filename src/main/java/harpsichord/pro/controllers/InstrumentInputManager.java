package harpsichord.pro.controllers;

import android.graphics.Point;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import harpsichord.pro.models.GuitarPreset;
import harpsichord.pro.models.Note;
import harpsichord.pro.models.instruments.Instrument;
import harpsichord.pro.views.GuitarView;

/**
 * Turns touches on the guitar view into notes. Each touch maps to a cell whose x is the string and
 * whose y is the preset row. PointerMemory keeps the last cell and stream for each pointer id,
 * which, unlike its index, stays the same while other fingers lift.
 */
public class InstrumentInputManager {
	private PointerMemory pointerMemory;
	private PitchBendManager pitchBendManager;
// 1----------------------------------------------------------------------------
	public InstrumentInputManager() {
		pointerMemory = new PointerMemory();
		pitchBendManager = new PitchBendManager();
	}
	
// 2----------------------------------------------------------------------------
	public boolean manageInput( MotionEvent motionEvent, Instrument instrument, 
								GuitarPreset guitarPreset, GuitarView guitarView ) {
		int pointerIndex = motionEvent.getActionIndex();
		int action = motionEvent.getActionMasked();
		
		// A lift skips coordinate mapping; only memory and streams are released.
		if( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP ) {
			manageTouchUpInput( instrument, motionEvent.getPointerId( pointerIndex ) );
		} else if( action == MotionEvent.ACTION_CANCEL ) {
			// A cancelled gesture ends every pointer at once, so all streams and cells are released.
			instrument.stopAllNotes( pointerMemory );
		} else {
			// Note that coordinates.x is the string/gem, and coordinates.y is the fret.
			Point coordinates;
			
			if( action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ) {
				coordinates = getNoteCoordinates( motionEvent, pointerIndex,
													instrument, guitarView, guitarPreset );
				manageTouchDownInput( motionEvent, instrument, guitarPreset, guitarView,
										coordinates, pointerIndex );
			} else if( action == MotionEvent.ACTION_MOVE ) {
				// A move carries every pointer that is down, so each one is checked.
				for( pointerIndex = 0; pointerIndex < motionEvent.getPointerCount(); pointerIndex++ ) {
					coordinates = getNoteCoordinates( motionEvent, pointerIndex,
														instrument, guitarView, guitarPreset );
					int pointerId = motionEvent.getPointerId( pointerIndex );
					// Same cell with pitch bend on bends the playing stream. A move inside the same
					// cell without pitch bend does nothing.
					if ( instrument.isPitchBend() && pointerMemory.contains( pointerId, coordinates ) ) {
						managePitchBendInput( motionEvent, instrument, guitarView, guitarPreset,
														coordinates, pointerIndex );
					} else if ( ! pointerMemory.contains( pointerId, coordinates ) ) {
						manageTouchMoveToOtherStringInput( motionEvent, instrument, guitarView, 
														guitarPreset, coordinates, pointerIndex );
					}
				}
			}
		}
		// Always true, so the view keeps delivering the rest of the gesture.
		return true;
	}
// 3----------------------------------------------------------------------------
	private void manageTouchMoveToOtherStringInput( MotionEvent motionEvent, Instrument instrument,
								GuitarView guitarView, GuitarPreset guitarPreset, 
										Point coordinates, int pointerIndex ) {
		int streamId;
		int pointerId = motionEvent.getPointerId( pointerIndex );
		// a new note replaces a looping one, so we must stop the previous
		if( instrument.isAutoLoop() && ( ! instrument.isPitchBend()
				|| ! pointerMemory.containsSameStringAs( pointerId, coordinates ) ) ) {
			streamId = pointerMemory.getStream( pointerId );
			if( streamId != 0 ) {
				instrument.stop( streamId );
			}
		}
		
		// with pitch bend, moving along the same string bends instead of playing a new note
		if( ! instrument.isPitchBend() || ! pointerMemory.containsSameStringAs( pointerId, coordinates ) ) {
			Note note = guitarPreset.getNoteAt( coordinates );
			float pitchBendVal = pitchBendManager.getPitchBend( motionEvent, instrument, guitarView, 
																guitarPreset, pointerIndex );
			streamId = instrument.play( note, coordinates.x, pitchBendVal );
			
			if( instrument.getDrone() != null ) {
				instrument.getDrone().onPlayNoteUpdate( instrument.getSoundPool(), guitarPreset, coordinates );
			}
			
			// Memory is only updated when a new note starts, so with pitch bend the stored cell
			// stays where the note began on that string.
			pointerMemory.set( pointerId, coordinates );
			
			// Streams are kept only where they must later be stopped or re-pitched; setStream
			// drops an id of 0.
			if( instrument.isAutoLoop() || instrument.isPitchBend() ) {
				pointerMemory.setStream( pointerId, streamId );
			}
		}
	}
// 3----------------------------------------------------------------------------
	private void managePitchBendInput( MotionEvent motionEvent, Instrument instrument, 
						GuitarView guitarView, GuitarPreset guitarPreset, 
											Point coordinates, int pointerIndex ) {
		Note note = guitarPreset.getNoteAt( coordinates );
		float pitchBendVal = pitchBendManager.getPitchBend( motionEvent, instrument, guitarView, 
																guitarPreset, pointerIndex );
		int streamId = pointerMemory.getStream( motionEvent.getPointerId( pointerIndex ) );
		// 0 means no stream was stored for this pointer.
		if( streamId > 0 ) {
			instrument.setStreamPitch( streamId, note, pitchBendVal );
		}
	}
// 3----------------------------------------------------------------------------
	private void manageTouchDownInput( MotionEvent motionEvent, Instrument instrument, 
									   GuitarPreset guitarPreset, GuitarView guitarView, 
									   Point pressLocation, int pointerIndex ) {
		// when notes are kept until a new note, any held notes stop before the new one plays
		if( instrument.isAutoLoopKeepNoteUntilNewNote() ) {
			instrument.stopAllNotes( pointerMemory );
		}
		
		Note note = guitarPreset.getNoteAt( pressLocation );
		
		float pitchBendVal = pitchBendManager.getPitchBend( motionEvent, instrument, guitarView, 
																guitarPreset, pointerIndex );
		int streamId = instrument.play( note, pressLocation.x, pitchBendVal );
		
		if( instrument.getDrone() != null ) {
			instrument.getDrone().onPlayNoteUpdate( instrument.getSoundPool(), guitarPreset, pressLocation );
		}
		
		int pointerId = motionEvent.getPointerId( pointerIndex );
		pointerMemory.set( pointerId, pressLocation );
		if( instrument.isAutoLoop() || instrument.isPitchBend() ) {
			pointerMemory.setStream( pointerId, streamId );
		}
	}
// 3----------------------------------------------------------------------------
	private void manageTouchUpInput( Instrument instrument, int pointerId ) {
		// In keep-until-new-note mode, streams keep playing after the lift and are stopped by the
		// next touch-down.
		if( instrument.isAutoLoop() ) {
			if( ! instrument.isAutoLoopKeepNoteUntilNewNote() ) {
				int streamId = pointerMemory.getStream( pointerId );
				if( streamId != 0 ) {
					// Only this pointer's stream stops; other fingers keep theirs.
					instrument.stop( streamId );
					pointerMemory.clearStream( pointerId );
				}
			}
		}
		// The cell is forgotten in every mode, so the next down or move for this pointer starts a
		// new note.
		pointerMemory.clear( pointerId );
	}
// 3----------------------------------------------------------------------------
	private Point getNoteCoordinates( MotionEvent motionEvent, int pointerIndex,
										Instrument instrument, GuitarView guitarView,
										GuitarPreset guitarPreset ) {
		
		int xIntTouchPos = (int) MotionEventCompat.getX( motionEvent, pointerIndex );
		int yIntTouchPos = (int) MotionEventCompat.getY( motionEvent, pointerIndex );
		
		// Multiplying before the integer division keeps precision. The view needs a nonzero width
		// and height, or the division throws. Example: 6 strings, width 600, touch x 250 gives
		// 6*250/600 = 2.
		int x = ( instrument.getStringCount() * xIntTouchPos ) / guitarView.getWidth();
		// Rows count up from the bottom. Example: 5 rows, height 1000, touch y 300 gives
		// 5*700/1000 = 3.
		int y = guitarPreset.size() * ( guitarView.getHeight() - yIntTouchPos ) 
								/ guitarView.getHeight();
		
		// Touches outside the view are clamped into the grid, as is the very top edge, which maps
		// to size.
		if( x >= instrument.getStringCount() ) {
			x = instrument.getStringCount() - 1;
		} else if( x < 0 ) {
			x = 0;
		}
		
    	if( y < 0 ) {
    		y = 0;
    	} else if( y >= guitarPreset.size() ) {
    		y = guitarPreset.size() - 1;
    	}
		
		return new Point( x, y );
	}
// 3----------------------------------------------------------------------------
	public PointerMemory getPointerMemory() {
		return pointerMemory;
	}
}

/*
 * Turns a pointer's vertical position within its preset row into a signed bend value. The value is
 * 0 when pitch bend is off or the pointer is at a row's middle, and it grows toward the row edges.
 */
package harpsichord.pro.controllers;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import harpsichord.pro.models.GuitarPreset;
import harpsichord.pro.models.instruments.Instrument;
import harpsichord.pro.views.GuitarView;

public class PitchBendManager {
// 1----------------------------------------------------------------------------
	public float getPitchBend( MotionEvent motionEvent, Instrument instrument, 
								   GuitarView guitarView, GuitarPreset guitarPreset,
								   int pointerIndex ) {
		float pitchBendVal = 0;
		
		if( instrument.isPitchBend() ) {
	    	int fretCount = guitarPreset.size();
			float yTouchPos = MotionEventCompat.getY( motionEvent, pointerIndex );
			float y = ( guitarView.getHeight() - yTouchPos ) * fretCount / guitarView.getHeight();
			// shift by half a fret so the bend is measured from the middle of each fret
			y -= 0.5F;
			float adjustedFrac = y - Math.round( y );
			boolean upwardSweep = adjustedFrac > 0;
			
			// The fraction lies in [-0.5, 0.5], so the bend reaches about 1.78 at most. Example: 3
			// rows, height 300, touch at 100 gives y 2.0, then 1.5, which rounds to 2, so the
			// fraction is -0.5 and the bend is about -1.78.
			pitchBendVal = (float) Math.pow( Math.abs( adjustedFrac ), 2.75D ) * 12;
			
			if( ! upwardSweep ) {
				pitchBendVal *= -1;
			} 
		}
		return pitchBendVal;
	}
}

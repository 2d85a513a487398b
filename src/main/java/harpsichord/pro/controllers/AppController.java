/*
 * A single shared controller joins the config, the instrument, the current preset and the view,
 * and it receives the view's touches. getOrCreateAppController builds it once: it gets the config
 * manager, makes an input manager and a Harpsichord, and loads the current preset or the fallback
 * preset. setGuitarViewAndPreset must run before touches are routed; after that, onTouch passes
 * events from that view to InstrumentInputManager. setTimer starts a 50 ms tick that drives the
 * instrument's drone, and release clears both shared instances and frees the instrument.
 */
package harpsichord.pro.controllers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import harpsichord.pro.config.ConfigManager;
import harpsichord.pro.models.GuitarPreset;
import harpsichord.pro.models.instruments.Harpsichord;
import harpsichord.pro.models.instruments.Instrument;
import harpsichord.pro.views.GuitarView;

import java.util.Timer;
import java.util.TimerTask;

public class AppController implements View.OnTouchListener {
	public static final boolean IS_PRO = true;
	private static AppController appController;
	private ConfigManager configManager;
	private GuitarView guitarView;
	private Instrument instrument;
	private InstrumentInputManager instrumentInputManager;
	private GuitarPreset guitarPreset;
	/**
	 * Static, so it holds only the timer from the most recent setTimer call, and stopTimer cancels
	 * that one.
	 */
	private static Timer timer;
// 1--------------------------------------------------------------------------------------------
	public static AppController getOrCreateAppController( Context context ) {
		if( appController == null ) {
			appController = new AppController();
			// Later calls return the existing controller and ignore their context.
			appController.configManager = ConfigManager.getConfigManager( context );
			appController.instrumentInputManager = new InstrumentInputManager();
			
			appController.configManager.getSavedInstrumentName();
			appController.instrument = new Harpsichord( context );
			// getOrCreateDefaultGuitarPreset never returns null, so code that uses guitarPreset,
			// such as setInstrument, can rely on it being set.
			appController.guitarPreset
					= appController.configManager.getOrCreateDefaultGuitarPreset(); 
		}
		return appController;
	}
// 1--------------------------------------------------------------------------------------------
	public void setTimer() {
		// Each call creates a new Timer thread, separate from any earlier one.
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread, not the UI thread, and reaches the
				// controller through the static field.
				appController.onTickUpdate();
			}
		};
		// No initial delay and a 50 ms fixed-rate period give about 20 ticks per second.
		timer.scheduleAtFixedRate( task, 0, 50 );
	}
// 1--------------------------------------------------------------------------------------------
	private void onTickUpdate() {
		// The tick does nothing when there is no instrument or the instrument has no drone.
		if( instrument != null ) {
			if( instrument.getDrone() != null ) {
				instrument.getDrone().onTickUpdate( instrument.getSoundPool() );
			}
		}
	}
// 1--------------------------------------------------------------------------------------------
	public static AppController getAppController() {
		return appController;
	}
// 2--------------------------------------------------------------------------------------------
	private AppController() {
		
	}
// 3--------------------------------------------------------------------------------------------
	@Override
	public boolean onTouch( View v, MotionEvent event ) {
		// Only events from the registered view reach the input manager, and only when an
		// instrument exists. Returning true marks the event as consumed in either case.
		if( v == guitarView && instrument != null ) {
			return instrumentInputManager.manageInput( event, instrument, guitarPreset, guitarView );
		}
		return true;
	}
// 4--------------------------------------------------------------------------------------------
	public void release() {
		// The shared instances are cleared before the instrument is released, so the next
		// getOrCreateAppController builds a new controller and a new instrument.
		appController = null;
		ConfigManager.release();
		if( instrument != null ) {
			instrument.release();
		}
	}
// 5--------------------------------------------------------------------------------------------
	public void setGuitarPreset( GuitarPreset guitarPreset ) {
		this.guitarPreset = guitarPreset;
		if( guitarView != null ) {
			// The view gets the preset only if one is already attached; otherwise
			// setGuitarViewAndPreset passes it along later.
			guitarView.setGuitarPreset( guitarPreset );
		}
	}
// 6--------------------------------------------------------------------------------------------
	public GuitarPreset getGuitarPreset() {
		return guitarPreset;
	}
// 7--------------------------------------------------------------------------------------------
	public Instrument getInstrument() {
		return instrument;
	}
// 8--------------------------------------------------------------------------------------------
	public void setInstrument( Instrument instrument ) {
		// After the swap the view is redrawn and the preset's chords are regenerated.
		this.instrument = instrument;
		if( guitarView != null ) {
			guitarView.invalidate();
		}
		guitarPreset.regenerateChords();
	}
// 8--------------------------------------------------------------------------------------------
	public ConfigManager getConfigManager() {
		return configManager;
	}
// 8--------------------------------------------------------------------------------------------
	public PointerMemory getPointerMemory() {
		return instrumentInputManager.getPointerMemory();
	}
// 8--------------------------------------------------------------------------------------------
	public void setGuitarViewAndPreset( GuitarView guitarView ) {
		this.guitarView = guitarView;
		// The listener is the shared controller, the same object whose onTouch checks that the
		// event came from this view.
		this.guitarView.setOnTouchListener( appController );
		this.guitarView.setGuitarPreset( guitarPreset );
	}
// 8--------------------------------------------------------------------------------------------
	public void stopTimer() {
		// Does nothing if setTimer was never called.
		if( timer != null ) {
			timer.cancel();
		}
	}
}

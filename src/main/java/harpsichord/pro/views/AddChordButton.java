package harpsichord.pro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button to trigger adding a new chord layout in the edit chord view
 * 
 */
public class AddChordButton extends Button {

	/**
	 * EditChordsView.onClick spots this type with instanceof to add a chord. All three View
	 * constructors are kept for inflation.
	 */
	public AddChordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AddChordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddChordButton(Context context) {
		super(context);
	}
}

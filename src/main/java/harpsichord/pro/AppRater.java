/*
 * Keeps a launch count and a stop flag in a private preferences file. app_launched adds one to the
 * count on each call while the flag is unset and, once the count reaches the threshold, shows a
 * three-button dialog. That dialog's listener may set the flag, after which every call returns
 * before counting.
 */
package harpsichord.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the play screen's openings and, from LAUNCHES_UNTIL_PROMPT on, asks the user to rate the
 * app until they rate it or decline.
 */
public class AppRater {
	private static final String PREFS_NAME = "apprater";
	private static final String LAUNCH_COUNT_KEY = "launch_count";
	private static final String DONT_SHOW_AGAIN_KEY = "dont_show_again";
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	/**
	 * The count is never reset, so with a threshold of 5 the fifth call and each later one show
	 * the dialog for as long as the flag stays unset.
	 */
	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW_AGAIN_KEY, false)) {
			return;
		}
		int launchCount = prefs.getInt(LAUNCH_COUNT_KEY, 0) + 1;
		// commit writes synchronously, so the new count is stored before any dialog appears.
		prefs.edit().putInt(LAUNCH_COUNT_KEY, launchCount).commit();
		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=harpsichord.pro")));
				}
				// "Later" keeps asking; "Rate" and "No thanks" stop the prompts.
				if (which != DialogInterface.BUTTON_NEUTRAL) {
					prefs.edit().putBoolean(DONT_SHOW_AGAIN_KEY, true).commit();
				}
			}
		};
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage("If you enjoy playing, please take a moment to rate it.")
				.setPositiveButton("Rate", listener)
				.setNeutralButton("Later", listener)
				.setNegativeButton("No thanks", listener)
				.show();
	}
}

/*
 * Shows the licence dialog unless the private "eula" preferences file already records acceptance.
 * show returns at once; the answer arrives later through the dialog's listeners. Accepting writes
 * the flag with commit, while the refuse button and cancel both call finish. The message is the
 * asset's lines, each ending in a newline.
 */
package net.evnoria.pingpong;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Asks once for the end user licence agreement (assets/eula.txt). Accepting remembers it;
 * refusing, or backing out of the dialog, closes the activity.
 */
class Eula {

	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

	static void show(final Activity activity) {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
		// Once the flag is true, the dialog never appears again.
		if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.eula_title);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).commit();
			}
		});
		builder.setNegativeButton(R.string.eula_refuse, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});
		builder.setMessage(readEula(activity));
		builder.create().show();
	}

	private static CharSequence readEula(Activity activity) {
		StringBuilder text = new StringBuilder();
		// Reads UTF-8 line by line; try-with-resources closes the reader even on error.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open("eula.txt"), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				text.append(line).append('\n');
			}
		} catch (IOException e) {
			// On failure, returns what was read so far, possibly empty, and the dialog still
			// shows.
			e.printStackTrace();
		}
		return text;
	}
}

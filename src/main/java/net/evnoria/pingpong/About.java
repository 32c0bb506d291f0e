/*
 * Inflates the about layout as the activity's only content; the class holds no state and has no
 * logic.
 */
package net.evnoria.pingpong;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the about texts.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}

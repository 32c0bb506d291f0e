/*
 * Checks the first start of the game activity. Accepting the EULA dialog opens the title menu with
 * only its own buttons and ad shown, and the dialog does not appear on a later start. Refusing it
 * finishes the activity.
 */
package net.evnoria.pingpong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void acceptedEulaOpensTitleMenuAndIsNotAskedAgain() throws Exception {
		ActivityController<GameActivity> controller = Host.create();
		Host.eula().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host host = new Host(controller);
		assertFalse(host.activity.progressDialog.isShowing());
		assertTrue(host.shows(R.id.id_button_startgame));
		assertTrue(host.shows(R.id.id_button_settings));
		assertTrue(host.shows(R.id.id_button_about));
		assertTrue(host.shows(R.id.ad_title));
		assertFalse(host.shows(R.id.difficulty_button_container));
		assertFalse(host.shows(R.id.gameover_button_container));
		assertFalse(host.shows(R.id.ready_container));
		assertFalse(host.shows(R.id.game_over_container));
		// A second create must show no EULA, because the acceptance is kept.
		Host.create();
		assertNull(Host.eula());
	}

	@Test
	public void refusedEulaClosesTheGame() throws Exception {
		GameActivity activity = Host.create().get();
		Host.eula().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs what the negative click left queued on the main looper before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Drives the game activity under Robolectric to check navigation. The menu key opens the pause
 * screen, whose buttons resume, open settings or return to the title. Back leaves a game for the
 * title and then closes the activity. Pausing and resuming move the renderer's sensor listeners
 * and the analytics session. Host supplies the activity, its controller and the renderer whose
 * state each step asserts.
 */
package net.evnoria.pingpong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * Starts a normal-difficulty game from the title and advances frames, so each test begins with
	 * the renderer in STATE_PLAY.
	 */
	private Host playing() throws Exception {
		Host host = Host.launch();
		host.click(R.id.id_button_startgame);
		host.click(R.id.button_normal);
		host.frames(5f);
		assertEquals(DSPPGameRenderer.STATE_PLAY, host.renderer.getState());
		return host;
	}

	private static void press(Host host, int keyCode) {
		// Calls onKeyDown directly, so the key reaches the activity's own handler without view
		// dispatch.
		host.activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** Menu key, then a button of the pause screen; hands its result back to the game. */
	private PausedActivity pause(Host host, int button) {
		press(host, KeyEvent.KEYCODE_MENU);
		ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
		assertEquals(PausedActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(GameActivity.REQUEST_CODE_PAUSE, started.requestCode);
		PausedActivity paused = Robolectric.buildActivity(PausedActivity.class, started.intent).setup().get();
		paused.findViewById(button).performClick();
		// Only a finished pause screen has a result to hand back. Otherwise the game gets none and
		// the pause screen is returned as it is, as in the settings check. After a result, frames
		// run so the game acts on it before the caller checks state.
		if (paused.isFinishing()) {
			shadowOf(host.activity).receiveResult(started.intent, shadowOf(paused).getResultCode(), null);
			host.frames(0.1f);
		}
		return paused;
	}

	@Test
	public void pauseScreenResumesGoesToMainMenuOrOpensSettings() throws Exception {
		Host host = playing();
		pause(host, R.id.button_resume_game);
		assertEquals(DSPPGameRenderer.STATE_PLAY, host.renderer.getState());
		assertFalse(host.shows(R.id.title_menu_container));

		PausedActivity paused = pause(host, R.id.button_settings2);
		assertEquals(PreferencesFromXml.class.getName(),
				shadowOf(paused).getNextStartedActivity().getComponent().getClassName());

		paused = pause(host, R.id.button_main_menu2);
		assertEquals(GameActivity.RESULT_CODE_TO_MAIN_MENU, shadowOf(paused).getResultCode());
		// The main-menu result code must drop the running game and show the title menu.
		assertEquals(DSPPGameRenderer.STATE_TITLE, host.renderer.getState());
		assertTrue(host.shows(R.id.id_button_startgame));
	}

	@Test
	public void backGoesToTitleFromAGameAndClosesTheGameOnTheTitle() throws Exception {
		Host host = playing();
		press(host, KeyEvent.KEYCODE_BACK);
		host.frames(0.1f);
		assertFalse(host.activity.isFinishing());
		assertEquals(DSPPGameRenderer.STATE_TITLE, host.renderer.getState());
		assertTrue(host.shows(R.id.id_button_startgame));
		// A second back, now on the title, finishes the activity instead of changing state.
		press(host, KeyEvent.KEYCODE_BACK);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void pauseAndResumeStopAndStartTheSensorsStartAndStopTheSession() throws Exception {
		Host host = Host.launch();
		SensorManager sensorManager = Host.sensorManager();
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// The renderer is the sensor listener. After pausing it must be registered for no sensor;
		// after resuming it must be registered for both the accelerometer and the magnetic field.
		host.controller.pause();
		assertFalse(shadowOf(sensorManager).hasListener(host.renderer));
		host.controller.resume();
		assertTrue(shadowOf(sensorManager).hasListener(host.renderer, accelerometer));
		assertTrue(shadowOf(sensorManager).hasListener(host.renderer, magnetic));
		host.controller.pause().stop();
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().map(log -> log.msg).toList()
				.containsAll(List.of("session start: GameActivity", "session end: GameActivity")));
	}
}

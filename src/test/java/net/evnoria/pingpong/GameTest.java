/*
 * Drives the game through Host: each test launches GameActivity, clicks buttons, feeds sensor
 * readings and runs frames. It then checks the renderer's state, the visible overlays, the saved
 * score and the sound and vibration shadows. States change only when a frame runs, so a click is
 * followed by frames before anything is asserted.
 */
package net.evnoria.pingpong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** Start game, the difficulty row, then a difficulty button; frames until the serve is done. */
	private Host newGame(int difficultyButton) throws Exception {
		Host host = Host.launch();
		host.click(R.id.id_button_startgame);
		// One short run of frames lets onDrawFrame apply the state set by the click and lets the
		// UI thread show the row.
		host.frames(0.1f);
		assertTrue(host.shows(R.id.difficulty_button_container));
		assertFalse(host.shows(R.id.title_button_container));
		assertEquals(DSPPGameRenderer.STATE_DIFFICULTY, host.renderer.getState());
		// Holds the device level before choosing, so the paddle is flat when the serve begins.
		host.hold(Host.LEVEL);
		host.click(difficultyButton);
		host.frames(0.1f);
		assertTrue(host.shows(R.id.textview_ready));
		assertTrue(host.shows(R.id.textview_hint));
		assertFalse(host.shows(R.id.title_menu_container));
		// Five seconds is enough for the ball to finish its glide and for play to start.
		host.frames(5f);
		assertFalse(host.shows(R.id.ready_container));
		assertEquals(DSPPGameRenderer.STATE_PLAY, host.renderer.getState());
		return host;
	}

	private Vibrator vibrator(Host host) {
		return (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/** Tilts the paddle until the ball is lost; returns the score shown. */
	private int loseTheBall(Host host) {
		// Tilting the device sideways makes the ball roll off the paddle and fall below z = -6
		// within six seconds.
		host.hold(Host.TILTED);
		host.frames(6f);
		assertEquals(DSPPGameRenderer.STATE_GAME_OVER, host.renderer.getState());
		assertTrue(host.shows(R.id.textview_game_over));
		assertTrue(host.shows(R.id.button_retry));
		assertTrue(host.shows(R.id.button_global_score));
		int score = Integer.parseInt(host.activity.mGameOverScore.getText().toString());
		// The score on screen must equal the value stored under "yourscore".
		assertEquals(score, PreferenceManager.getDefaultSharedPreferences(host.activity).getInt("yourscore", -1));
		return score;
	}

	@Test
	public void newGameAtADifficultyServesTheBall() throws Exception {
		Host host = newGame(R.id.button_hard);
		assertEquals(2, host.renderer.getDifficulty());
		// Hard is index 2, so gravitation is -60.
		assertEquals(-60f, host.renderer.mCube.gravitation.z, 0f);
	}

	@Test
	public void levelPaddleBouncesAndScoresUntilTiltedPaddleLosesTheBall() throws Exception {
		Host host = newGame(R.id.button_easy);
		host.frames(8f);
		assertEquals(DSPPGameRenderer.STATE_PLAY, host.renderer.getState());
		assertTrue(shadowOf(host.renderer.mSoundPool).wasResourcePlayed(R.raw.hit));
		// Each hit vibrates for 30 ms.
		assertEquals(30, shadowOf(vibrator(host)).getMilliseconds());
		int hits = shadowOf(host.renderer.mSoundPool).getResourcePlaybacks(R.raw.hit).size();
		assertTrue(hits >= 3);
		assertEquals(hits + 1, loseTheBall(host));
	}

	@Test
	public void soundAndVibrationTurnedOffInTheSettingsStayQuiet() throws Exception {
		Host host = Host.launch();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(host.activity);
		// Written with commit before start game is clicked, so the settings are in place when the
		// game begins.
		settings.edit().putBoolean("sound_preference", false).putBoolean("vibration_preference", false).commit();
		host.click(R.id.id_button_startgame);
		host.click(R.id.button_normal);
		host.hold(Host.LEVEL);
		host.frames(8f);
		// A score above zero shows that bounces happened even though no sound or vibration
		// occurred.
		assertTrue(loseTheBall(host) > 0);
		assertFalse(shadowOf(host.renderer.mSoundPool).wasResourcePlayed(R.raw.hit));
		assertEquals(0, shadowOf(vibrator(host)).getMilliseconds());
	}

	@Test
	public void afterAGameRetryMainMenuAndGlobalScoreWork() throws Exception {
		Host host = newGame(R.id.button_easy);
		int score = loseTheBall(host);
		host.click(R.id.button_global_score);
		assertFalse(host.shows(R.id.button_global_score));
		// Clicking the global score button must log this exact line with the score just shown.
		assertTrue(ShadowLog.getLogsForTag("ScoreNinjaAdapter").stream()
				.anyMatch(log -> log.msg.equals("YOUR_SCORENINJA_APP_ID_EASY score: " + score)));

		host.click(R.id.button_retry);
		host.frames(0.1f);
		assertEquals(DSPPGameRenderer.STATE_NEW_GAME, host.renderer.getState());
		// Retry keeps the easy difficulty (index 0) from the last game.
		assertEquals(0, host.renderer.getDifficulty());
		assertTrue(host.shows(R.id.textview_ready));
		host.frames(5f);
		loseTheBall(host);

		host.click(R.id.button_main_menu);
		host.frames(0.1f);
		// The main menu button returns the renderer to the title state and hides the game-over
		// overlay.
		assertEquals(DSPPGameRenderer.STATE_TITLE, host.renderer.getState());
		assertTrue(host.shows(R.id.id_button_startgame));
		assertFalse(host.shows(R.id.game_over_container));
	}
}

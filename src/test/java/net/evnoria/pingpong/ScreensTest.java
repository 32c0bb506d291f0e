/*
 * Opens the title menu's settings and about screens from a launched game and checks them. The
 * settings screen must list four preferences whose changes reach the renderer and the ad targeting
 * and outlast the activity. The about screen must show its six texts.
 */
package net.evnoria.pingpong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Clicks a title button, checks that it starts the screen and opens that screen. */
	private static <T extends Activity> T open(Host host, int button, Class<T> screen) {
		// The title button must start its screen by intent; that intent is then built into a real
		// activity so its views and preferences can be inspected.
		host.click(button);
		Intent started = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void settingsShowTheFourSettingsWhoseChangesReachTheGameAndHold() throws Exception {
		Host host = Host.launch();
		PreferencesFromXml settingsScreen = open(host, R.id.id_button_settings, PreferencesFromXml.class);
		assertEquals(4, settingsScreen.getPreferenceScreen().getPreferenceCount());
		for (String key : new String[] {"gender_preference", "paddle_preference", "sound_preference", "vibration_preference"}) {
			assertNotNull(key, settingsScreen.findPreference(key));
		}

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(host.activity);
		// commit writes at once. The checks right after expect the game to have taken in the new
		// paddle and gender with no further frames or lifecycle steps.
		settings.edit().putString("paddle_preference", "pad_bunny").putString("gender_preference", "Female").commit();
		assertEquals(R.drawable.pad_bunny, host.renderer.mPaddleImage);
		assertTrue(ShadowLog.getLogsForTag("AdManager").stream()
				.anyMatch(log -> log.msg.equals("ad targeting gender: FEMALE")));

		host.controller.pause().stop().destroy();
		// After the first activity is destroyed, a fresh launch must read the saved paddle back.
		assertEquals(R.drawable.pad_bunny, Host.launch().renderer.mPaddleImage);
	}

	@Test
	public void aboutShowsTheAboutTexts() throws Exception {
		About about = open(Host.launch(), R.id.id_button_about, About.class);
		List<String> shown = new ArrayList<>();
		collectTexts(about.findViewById(android.R.id.content), shown);
		for (int text : new int[] {R.string.string_about_title1, R.string.string_about_body, R.string.string_about_title2,
				R.string.string_about_body2, R.string.string_about_title3, R.string.string_about_body3}) {
			assertTrue(shown.contains(about.getString(text)));
		}
	}

	/**
	 * Gathers the text of every shown TextView under view, buttons included since they are
	 * TextViews. isShown is also false when an ancestor is hidden, so texts in hidden parts are
	 * left out.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

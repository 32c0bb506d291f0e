package net.evnoria.pingpong;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: gender, paddle, sound and vibration, saved in the default SharedPreferences.
 */
public class PreferencesFromXml extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}

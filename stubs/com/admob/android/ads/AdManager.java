/*
 * Stand-in for the ad service's targeting settings: it only logs the gender it is handed.
 */
package com.admob.android.ads;

import android.util.Log;

public class AdManager {

	public enum Gender { MALE, FEMALE }

	public static void setGender(Gender gender) {
		Log.i("AdManager", "ad targeting gender: " + gender);
	}
}

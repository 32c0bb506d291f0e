/*
 * Stand-in for the online score board: it submits nothing and logs which board got which score.
 */
package com.scoreninja.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScoreNinjaAdapter {

	private static final String TAG = "ScoreNinjaAdapter";
	private final String appId;

	public ScoreNinjaAdapter(Context context, String appId, String secret) {
		this.appId = appId;
	}

	public void show(int score) {
		Log.i(TAG, appId + " score: " + score);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, appId + " result: " + requestCode + " " + resultCode);
	}
}

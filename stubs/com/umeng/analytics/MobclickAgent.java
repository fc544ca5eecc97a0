package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics service, served only as an Android .aar: its calls do nothing.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

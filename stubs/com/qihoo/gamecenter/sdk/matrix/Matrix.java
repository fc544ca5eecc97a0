package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Stand-in for the 360 game-center SDK, a sign-in service that can't be had. It signs nobody in:
 * it starts the requested screen and holds the callback until the 360 side answers, and only
 * answer(String), called by a test, hands that answer on.
 */
public class Matrix {

	private static IDispatcherCallback sPending = null;

	public static void init(Activity activity) {
	}

	public static String getVersion(Context context) {
		return "stand-in 1.0";
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		sPending = callback;
		context.startActivity(intent);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		sPending = callback;
	}

	public static void destroy(Context context) {
		sPending = null;
	}

	/** Hands the 360 side's answer to the callback held since the last request, if one is held. */
	public static void answer(String data) {
		IDispatcherCallback callback = sPending;
		sPending = null;
		if (callback != null) {
			callback.onFinished(data);
		}
	}
}

package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the 360 game-center SDK's callback, which receives the SDK's answer as JSON text.
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}

package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cocos2d-x plug-in framework's PluginWrapper: no plug-in here needs the context
 * or the GL view, and plug-in work runs on the main looper.
 */
public class PluginWrapper {

	/**
	 * Unlike the real PluginWrapper, this keeps no context.
	 */
	public static void init(Context context) {
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
	}

	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}

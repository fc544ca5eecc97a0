/*
 * Runs the game's main cocos2d-x activity and exposes static helpers that depend on onCreate
 * setting sInstance and sMainThreadHandler. It starts the plugin wrapper, JPush and the 360 SDK,
 * registers the application context with PushNotification, and forwards lifecycle events to the
 * analytics and push services. Videos play through MoviePlayerActivity, started for a result, and
 * a completed video is reported to native code through playerCompletionJNI.
 */
package com.alrara.basketball;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;
import org.cocos2dx.plugin.QH360Wrapper;

import platform.system.manager.systemmanager;

public class slamdunk extends Cocos2dxActivity {

	static {
		// The native library is loaded when the class is initialized, before playerCompletionJNI
		// or any other native call.
		System.loadLibrary("cocos2dcpp");
	}

	protected static Handler sMainThreadHandler = null;
	protected static slamdunk sInstance = null;

	public static void runOnMainThread(Runnable runnable) {
		// If onCreate has not yet created the handler, the runnable is dropped rather than run.
		if (sMainThreadHandler != null) {
			sMainThreadHandler.post(runnable);
		}
	}

	public static void openWebpage(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		sInstance.startActivity(it);
	}

	public static void needToUpdate(final String url) {
		Log.v("tag", "needToUpdate");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				openWebpage(url);
			}
		});
	}

	public static String getExternalRoot() {
		String ret = "";
		File retVal = Environment.getExternalStorageDirectory();

		if (null != retVal) {
			retVal = new File(retVal, sInstance.getPackageName());
			// Creates <external storage>/<package name> when it is absent; if that fails, an empty
			// string is returned instead of a path.
			if (false == retVal.exists()) {
				if (false == retVal.mkdir()) {
					retVal = null;
				}
			}
		}

		if (retVal != null) {
			ret = retVal.getPath();
			Log.v("ret", ret);
		}

		return ret;
	}

	public static boolean isExternalStorageEnough(int desSize) {
		boolean retval = false;

		String state = Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {

			File root = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(root.getPath());

			int bSize = sf.getBlockSize();
			int bAvaliableCount = sf.getAvailableBlocks();

			// Casting to long keeps the product from overflowing int. desSize must be strictly
			// smaller, so 1000 available blocks of 4096 bytes (4,096,000) with desSize 4,096,000
			// gives false. Unmounted storage also gives false.
			if (desSize < ((long)bAvaliableCount * bSize)) {
				retval = true;
			} else {
				retval = false;
			}
		}

		return retval;
	}

	public static int getVersionCode() {
		PackageManager packageManager = sInstance.getPackageManager();
		int version = 0;
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					sInstance.getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (sMainThreadHandler == null) {
			// The handler is created in onCreate, on the main thread, so runnables posted through
			// it run there.
			sMainThreadHandler = new Handler();
		}

		PluginWrapper.init(this);
		PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		try {
			// Loading AsyncTask here runs its static initialization on the main thread.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		QH360Wrapper.initSDK(this.getContext(), new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				Log.d("init qh360 SDK", "init qh360 SDK " + data);
			}
		});

		// sInstance is set only after the SDK calls, so static helpers called before this point
		// see null.
		sInstance = this;
		
		getExternalRoot();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// slamdunk should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		// PushNotification's static field keeps the application context, not the activity.
		PushNotification.registerContext(this.getApplicationContext());
		return glSurfaceView;
	}

	@Override
	public void onStop() {
		super.onStop();
		systemmanager.setForeground(systemmanager.isAppOnForeground());
	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(sInstance);
		MobclickAgent.onResume(this);
		// Notifications posted while the game was away are cancelled when it returns to the
		// foreground.
		PushNotification.clearNotification();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(sInstance);
		MobclickAgent.onPause(this);		 
	}

	public static void go2VedioActivity(String fileName) {
		Intent intent = new Intent(sInstance, MoviePlayerActivity.class);
		intent.putExtra("VedioName", fileName);
		sInstance.startActivityForResult(intent, 0x0000063A);
	}

	public native void playerCompletionJNI();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked. MoviePlayerActivity sets 0x0000063A when playback
		// completes, and go2VedioActivity uses the same value as its request code.
		if (resultCode == 0x0000063A) {
			playerCompletionJNI();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Matrix.destroy(this);
	}
}

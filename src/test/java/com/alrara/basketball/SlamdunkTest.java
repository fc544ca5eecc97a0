/*
 * Robolectric tests of the slamdunk activity: the GL view it shows, its version and storage
 * helpers, how stopping and destroying affect systemmanager and the 360 login, opening pages, and
 * the video path through MoviePlayerActivity back to the native side, which is seen as console
 * output.
 */
package com.alrara.basketball;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.alrara.basketball.qh360.R;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.QH360Wrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import platform.system.manager.systemmanager;

@RunWith(RobolectricTestRunner.class)
public class SlamdunkTest {

	@Test
	public void startsWithTheGlViewAndStopsDestroyingTheSdk() {
		ActivityController<slamdunk> game = Robolectric.buildActivity(slamdunk.class).setup();
		ViewGroup content = game.get().findViewById(android.R.id.content);
		// The first child of the content frame must be the single Cocos2dxGLSurfaceView instance.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertEquals(1, slamdunk.getVersionCode());
		File root = new File(slamdunk.getExternalRoot());
		assertTrue(root.isDirectory());
		// The external root must exist as a directory named after the package.
		assertEquals("com.alrara.basketball.qh360", root.getName());

		new systemmanager(game.get());
		systemmanager.setForeground(true);
		// An empty process list makes the app count as not in the foreground when stopping checks
		// it.
		shadowOf(game.get().getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
		game.pause().stop();
		assertFalse(systemmanager.getIsForeground());

		QH360Wrapper.setLoginStatus(false);
		// This login stays pending through destroy; its callback fails the test if it is ever
		// called.
		QH360Wrapper.userLogin(game.get(), data -> fail("answered after destroy: " + data));
		shadowOf(Looper.getMainLooper()).idle();
		game.destroy();
		// An answer after destroy must neither call back nor log in, so destroying the activity
		// has to drop the held callback.
		Matrix.answer("{\"error_code\":0,\"data\":{\"access_token\":\"T\"}}");
		assertFalse(QH360Wrapper.isLogined());
	}

	@Test
	public void helpersOpenPagesAndMeasureStorage() {
		slamdunk game = Robolectric.setupActivity(slamdunk.class);
		ShadowActivity shadow = shadowOf(game);
		slamdunk.openWebpage("http://localhost/a");
		Intent page = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://localhost/a", page.getDataString());
		// The test idles the main looper before reading the page that needToUpdate opens.
		slamdunk.needToUpdate("http://localhost/update");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://localhost/update", shadow.getNextStartedActivity().getDataString());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Ten available blocks are enough for 1000 bytes but far short of 100000000.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
		assertTrue(slamdunk.isExternalStorageEnough(1000));
		assertFalse(slamdunk.isExternalStorageEnough(100 * 1000 * 1000));
		// Removed storage counts as not enough, whatever size is asked for.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(slamdunk.isExternalStorageEnough(1000));
	}

	@Test
	public void videoPlaysAndItsEndReachesTheNativeSide() {
		slamdunk game = Robolectric.setupActivity(slamdunk.class);
		// Starting the video must launch MoviePlayerActivity for a result, with request code
		// 0x63A.
		slamdunk.go2VedioActivity("start.mp4");
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(0x63A, started.requestCode);
		assertEquals(MoviePlayerActivity.class.getName(), started.intent.getComponent().getClassName());

		// The player is built from the very intent slamdunk started, so the file name reaches it
		// that way.
		ActivityController<MoviePlayerActivity> player = Robolectric.buildActivity(MoviePlayerActivity.class, started.intent).setup();
		VideoView video = player.get().findViewById(R.id.video1);
		// The extension is dropped and the file is played as a raw resource of the package.
		assertEquals("android.resource://com.alrara.basketball.qh360/raw/start", shadowOf(video).getVideoURIString());
		// Back is expected not to be consumed by the player.
		assertFalse(player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Seeking to 500 and pausing stores 490, ten ms earlier, in m_position.
		video.seekTo(500);
		player.pause();
		assertEquals(490, player.get().m_position);
		player.resume();

		// Completion must set result code 0x63A and finish the player.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(0x63A, shadowOf(player.get()).getResultCode());
		assertTrue(player.get().isFinishing());

		// System.out is captured to see the native call's log; restoring it in finally keeps
		// output for later tests.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// Delivering the result to slamdunk must reach playerCompletionJNI.
			shadowOf(game).receiveResult(started.intent, 0x63A, new Intent());
		} finally {
			System.setOut(console);
		}
		assertEquals("cocos2dcpp: playerCompletionJNI", out.toString().trim());
	}
}

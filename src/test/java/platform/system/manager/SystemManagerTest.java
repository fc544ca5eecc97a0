/*
 * Robolectric tests of systemmanager's static helpers against a slamdunk activity: the alert
 * dialog whose buttons and Back are reported to the native side, opening web pages, the network
 * state, the wake lock across pause and resume, and foreground detection by process importance.
 */
package platform.system.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.alrara.basketball.slamdunk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class SystemManagerTest {

	private slamdunk game;
	private systemmanager manager;

	@Before
	public void start() {
		game = Robolectric.setupActivity(slamdunk.class);
		// The shared context is the first slamdunk's; each test points it at its own.
		manager = new systemmanager(game);
	}

	private AlertDialog show(String title, String message, String positive, String negative) {
		// Idling runs the dialog creation queued on the main thread, then the newest dialog is
		// returned.
		manager.createDailog(title, message, positive, negative);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void dialogButtonsAndBackReachTheNativeSide() {
		// The native side's reports show up on System.out, so output is captured and restored in
		// finally.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			AlertDialog dialog = show("Quit", "Leave the game?", "Yes", "No");
			assertTrue(dialog.isShowing());
			// Not cancelable, yet Back is still expected to close it and report a button.
			assertFalse(shadowOf(dialog).isCancelable());
			assertEquals("Leave the game?", shadowOf(dialog).getMessage().toString());
			// Positive reports 0 and negative reports 1.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			show("Quit", "Leave the game?", "Yes", "No").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// With no negative label the negative button is hidden; Back then reports 1, just as
			// negative does.
			dialog = show(null, "Saved", "OK", null);
			assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertFalse(dialog.isShowing());
		} finally {
			System.setOut(console);
		}
		// One line per report, in order: positive, negative, Back; carriage returns are removed so
		// the check holds on any line ending.
		assertEquals("cocos2dcpp: ButtonClick 0\ncocos2dcpp: ButtonClick 1\ncocos2dcpp: ButtonClick 1",
				out.toString().trim().replace("\r", ""));
	}

	@Test
	public void webPageAndNetworkState() {
		systemmanager.openWebpage("http://localhost/news");
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://localhost/news", page.getDataString());

		// The default active network counts as connected; with no active network the check must be
		// false.
		assertTrue(systemmanager.checkNetWorkState());
		shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(systemmanager.checkNetWorkState());
	}

	@Test
	public void wakeLockFollowsPauseAndResume() {
		// The wake lock must be held after setBackLightPermanent, released on pause and held again
		// on resume.
		systemmanager.setBackLightPermanent();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		systemmanager.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		systemmanager.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void foregroundFollowsTheProcessImportance() {
		// A process entry named after the package: foreground importance makes isAppOnForeground
		// true.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = game.getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(game.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
		assertTrue(systemmanager.isAppOnForeground());
		// The same entry is changed in place, so each call is expected to read the importance
		// anew.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		assertFalse(systemmanager.isAppOnForeground());
	}
}

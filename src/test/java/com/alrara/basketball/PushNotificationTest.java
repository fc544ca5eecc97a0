/*
 * Robolectric tests of PushNotification's static calls: scheduling through AlarmManager, the
 * notifications and toast posted when an alarm fires, repeating intervals, clearing and closing,
 * and doing nothing without a context.
 */
package com.alrara.basketball;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alrara.basketball.qh360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
	private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

	@Test
	public void alarmsPostNotificationsUntilClearedAndClosed() throws Exception {
		PushNotification.registerContext(app);
		// Starts the test with no posted notifications.
		PushNotification.clearNotification();
		long now = System.currentTimeMillis();
		// Delay 60 seconds with interval -1 gives one alarm that does not repeat, due about 60000
		// ms after now, within one second.
		PushNotification.pushNotification("Match", " starts", 60, -1);
		ShadowAlarmManager.ScheduledAlarm once = alarms.getNextScheduledAlarm();
		assertEquals(0, once.getIntervalMs());
		assertTrue(Math.abs(once.getTriggerAtMs() - now - 60000) < 1000);

		// Firing the same PendingIntent twice must post two notifications, ids 0 and 1, and a
		// toast joining title and text into "Match starts".
		once.operation.send();
		once.operation.send();
		// Idling the main looper runs the work the firings queued there.
		shadowOf(Looper.getMainLooper()).idle();
		Notification first = notifications.getNotification(0);
		assertEquals("Match", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(" starts", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Icon, ticker text, tap intent and default sound are all expected on every posted
		// notification.
		assertEquals(R.drawable.icon, first.icon);
		assertEquals("通知", first.tickerText.toString());
		assertNotNull(first.contentIntent);
		assertEquals(Notification.DEFAULT_SOUND, first.defaults);
		assertNotNull(notifications.getNotification(1));
		assertEquals("Match starts", ShadowToast.getTextOfLatestToast());

		// The interval is in seconds: 3600 becomes a repeating alarm of 3600000 ms.
		PushNotification.pushNotification("Daily", "", 10, 3600);
		assertEquals(3600000, alarms.getNextScheduledAlarm().getIntervalMs());
		PushNotification.clearNotification();
		assertEquals(0, notifications.size());
		// Closing must cancel every scheduled alarm.
		PushNotification.close();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void nothingIsScheduledWithoutAContext() {
		// With a null context, pushNotification must schedule nothing and must not throw.
		PushNotification.registerContext(null);
		PushNotification.pushNotification("Match", "", 60, -1);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}

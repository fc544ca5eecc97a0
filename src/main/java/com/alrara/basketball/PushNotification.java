/*
 * Schedules local notifications through AlarmManager and shows them when the alarm broadcast
 * arrives. pushNotification creates a broadcast PendingIntent with request code pdid and then
 * increments it, and onReceive posts each notification under id nmid before incrementing that.
 * close and clearNotification then cancel every code and id from the counter down to 0.
 * registerContext must supply a Context first, otherwise pushNotification returns without
 * scheduling.
 */
package com.alrara.basketball;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alrara.basketball.qh360.R;

public class PushNotification extends BroadcastReceiver {
	private static final String ACTION_NAME = "com.alrara.basketballpush";
	private static final String STR_TITLE = "str_title";
	private static final String STR_MSG = "str_msg";

	private static int pdid = 0;
	private static int nmid = 0;
	private static Context m_sContext = null;

	public static void open(String ip, short port, int userid) 
	{
	}

	public static void close() {
		 
		while (pdid > 0){ 
			AlarmManager am = (AlarmManager)m_sContext.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent();
			// Extras are left out because PendingIntent matching ignores them, so the action and
			// request code are enough to find the alarm to cancel.
			intent.setAction(ACTION_NAME);
		  
			PendingIntent pi = PendingIntent.getBroadcast(
					m_sContext, pdid-1, intent, 0);
			am.cancel(pi);
			pdid--;  
		}
		 
		 
	}
	
	public static void clearNotification(){
		while (nmid > 0){ 
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager nm = (NotificationManager) m_sContext
					.getSystemService(ns);
			 nm.cancel( nmid - 1 );
			nmid--;  
		}
	}
	
	public static void pushNotification(String str_title, String str_msg,
			long second_delay, long second_duration) {	
		if (m_sContext == null)
			return;
		AlarmManager am = (AlarmManager)m_sContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setAction(ACTION_NAME);
		intent.putExtra(STR_TITLE, str_title);
		intent.putExtra(STR_MSG, str_msg);
		PendingIntent pi = PendingIntent.getBroadcast(
				m_sContext, pdid++, intent, 0);
		// A duration of -1 schedules a single alarm; any other value repeats every second_duration
		// seconds. For example, delay 60 with duration 3600 fires at now + 60,000 ms and then
		// every 3,600,000 ms. RTC alarms use wall-clock time and do not wake the device.
		if (-1 == second_duration) {
			 am.set(AlarmManager.RTC, System.currentTimeMillis() + second_delay * 1000,pi);
		} else {
			 am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + second_delay * 1000, second_duration * 1000, pi);
		}
	}

	public static void registerContext(Context context) {
		m_sContext = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ACTION_NAME)) {
			 
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager nm = (NotificationManager) context.getSystemService(ns);

			Notification n = new Notification(R.drawable.icon, "通知",
					System.currentTimeMillis());
			
			// 通知的自己的界面Activity
			Intent intentno = new Intent(context, slamdunk.class); 
			// Tapping the notification opens the slamdunk activity.
			PendingIntent pi = PendingIntent.getActivity(context, 0, intentno, 0); 
			n = Notification.Builder.recoverBuilder(context, n).setContentTitle(intent
					.getStringExtra(PushNotification.STR_TITLE)).setContentText(intent
					.getStringExtra(PushNotification.STR_MSG)).setContentIntent(pi).build();

			Toast.makeText(context,
					intent.getStringExtra(PushNotification.STR_TITLE)
							+ intent.getStringExtra(PushNotification.STR_MSG),
					2000).show();
              
			n.defaults = Notification.DEFAULT_SOUND;

			nm.notify(nmid++, n);

		}
	}
}

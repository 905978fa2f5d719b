/*
 * Runs each time the scheduled alarm broadcast arrives. It stops any sound left from the previous
 * firing, plays the default alarm ringtone and posts a notification carrying the message
 * MainActivity last saved under "Message" in the "PREF" preferences. The ringtone is kept in the
 * static field r, so Dialog, opened by tapping the notification, can stop it and cancel the
 * repeating alarm.
 */
package com.valbezo.birthday.reminder;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

@SuppressLint("NewApi")
public class AlarmReceiver extends BroadcastReceiver{

	/**
	 * A fixed id means each repeat replaces the earlier notification instead of adding another
	 * one.
	 */
	private static final int MY_NOTIFICATION_ID=1;
	/**
	 * The sound now playing, kept so that the next repeat and Dialog can stop it.
	 */
	static Ringtone r;
    @SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
				SharedPreferences preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
				// The text is empty when no reminder has been saved yet.
				String s4= preferences.getString("Message", "");
				long when = System.currentTimeMillis();
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
				// Stops the previous firing's sound so repeats never overlap.
				if (r != null) {
					r.stop();
				}
				r = RingtoneManager.getRingtone(context, notification);
				r.play();
				// Tapping the notification opens the screen that cancels the alarm
				Intent myIntent = new Intent(context, Dialog.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, 0);
				Notification.Builder mNotifyBuilder = new Notification.Builder(context)
						.setSmallIcon(R.drawable.remaindera)
						.setContentTitle("Birthday Remainder")
						.setContentText(s4)
						.setSound(notification)
						.setAutoCancel(true)
						.setWhen(when)
						.setContentIntent(pendingIntent);
				// Get an instance of the Notification Manager
				NotificationManager mNotificationManager =
						(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

				mNotificationManager.notify(MY_NOTIFICATION_ID, mNotifyBuilder.build());
			
		}

}

/*
 * Opened from the alarm notification, it cancels the repeating alarm, silences the ringtone and
 * returns to CreatePage, then finishes without staying on screen.
 */
package com.valbezo.birthday.reminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

@SuppressLint("NewApi")
public class Dialog extends Activity {
	static final int RQS_1 = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		Intent myIntent = new Intent(getApplicationContext(),
				AlarmReceiver.class);
		// The receiver class and request code are the same as in MainActivity.setAlarm, so this
		// matches the scheduled PendingIntent and cancel removes that alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), RQS_1, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		if (AlarmReceiver.r != null) {
			AlarmReceiver.r.stop();
		}
		Toast.makeText(getApplicationContext(), R.string.cancelled, Toast.LENGTH_SHORT).show();
		Intent i = new Intent(this, CreatePage.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Tells CreatePage to close itself once it comes to the front.
		i.putExtra("finishstatus", true);
		startActivity(i);
		finish();
	}
}

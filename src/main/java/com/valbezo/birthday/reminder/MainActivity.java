/*
 * Form for a new reminder with name, date, time and message. Touching the date or time field opens
 * a picker. Picking a time computes the next matching moment and schedules a repeating RTC_WAKEUP
 * alarm for AlarmReceiver right away, before the form is saved. Save checks that all four fields
 * are filled, inserts a row through DBAdapter, stores the message in the "PREF" preferences for
 * AlarmReceiver to show, and closes the screen. All alarms use the request code RQS_1, so each new
 * pick replaces the previously scheduled one.
 */
package com.valbezo.birthday.reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Calendar;

public class MainActivity extends Activity implements InterstitialAdListener{

	DBAdapter db1;
	String s1, s2, s3, s4;
	/**
	 * Captured when the activity instance is created and used only as the date picker's starting
	 * date.
	 */
	Calendar c = Calendar.getInstance();
	TimePickerDialog timePickerDialog;
	public int hour, minute;
	EditText nam1, dob1, time1, msg1;
	Button save;
	/**
	 * day stays 0 until a date is picked, and onTimeSet uses that to tell whether a date was
	 * chosen.
	 */
	public int year, month, day;
	public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID";
	AdView adViewFB;
	
	
	 DatePickerDialog.OnDateSetListener mDateSetListener = new
	 DatePickerDialog.OnDateSetListener() {
	 @Override
	 public void onDateSet(DatePicker view, int yearSelected,
	 int monthOfYear, int dayOfMonth) {
	 // The picker's month is zero-based and is stored one-based, so picking 5 March gives
	 // monthOfYear 2, month 3 and the text "5/3".
	 month = monthOfYear + 1;
	 day = dayOfMonth;
	 dob1.setText(day + "/" + month);
	 // A time picked before the date is scheduled again on the new day.
	 if (time1.length() > 0) {
	 // Passing null for the view works because onTimeSet only reads the hour and minute.
	 onTimeSetListener.onTimeSet(null, hour, minute);
	 }
	 }
	 };
	
	 TimePickerDialog.OnTimeSetListener onTimeSetListener = new
	 TimePickerDialog.OnTimeSetListener() {
	 @Override
	 public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	 Calendar calNow = Calendar.getInstance();
	 Calendar calSet = (Calendar) calNow.clone();
	 // The picked day and month, once a date is picked; the year is not kept.
	 if (day > 0) {
	 calSet.set(Calendar.MONTH, month - 1);
	 calSet.set(Calendar.DAY_OF_MONTH, day);
	 }
	 hour = hourOfDay;
	 // The parameter minute hides the field, so the field is reached through MainActivity.this.
	 MainActivity.this.minute = minute;
	 calSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
	 calSet.set(Calendar.MINUTE, minute);
	 calSet.set(Calendar.SECOND, 0);
	 calSet.set(Calendar.MILLISECOND, 0);
	 // Example: at 10:00 on 14 June, picking 3 June and then 09:30 gives a past time, so the alarm
	 // moves to 3 June next year; with no date picked, 08:00 moves to 08:00 tomorrow. A time equal
	 // to now also counts as passed.
	 if (calSet.compareTo(calNow) <= 0) {
	 // Set time passed: count to tomorrow, or to next year on a picked date
	 calSet.add(day > 0 ? Calendar.YEAR : Calendar.DATE, 1);
	 }
	 setAlarm(calSet);
	 // Minutes are zero-padded but hours are not, so 9:05 shows as "9:05".
	 time1.setText(hourOfDay + ":" + String.format("%02d", minute));
	 }
	 };
	
	 private void openTimePickerDialog(boolean is24r) {
	 final Calendar calendar = Calendar.getInstance();
	 timePickerDialog = new TimePickerDialog(MainActivity.this,
	 onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
	 calendar.get(Calendar.MINUTE), is24r);
	 timePickerDialog.setTitle("Set Alarm");
	 timePickerDialog.show();
	 }
	 static int RQS_1 = 1;
	
	 private void setAlarm(Calendar targetCal) {
	 Intent intent = new Intent(getApplicationContext(),
	 AlarmReceiver.class);
	 // FLAG_UPDATE_CURRENT with the fixed request code reuses one PendingIntent, which Dialog
	 // rebuilds in order to cancel it.
	 PendingIntent pendingIntent =
	 PendingIntent.getBroadcast(this, RQS_1,
	 intent, PendingIntent.FLAG_UPDATE_CURRENT);
	 AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	 alarmManager.set(AlarmManager.RTC_WAKEUP,
	 targetCal.getTimeInMillis(), pendingIntent);
	 // Using the same PendingIntent replaces the one-shot alarm set just above; it then requests a
	 // repeat every 5000 ms from the target time until Dialog cancels it.
	 alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
			 targetCal.getTimeInMillis(),5000, pendingIntent);
	 }
	private void loadInterstitialAdFB() {
		interstitialAd_fb = new com.facebook.ads.InterstitialAd(
				getApplicationContext(), innerstialIDFB);
		interstitialAd_fb.setAdListener(this);
		interstitialAd_fb.loadAd();
	}
	
	private com.facebook.ads.InterstitialAd interstitialAd_fb;
	public static final String innerstialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		loadInterstitialAdFB();
		adViewFB = new AdView(this, bannerIDFB, AdSize.BANNER_HEIGHT_50);
		RelativeLayout fb_ad = (RelativeLayout) findViewById(R.id.fb_add3);
		fb_ad.addView(adViewFB);
		ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected() == true) {
			adViewFB.loadAd();
		} else {
			fb_ad.setVisibility(View.GONE);
		}
		

		db1=new DBAdapter(this);
		db1.OpenDB();
		nam1=(EditText)findViewById(R.id.editText1);
		dob1=(EditText)findViewById(R.id.editText2);
		time1=(EditText)findViewById(R.id.editText3);
		msg1=(EditText)findViewById(R.id.editText4);
		save=(Button)findViewById(R.id.button1);
		// Returning true consumes the touch, so the field opens the picker on the press instead of
		// taking focus and showing the keyboard.
		dob1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action=event.getAction();
				switch(action){
				case MotionEvent.ACTION_DOWN:
					DatePickerDialog dialog = new DatePickerDialog(MainActivity.this,
							mDateSetListener, c.get(Calendar.YEAR),
							c.get(Calendar.MONTH), c.get(Calendar.DATE));
					dialog.show();
					break;
				
				}
				return true;
			}
		});
		time1.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action=event.getAction();
				switch(action){
				case MotionEvent.ACTION_DOWN:
					openTimePickerDialog(false);
					break;
				
				}
				return true;
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				s1=nam1.getText().toString();
				s2=dob1.getText().toString();
				s3=time1.getText().toString();
				s4=msg1.getText().toString();
				// Checks run in field order; only the first empty field gets an error and focus,
				// and nothing is saved until all four fields are filled.
				if (TextUtils.isEmpty(s1)) {
					nam1.setError(getResources().getString(R.string.validation_msg1));
					nam1.requestFocus();
				} else if(TextUtils.isEmpty(s2)) {
					dob1.setError(getResources().getString(R.string.validation_msg2));
					dob1.requestFocus();
				}else if(TextUtils.isEmpty(s3)) {
					time1.setError(getResources().getString(R.string.validation_msg3));
					time1.requestFocus();
				}
				else if(TextUtils.isEmpty(s4)) {
					msg1.setError(getResources().getString(R.string.validation_msg4));
					msg1.requestFocus();
				}
				else
				{
				db1.InsertValues(s1, s2, s3, s4);
					Toast.makeText(getApplicationContext(), R.string.created, Toast.LENGTH_SHORT).show();
				SharedPreferences preferences = getSharedPreferences("PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// Only the latest message is kept; AlarmReceiver reads it under this key whenever
				// the alarm fires.
				editor.putString("Message", s4);
				editor.commit();
				finish();
				}
			}
		});
	}
	@Override
	public void onInterstitialDisplayed(Ad ad) {
		
	}
	@Override
	public void onInterstitialDismissed(Ad ad) {
		
	}
	@Override
	public void onError(Ad ad, AdError adError) {
		
	}
	@Override
	public void onAdLoaded(Ad ad) {
		interstitialAd_fb.show();
	}
	@Override
	public void onAdClicked(Ad ad) {
		
	}

	@Override
	protected void onDestroy() {
		if (interstitialAd_fb != null) {
			interstitialAd_fb.destroy();
		}
		
		if (adViewFB != null) {
			adViewFB.destroy();
		}
		super.onDestroy();
	}
	

}

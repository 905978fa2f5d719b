/*
 * Drives the app under Robolectric as a user would: screens start from intents that the manifest
 * must resolve, views are clicked or touched, and the next started activity is read back from the
 * shadow application. The helpers build on each other: start resolves and sets up an activity,
 * click performs a click and then drains the main looper, pickDate and pickTime work the form's
 * dialogs, and save chains them into one created reminder. rows reads the database back through
 * DBAdapter, and alarmGoesOff fires the scheduled alarm to reach the notification. Inside a test,
 * each step reads state left by the steps before it, so their order matters.
 */
package com.valbezo.birthday.reminder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.facebook.ads.AdView;

/**
 * One test for each job of the app, run from its start screen or the screen that the job names.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the intent names, as Android would: only one that the manifest declares. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		// Fails the test if no declared activity matches the intent, so a screen left out of the
		// manifest is caught here instead of being built directly.
		assertNotNull(app().getPackageManager().resolveActivity(intent, 0));
		// The class comes from the intent's component, so the intent must be explicit; an implicit
		// intent has a null component and throws here.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// already on screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The start screen, reached through the manifest's launcher intent. */
	static HomePage launch() throws Exception {
		return start(launcher());
	}

	static Intent launcher() {
		// Gives the intent for the manifest's MAIN/LAUNCHER activity; startScreen checks that it
		// names HomePage.
		return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
	}

	static Intent next() {
		// Runs posted work first, so a startActivity queued from a handler or listener is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so each call yields the following
		// one, or null when none is left.
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Returns the intent that the click started, or null if it started none.
	 */
	static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return next();
	}

	static void touch(Activity screen, int id) {
		// Sends only an ACTION_DOWN at 0,0, with no ACTION_UP; the form's date and time fields
		// open their pickers on this event, which pickDate and pickTime rely on.
		screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static String text(Activity screen, int id) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static AlarmManager alarms() {
		return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
	}

	/** Picks a time in the form's time picker and returns the alarm it schedules. */
	static ScheduledAlarm pickTime(MainActivity form, int hour, int minute) {
		touch(form, R.id.editText3);
		// The touch must have opened a TimePickerDialog as the latest dialog, or the cast fails.
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The picker must show a 12-hour clock.
		assertFalse(shadowOf(time).getIs24HourView());
		// updateTime only sets the picker's fields; the form sees them once the positive button's
		// listener runs.
		time.updateTime(hour, minute);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Draining the looper lets the form's time callback schedule its alarm before that alarm
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null if the pick scheduled nothing.
		return shadowOf(alarms()).peekNextScheduledAlarm();
	}

	/** Picks March 5 in the form's date picker. */
	static void pickDate(MainActivity form) {
		touch(form, R.id.editText2);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so 2 is March; the form then shows the date as day/month, 5/3.
		date.updateDate(2026, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the new-reminder form as a user does, March 5 at 9:05, and saves it. */
	static MainActivity save(String name, String message) throws Exception {
		// Each call starts a fresh form by explicit class, so the manifest check in start still
		// applies.
		MainActivity form = start(new Intent(app(), MainActivity.class));
		((TextView) form.findViewById(R.id.editText1)).setText(name);
		pickDate(form);
		pickTime(form, 9, 5);
		((TextView) form.findViewById(R.id.editText4)).setText(message);
		// button1 saves; callers then check the returned form's fields and whether it is
		// finishing.
		click(form, R.id.button1);
		return form;
	}

	/** Every saved row as name|date|time|message, read through DBAdapter. */
	static List<String> rows() {
		// Opens its own DBAdapter on the application context, so it sees the rows that the form
		// wrote in the same test.
		DBAdapter db = new DBAdapter(app());
		db.OpenDB();
		List<String> rows = new ArrayList<String>();
		Cursor c = db.getValues();
		while (c.moveToNext()) {
			// Columns 1 to 4 are joined by |, skipping column 0; a second save of Bob with "Call
			// him" reads Bob|5/3|9:05|Call him.
			rows.add(c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
		}
		c.close();
		db.CloseDB();
		return rows;
	}

	/** Saves a reminder, fires its alarm through the manifest's receiver and returns the notification. */
	static Notification alarmGoesOff(String message) throws Exception {
		// The device gets an alarm sound and a ringer volume, as a phone has.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Settings.System.DEFAULT_ALARM_ALERT_URI),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		// Saves under the name Ann at 9:05 on March 5; only the message varies between callers.
		save("Ann", message);
		// fireAlarm sends the alarm's pending intent without waiting for its trigger time and
		// leaves the alarm scheduled, which cancelAlarm relies on.
		shadowOf(alarms()).fireAlarm(shadowOf(alarms()).peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		// Id 1 is the one the receiver posts under; null here means it posted under another id or
		// not at all.
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	/** A reminder data layer holding three rows. */
	static DBAdapter threeRows() {
		DBAdapter db = new DBAdapter(app());
		db.OpenDB();
		// Inserts skip the form, so ids follow insertion order: Ann is 1, Bob 2, Cid 3, which the
		// update and delete tests rely on.
		db.InsertValues("Ann", "5/3", "9:05", "Cake");
		db.InsertValues("Bob", "6/4", "10:30", "Call");
		db.InsertValues("Cid", "7/5", "8:00", "Card");
		// The adapter comes back open; the caller must close it.
		return db;
	}

	/** The banner containers of the three screens that show ads. */
	static View[] banners() throws Exception {
		// Starts three separate activities; HomePage goes through the launcher intent, so its ad
		// calls also run, and ads counts them in the log.
		return new View[] { launch().findViewById(R.id.fb_add1), start(new Intent(app(), CreatePage.class)).findViewById(R.id.fb_add2),
				start(new Intent(app(), MainActivity.class)).findViewById(R.id.fb_add3) };
	}

	/**
	 * Walks depth-first, parent before children, so the list follows the view tree's order;
	 * buttons count too, being TextViews.
	 */
	static void texts(View v, List<String> out) {
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void startScreen() throws Exception {
		// The manifest must name HomePage as its launcher activity.
		assertEquals(HomePage.class.getName(), launcher().getComponent().getClassName());
		// Created but not yet drawn, so the rows still hold their zoom-in animation.
		HomePage home = Robolectric.buildActivity(HomePage.class, launcher()).create().get();
		List<String> shown = new ArrayList<String>();
		texts(home.getWindow().getDecorView(), shown);
		System.out.println("Start screen " + home.getClass().getSimpleName() + " shows: " + shown);
		// The list is exact, so any added, removed or reordered text on the start screen fails
		// this.
		assertEquals(List.of("Start", "Share", "More apps", "Drive Monster Truck", "Finger Scan Love Calculator", "Music Player Pro"),
				shown);
		// Rows 1 and 3 must carry the very same ScaleAnimation object, not two equal ones.
		assertTrue(home.findViewById(R.id.layot_s1).getAnimation() instanceof ScaleAnimation);
		assertSame(home.findViewById(R.id.layot_s1).getAnimation(), home.findViewById(R.id.layot_s3).getAnimation());
	}

	@Test
	public void openReminderMenu() throws Exception {
		// The click's intent must resolve to a declared activity, and that activity must start
		// without finishing.
		Activity menu = start(click(launch(), R.id.btnflashid));
		assertTrue(menu instanceof CreatePage);
		assertFalse(menu.isFinishing());
	}

	@Test
	public void shareApp() throws Exception {
		// The share button starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = click(launch(), R.id.share_app_id);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Birthday Reminder\nhttps://play.google.com/store/apps/details?id=com.valbezo.birthday.reminder",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAndPromotedApps() throws Exception {
		HomePage home = launch();
		// Each click drains the looper and pops its own intent, so the four intents here come back
		// in click order.
		Intent more = click(home, R.id.btn_recom_id);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"), more.getData());
		// Each promoted row opens a market: URI for its own app.
		assertEquals("market://details?id=com.example.drivemonstertruck", click(home, R.id.layot_s1).getDataString());
		assertEquals("market://details?id=com.example.fingerscan.lovecalculator", click(home, R.id.layot_s2).getDataString());
		assertEquals("market://details?id=com.example.musicplayerpro", click(home, R.id.layot_s3).getDataString());
	}

	@Test
	public void backOnStartScreen() throws Exception {
		HomePage home = launch();
		// Back both starts the recommended-apps screen and finishes HomePage.
		home.onBackPressed();
		assertEquals(RecommendedAppsActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void recommendedAppsScreen() throws Exception {
		HomePage home = launch();
		// The start screen's more-apps URI is kept, because the recommended screen's own entry
		// must open the same page.
		Intent fromHome = click(home, R.id.btn_recom_id);
		home.onBackPressed();
		Activity recommended = start(next());
		assertEquals("More apps", text(recommended, R.id.more_apps_id));
		Intent entry = click(recommended, R.id.more_apps_id);
		assertEquals(Intent.ACTION_VIEW, entry.getAction());
		assertEquals(fromHome.getData(), entry.getData());
	}

	@Test
	public void reminderMenu() throws Exception {
		CreatePage menu = start(new Intent(app(), CreatePage.class));
		// buttona opens the new-reminder form and buttonb the saved list.
		assertTrue(start(click(menu, R.id.buttona)) instanceof MainActivity);
		assertTrue(start(click(menu, R.id.buttonb)) instanceof Show);
	}

	@Test
	public void newReminderForm() throws Exception {
		MainActivity form = save("Ann", "Cake at noon");
		// The date reads day/month, so March 5 shows as 5/3, and minutes get two digits, as in
		// 9:05.
		assertEquals("5/3", text(form, R.id.editText2));
		assertEquals("9:05", text(form, R.id.editText3));
		ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The alarm repeats, with a 5000 ms interval.
		assertEquals(5000, alarm.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, at.get(Calendar.MINUTE));
		assertEquals(Calendar.MARCH, at.get(Calendar.MONTH));
		assertEquals(5, at.get(Calendar.DAY_OF_MONTH));
		// The trigger must lie ahead, so a March 5 that has already passed this year moves on.
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		assertEquals(List.of("Ann|5/3|9:05|Cake at noon"), rows());
		assertEquals("Reminder created", ShadowToast.getTextOfLatestToast());
		// The message is also kept under the key Message in the PREF shared preferences.
		assertEquals("Cake at noon", app().getSharedPreferences("PREF", Context.MODE_PRIVATE).getString("Message", null));
		assertTrue(form.isFinishing());
	}

	@Test
	public void listSavedReminders() throws Exception {
		save("Ann", "Cake");
		save("Bob", "Call him");
		// Reaches the list through the menu's buttonb, not by starting Show directly.
		Show list = start(click(start(new Intent(app(), CreatePage.class)), R.id.buttonb));
		ListView shown = list.getListView();
		// Both saves stay, in order; a second save never overwrites the first row.
		assertEquals(2, shown.getAdapter().getCount());
		assertEquals("Ann\n5/3  9:05\nCake", shown.getAdapter().getItem(0));
		assertEquals("Bob\n5/3  9:05\nCall him", shown.getAdapter().getItem(1));
	}

	@Test
	public void alarmRingsAndNotifies() throws Exception {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Collects every MediaPlayer created during the test, so the alarm's player can be
		// inspected.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Notification shown = alarmGoesOff("Cake");
		// The first player created plays the default alarm sound; alarmGoesOff registers media
		// info for that URI, which Robolectric's player needs for each source it is given.
		assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI, shadowOf(players.get(0)).getSourceUri());
		assertTrue(players.get(0).isPlaying());
		assertEquals("Birthday Remainder", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Cake", shown.extras.getString(Notification.EXTRA_TEXT));
		// Sending the content intent does what a tap on the notification does; it must start
		// Dialog.
		shown.contentIntent.send();
		assertEquals(Dialog.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void cancelAlarm() throws Exception {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Notification shown = alarmGoesOff("Cake");
		// The alarm is still scheduled after firing, until Dialog cancels it.
		assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
		// Starts the notification's target from its saved intent, without sending the pending
		// intent.
		Activity dialog = start(shadowOf(shown.contentIntent).getSavedIntent());
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
		// Opening the dialog must stop the player that the alarm started.
		assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		assertEquals("Alarm cancelled", ShadowToast.getTextOfLatestToast());
		Intent menu = next();
		assertEquals(CreatePage.class.getName(), menu.getComponent().getClassName());
		// The menu gets finishstatus true, which RulesTest shows makes CreatePage finish at once.
		assertTrue(menu.getBooleanExtra("finishstatus", false));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void dataLayer() {
		DBAdapter db = threeRows();
		assertEquals(List.of("Ann|5/3|9:05|Cake", "Bob|6/4|10:30|Call", "Cid|7/5|8:00|Card"), rows());
		// Id 2 is Bob, replaced in place; id 1 is Ann, removed next, and the remaining rows keep
		// their order.
		db.UpdateRecord("2", "Bea", "1/1", "7:00", "Gift");
		db.DeleteOneRecord("1");
		assertEquals(List.of("Bea|1/1|7:00|Gift", "Cid|7/5|8:00|Card"), rows());
		db.DeleteAllRecords();
		// With every row deleted, rows() reads an empty list rather than failing.
		assertEquals(List.of(), rows());
		db.CloseDB();
	}

	@Test
	public void ads() throws Exception {
		// Clears earlier log entries, so only this test's ad calls are counted.
		ShadowLog.clear();
		for (View banner : banners()) {
			assertEquals(View.VISIBLE, banner.getVisibility());
			// Each banner container must hold an AdView as its first child.
			assertTrue(((ViewGroup) banner).getChildAt(0) instanceof AdView);
		}
		// The Facebook interstitial stand-in never loads, so HomePage falls back to MobileCore.
		assertEquals(1, ShadowLog.getLogsForTag("MobileCore").size());
	}
}

/*
 * Checks the rules under the jobs in JobsTest, reusing its helpers through a static import: form
 * validation, the choice of alarm time, CreatePage's finish flag, hiding banners without a
 * network, and updates and deletes that touch one row.
 */
package com.valbezo.birthday.reminder;

import static com.valbezo.birthday.reminder.JobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The rules and branches that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void formFlagsOnlyTheFirstEmptyFieldAndSavesNothing() throws Exception {
		int[] fields = { R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4 };
		int[] messages = { R.string.validation_msg1, R.string.validation_msg2, R.string.validation_msg3, R.string.validation_msg4 };
		// Each pass uses a fresh form, empties one field and fills the other three with x.
		for (int empty = 0; empty < 4; empty++) {
			MainActivity form = start(new Intent(app(), MainActivity.class));
			for (int i = 0; i < 4; i++) {
				((EditText) form.findViewById(fields[i])).setText(i == empty ? "" : "x");
			}
			click(form, R.id.button1);
			for (int i = 0; i < 4; i++) {
				CharSequence error = ((EditText) form.findViewById(fields[i])).getError();
				// Only the empty field carries an error, and it is that field's own validation
				// message; the others stay null.
				assertEquals(i == empty ? app().getString(messages[i]) : null, error == null ? null : error.toString());
			}
			// A rejected save keeps the form open.
			assertFalse(form.isFinishing());
		}
		// With all four fields empty, only the first is flagged, so checking stops at the first
		// empty field in form order.
		MainActivity blank = start(new Intent(app(), MainActivity.class));
		click(blank, R.id.button1);
		assertNotNull(((EditText) blank.findViewById(fields[0])).getError());
		for (int i = 1; i < 4; i++) {
			assertNull(((EditText) blank.findViewById(fields[i])).getError());
		}
		// No rejected attempt above wrote a row.
		assertEquals(List.of(), rows());
	}

	@Test
	public void pickedTimeIsTheNextOneToCome() throws Exception {
		MainActivity form = start(new Intent(app(), MainActivity.class));
		// One day in milliseconds, 86,400,000, the furthest ahead a picked time may land.
		long day = 24 * 60 * 60 * 1000L;
		// Midnight has always passed today, so the alarm goes to tomorrow.
		ScheduledAlarm passed = pickTime(form, 0, 0);
		assertTrue(passed.triggerAtTime > System.currentTimeMillis());
		assertTrue(passed.triggerAtTime <= System.currentTimeMillis() + day);
		// 23:59 is later today (or tomorrow in the day's last minute): never more than a day away.
		ScheduledAlarm later = pickTime(form, 23, 59);
		assertTrue(later.triggerAtTime > System.currentTimeMillis());
		assertTrue(later.triggerAtTime <= System.currentTimeMillis() + day);
		// A date picked after the time moves the alarm to that day, a year on once it has passed.
		pickDate(form);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(shadowOf(alarms()).peekNextScheduledAlarm().triggerAtTime);
		// The alarm keeps 23:59 from the last time pick and takes March 5 from the date pick.
		assertEquals(List.of(Calendar.MARCH, 5, 23, 59), List.of(at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH),
				at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
		assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
	}

	@Test
	public void createPageFinishesOnlyWithFinishStatus() throws Exception {
		// Only a true finishstatus extra finishes the menu; no extras, or an unrelated one, leave
		// it open.
		assertTrue(start(new Intent(app(), CreatePage.class).putExtra("finishstatus", true)).isFinishing());
		assertFalse(start(new Intent(app(), CreatePage.class)).isFinishing());
		assertFalse(start(new Intent(app(), CreatePage.class).putExtra("other", 1)).isFinishing());
	}

	@Test
	public void bannerIsHiddenWithoutNetwork() throws Exception {
		// A null active network means no connection, and every banner must then be GONE.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (View banner : banners()) {
			assertEquals(View.GONE, banner.getVisibility());
		}
	}

	@Test
	public void updateAndDeleteTouchOnlyTheirRow() {
		DBAdapter db = threeRows();
		db.UpdateRecord("2", "Bea", "1/1", "7:00", "Gift");
		// Deleting an id that does not exist changes nothing and does not throw.
		db.DeleteOneRecord("99");
		assertEquals(List.of("Ann|5/3|9:05|Cake", "Bea|1/1|7:00|Gift", "Cid|7/5|8:00|Card"), rows());
		db.CloseDB();
	}
}

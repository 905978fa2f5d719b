/*
 * Reads every reminder row through DBAdapter's cursor into three-line strings and shows them in
 * the activity's built-in list, opening and closing the database inside onCreate.
 */
package com.valbezo.birthday.reminder;

import java.util.ArrayList;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;

/**
 * Lists every saved reminder: name, date, time and message.
 */
public class Show extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBAdapter db = new DBAdapter(this);
		db.OpenDB();
		ArrayList<String> rows = new ArrayList<String>();
		Cursor c = db.getValues();
		while (c.moveToNext()) {
			// Column 0 is skipped; for example, Ann, 5/3, 9:05 and Cake become "Ann\n5/3
			// 9:05\nCake".
			rows.add(c.getString(1) + "\n" + c.getString(2) + "  " + c.getString(3) + "\n" + c.getString(4));
		}
		c.close();
		db.CloseDB();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}

/*
 * Stores reminders in one SQLite table in database "App" at version 1, where each row has an
 * autoincrement id and non-null name, date, time and message text. OpenDB must be called before
 * any other method, because insert, query, delete and update all go through the db field it sets.
 * CloseDB releases that connection.
 */
package com.valbezo.birthday.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter extends SQLiteOpenHelper{

	private static final String DB_NAME="App";
	private static final int DB_VERSION=1;
	private static final String TAB_NAME="sampleTable";
	private static final String NAME="name";
	private static final String DOB="dob";
	private static final String TIME="time";
	private static final String ROW_ID="rowid";
	private static final String MESSAGE="msg";
	/**
	 * The id column is named rowid and declared integer primary key, so DeleteOneRecord and
	 * UpdateRecord address rows by it.
	 */
	String CREATE_TABLE= "create table "+TAB_NAME+"(" +ROW_ID+" integer primary key autoincrement,"+NAME+" text not null,"+DOB+" text not null,"+TIME+" text not null,"+MESSAGE+" text not null)";
	SQLiteDatabase db;
	public DBAdapter(Context context) 
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}
	public void  OpenDB()
	{
		this.db = this.getWritableDatabase();
	}
	public void InsertValues(String name, String dob , String time , String msg  )
	{
		ContentValues cv=new ContentValues();
		
		cv.put(NAME, name);
		cv.put(DOB, dob);
		cv.put(TIME, time);
		cv.put(MESSAGE, msg);
		this.db.insert(TAB_NAME, null, cv);
		
	}
	
	public Cursor getValues()
	{
		// Returns every row with all columns; the caller reads the cursor and closes it.
		return this.db.rawQuery("select * from "+TAB_NAME, null);
		
	}
	public void CloseDB(){
		this.db.close();
	}
	
	public void DeleteAllRecords(){
		
		db.delete(TAB_NAME, null, null);
		
	}
	
	public void DeleteOneRecord(String rowid){
		
		db.delete(TAB_NAME, ROW_ID+"=?", new String[]{rowid});
		
	}
	
	public void UpdateRecord(String rowid, String name, String dob , String time , String msg  ){
		
		ContentValues cv=new ContentValues();
		// The id is written back with its own value, so the key stays unchanged.
		cv.put(ROW_ID, rowid);
		cv.put(NAME, name);
		cv.put(DOB, dob);
		cv.put(TIME, time);
		cv.put(MESSAGE, msg);
		
		db.update(TAB_NAME, cv, ROW_ID+"=?", new String[]{rowid});
		
	}
}

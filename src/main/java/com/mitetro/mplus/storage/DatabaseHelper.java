/*
 * Owns the SQLite file mplus.sqlite at schema version 4 and gives read, insert and update access
 * to three tables (breath, sleep, sensor), each holding a text message under a text id. The public
 * methods only choose the table name and delegate to one private helper per operation. Each helper
 * opens the database, runs one statement and closes it again. Table creation also covers
 * sleepPushCache and userInfo, which the methods here never read or write.
 */
package com.mitetro.mplus.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Shared instance handed out by getInstance; the constructor stays public, so separately built
	 * instances can also exist.
	 */
	private static DatabaseHelper instance;
	
	public DatabaseHelper(Context context)
	{
		super(context,"mplus.sqlite",null,4);
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; the Context passed on
	 * the first call is the one kept.
	 */
	public static synchronized DatabaseHelper getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new DatabaseHelper(context);
		}
		return instance;
	}
	
	public synchronized SQLiteDatabase openWritable()
	{
		// Goes through the shared instance rather than this, so it returns the singleton's
		// writable database.
		return instance.getWritableDatabase();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// All five tables are created in one transaction; if any statement throws,
		// setTransactionSuccessful is skipped and endTransaction rolls every table back.
		db.beginTransaction();
		try
		{
			db.execSQL("create table if not exists breath (id TEXT PRIMARY KEY, message TEXT)");
			db.execSQL("create table if not exists sleep (id TEXT PRIMARY KEY, message TEXT)");
			db.execSQL("create table if not exists sensor (id TEXT PRIMARY KEY, message TEXT)");
			db.execSQL("create table if not exists sleepPushCache (sleepId TEXT PRIMARY KEY, sleepStage TEXT, sleepScore TEXT, breathRatio TEXT, breathEvent TEXT, sensor TEXT)");
			db.execSQL("create table if not exists userInfo(id INTEGER PRIMARY KEY, userid "
					+ "TEXT, sex TEXT, name TEXT, email TEXT, objectId TEXT, height "
					+ "TEXT, weight TEXT, date TEXT, imgdata BLOB, sleepTime TEXT, updatedAt "
					+ "TEXT)");
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.beginTransaction();
		try 
		{
            // Each upgrade then runs the create-if-not-exists statements, so a table missing from
            // the old file is created with its full current columns and an existing table is left
            // as it is.
            if (newVersion > oldVersion) 
            {
                // Example: upgrading from 2 to 4 runs the ALTER and then the creates, while 3 to 4
                // runs only the creates.
                if (oldVersion == 2)
                {
                    String alterTableSql = "ALTER TABLE userInfo ADD COLUMN updatedAt TEXT";
                    db.execSQL(alterTableSql);
                }

                db.execSQL("create table if not exists userInfo(id INTEGER PRIMARY KEY, userid "
                        + "TEXT, sex TEXT, name TEXT, email TEXT, objectId TEXT, height "
                        + "TEXT, weight TEXT, date TEXT, imgdata BLOB, sleepTime TEXT, updatedAt "
                        + "TEXT)");
                db.execSQL("create table if not exists sleepPushCache (sleepId TEXT PRIMARY KEY, sleepStage TEXT, sleepScore TEXT, breathRatio TEXT, breathEvent TEXT, sensor TEXT)");
            }
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	private String queryMessage(String tableName, String id)
	{
		String result = null;
		SQLiteDatabase db = getReadableDatabase();
		// The table name is concatenated into the SQL, and the callers pass only the three fixed
		// names; the id is bound as a parameter.
		Cursor cursor = db.rawQuery("select * from " + tableName + " where id=?",new String[]{id});
		// Only the first matching row is read; with no match, null is returned.
		if(cursor.moveToNext())
		{
			int endColIdx = cursor.getColumnIndex("message");
			result = cursor.getString(endColIdx);
		}
		cursor.close();
		db.close();
		return result;
	}
	
	public String queryBreath(String id)
	{
		return queryMessage("breath",id);
	}
	
	public String querySleep(String id)
	{
		return queryMessage("sleep",id);
	}
	
	public String querySensor(String id)
	{
		return queryMessage("sensor",id);
	}
	
	private long insertRow(String tableName, String id, String message)
	{
		long result = -1;
		ContentValues values = new ContentValues();
		values.put("id",id);
		values.put("message",message);
		SQLiteDatabase db = getWritableDatabase();
		// insert returns the new row id, or -1 on failure, for example when the id already exists
		// as the primary key.
		result = db.insert(tableName,null,values);
		db.close();
		return result;
	}
	
	public long insertBreath(String id, String message)
	{
		return insertRow("breath",id,message);
	}
	
	public long insertSleep(String id, String message)
	{
		return insertRow("sleep", id, message);
	}
	
	public long insertSensor(String id, String message)
	{
		return insertRow("sensor", id, message);
	}
	
	private long updateRow(String tableName, String id, String message)
	{
		long result = -1;
		ContentValues values = new ContentValues();
		values.put("message",message);
		SQLiteDatabase db = getWritableDatabase();
		// Returns the number of rows changed, which is 0 when no row has this id, because update
		// never inserts.
		result = db.update(tableName, values,"id=?",new String[]{id});
		db.close();
		return result;
	}
	
	public long updateBreath(String id, String message)
	{
		return updateRow("breath",id,message);
	}
	
	public long updateSleep(String id, String message)
	{
		return updateRow("sleep", id, message);
	}
	
	public long updateSensor(String id, String message)
	{
		return updateRow("sensor", id, message);
	}
}

/*
 * Keeps cached sleep results in the SQLite table sleepPushCache through the shared DatabaseHelper.
 * insertSleep writes four JSON strings plus the sleepId. updateField, queryField and
 * deleteBySleepId then address rows by that sleepId, and queryFirstSleepId returns the sleepId of
 * whichever row is read first. reset does nothing.
 */
package com.mitetro.mplus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mitetro.mplus.data.ResponseHolder;
import com.mitetro.mplus.db.store.SleepPushStore;
import com.mitetro.mplus.storage.DatabaseHelper;

public class SleepPushDao implements SleepPushStore {
    private DatabaseHelper helper;

    @Override // com.mitetro.mplus.db.store.SleepPushStore
    public void reset() {
    }

    public SleepPushDao(Context context) {
        this.helper = DatabaseHelper.getInstance(context);
    }

    @Override // com.mitetro.mplus.db.store.SleepPushStore
    public long insertSleep(String sleepId, ResponseHolder responseHolder) {
        ContentValues contentValues = new ContentValues();
        // Column names differ from the getter names: user JSON goes to sleepStage, sleep JSON to
        // sleepScore, device JSON to breathEvent and extra JSON to sensor, so queryField must use
        // these column names.
        contentValues.put("sleepStage", responseHolder.getUserJson().toString());
        contentValues.put("sleepScore", responseHolder.getSleepJson().toString());
        contentValues.put("breathEvent", responseHolder.getDeviceJson().toString());
        contentValues.put("sensor", responseHolder.getExtraJson().toString());
        contentValues.put("sleepId", sleepId);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return this.helper.getWritableDatabase().insert("sleepPushCache", null, contentValues);
    }

    @Override // com.mitetro.mplus.db.store.SleepPushStore
    public int updateField(String sleepId, String key, String value) {
        ContentValues contentValues = new ContentValues();
        // key is used as the column name; every row with this sleepId is updated, and the count of
        // changed rows is returned.
        contentValues.put(key, value);
        return this.helper.getWritableDatabase().update("sleepPushCache", contentValues, "sleepId=?", new String[]{sleepId});
    }

    @Override // com.mitetro.mplus.db.store.SleepPushStore
    public int deleteBySleepId(String sleepId) {
        return this.helper.getWritableDatabase().delete("sleepPushCache", "sleepId=?", new String[]{sleepId});
    }

    @Override // com.mitetro.mplus.db.store.SleepPushStore
    public String queryField(String sleepId, String key) {
        String value = null;
        // Only the first matching row is read; null comes back when no row has this sleepId.
        Cursor queryCursor = this.helper.getReadableDatabase().rawQuery("select * from sleepPushCache where sleepId=?", new String[]{String.valueOf(sleepId)});
        if (queryCursor.moveToNext()) {
            value = queryCursor.getString(queryCursor.getColumnIndex(key));
        }
        queryCursor.close();
        return value;
    }

    @Override // com.mitetro.mplus.db.store.SleepPushStore
    public String queryFirstSleepId() {
        String sleepId = null;
        // Without ORDER BY, SQLite promises no row order, so this returns the id of some cached
        // row, or null for an empty table.
        Cursor queryCursor = this.helper.getReadableDatabase().rawQuery("select * from sleepPushCache", null);
        if (queryCursor.moveToNext()) {
            sleepId = queryCursor.getString(queryCursor.getColumnIndex("sleepId"));
        }
        queryCursor.close();
        return sleepId;
    }
}

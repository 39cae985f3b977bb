/*
 * Reads and writes user profiles in the SQLite table userInfo, keyed by the userid column, through
 * one writable database opened at construction. saveUser inserts or updates: it calls exists and
 * then either inserts a full row or hands off to updateUser, which writes only the fields that are
 * set. An int of -1 and an empty or null string both mean not set, and findUser maps empty numeric
 * columns back to -1, so that value survives a save and a load.
 */
package com.mitetro.mplus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.storage.DatabaseHelper;

public class UserInfoDao {
    private SQLiteDatabase db;

    public UserInfoDao(Context context) {
        // db is always null here, so every instance opens the writable database through
        // DatabaseHelper.
        if (this.db == null) {
            this.db = DatabaseHelper.getInstance(context).openWritable();
        }
    }

    public long saveUser(UserModel map) {
        // -1 means nothing was written: a null model or one without a userId is rejected.
        if (map == null || TextUtils.isEmpty(map.getUserId())) {
            return -1L;
        }
        if (exists(map.getUserId())) {
            // For an existing user the int count of updated rows is widened to long, so the same
            // return value holds a row count here and a new row id after an insert.
            return updateUser(map);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("sex", map.getSex());
        contentValues.put("name", map.getName());
        contentValues.put("email", map.getEmail());
        contentValues.put("userid", map.getUserId());
        // Only objectId and imgdata are left out when empty; the other fields go in as given, -1
        // values included.
        if (!TextUtils.isEmpty(map.getObjectId())) {
            contentValues.put("objectId", map.getObjectId());
        }
        contentValues.put("height", Integer.valueOf(map.getHeight()));
        contentValues.put("weight", Integer.valueOf(map.getWeight()));
        contentValues.put("date", map.getBirthDate());
        if (!TextUtils.isEmpty(map.getImageData())) {
            // The image string is stored as bytes in the platform default charset, and findUser
            // decodes it with the same default.
            contentValues.put("imgdata", map.getImageData().getBytes());
        }
        contentValues.put("sleepTime", Integer.valueOf(map.getSleepTime()));
        contentValues.put("updatedAt", map.getUpdatedAt());
        return this.db.insert("userInfo", null, contentValues);
    }

    public int updateUser(UserModel map) {
        if (map == null || TextUtils.isEmpty(map.getUserId())) {
            return -1;
        }
        ContentValues contentValues = new ContentValues();
        // Each field is written only when set, so an empty string or -1 keeps the stored value; a
        // model with height -1 and weight 70 changes only the weight.
        if (!TextUtils.isEmpty(map.getSex())) {
            contentValues.put("sex", map.getSex());
        }
        if (!TextUtils.isEmpty(map.getName())) {
            contentValues.put("name", map.getName());
        }
        if (!TextUtils.isEmpty(map.getEmail())) {
            contentValues.put("email", map.getEmail());
        }
        // This check always passes after the guard above, so ContentValues always holds at least
        // userid.
        if (!TextUtils.isEmpty(map.getUserId())) {
            contentValues.put("userid", map.getUserId());
        }
        if (!TextUtils.isEmpty(map.getObjectId())) {
            contentValues.put("objectId", map.getObjectId());
        }
        if (map.getHeight() != -1) {
            contentValues.put("height", Integer.valueOf(map.getHeight()));
        }
        if (map.getWeight() != -1) {
            contentValues.put("weight", Integer.valueOf(map.getWeight()));
        }
        if (!TextUtils.isEmpty(map.getBirthDate())) {
            contentValues.put("date", map.getBirthDate());
        }
        if (!TextUtils.isEmpty(map.getImageData())) {
            contentValues.put("imgdata", map.getImageData().getBytes());
        }
        if (map.getSleepTime() != -1) {
            contentValues.put("sleepTime", Integer.valueOf(map.getSleepTime()));
        }
        if (!TextUtils.isEmpty(map.getUpdatedAt())) {
            contentValues.put("updatedAt", map.getUpdatedAt());
        }
        // Returns how many rows match the userid, 0 when the user is not stored.
        return this.db.update("userInfo", contentValues, "userid=?", new String[]{map.getUserId()});
    }

    public UserModel findUser(String userId) {
        UserModel map = null;
        if (!TextUtils.isEmpty(userId)) {
            Cursor query = this.db.query("userInfo", null, "userid=?", new String[]{userId}, null, null, null);
            // A new model is built for each matching row, so the last row read wins; with no match
            // the result stays null.
            while (query.moveToNext()) {
                map = new UserModel();
                map.setUserId(query.getString(query.getColumnIndex("userid")));
                map.setObjectId(query.getString(query.getColumnIndex("objectId")));
                // Numeric columns are read as text so an empty or null value becomes -1; otherwise
                // parseInt gives the number, e.g. "175" gives 175.
                String string = query.getString(query.getColumnIndex("height"));
                if (TextUtils.isEmpty(string)) {
                    map.setHeight(-1);
                } else {
                    map.setHeight(Integer.parseInt(string));
                }
                map.setName(query.getString(query.getColumnIndex("name")));
                map.setSex(query.getString(query.getColumnIndex("sex")));
                String string2 = query.getString(query.getColumnIndex("weight"));
                if (TextUtils.isEmpty(string2)) {
                    map.setWeight(-1);
                } else {
                    map.setWeight(Integer.parseInt(string2));
                }
                map.setEmail(query.getString(query.getColumnIndex("email")));
                String string3 = query.getString(query.getColumnIndex("sleepTime"));
                if (TextUtils.isEmpty(string3)) {
                    map.setSleepTime(-1);
                } else {
                    map.setSleepTime(Integer.parseInt(string3));
                }
                map.setBirthDate(query.getString(query.getColumnIndex("date")));
                byte[] data = query.getBlob(query.getColumnIndex("imgdata"));
                if (data != null) {
                    map.setImageData(new String(data, 0, data.length));
                }
                map.setUpdatedAt(query.getString(query.getColumnIndex("updatedAt")));
            }
            closeCursor(query);
        }
        return map;
    }

    public boolean exists(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        Cursor query = this.db.query("userInfo", null, "userid=?", new String[]{userId}, null, null, null);
        // True when at least one row has this userid; the cursor is closed before returning.
        boolean moveToNext = query.moveToNext();
        closeCursor(query);
        return moveToNext;
    }

    private void closeCursor(Cursor cursor) {
        // Skips null or already closed cursors, so any cursor can be passed.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}

/*
 * Holds one sleep assessment: an overall score, AHI, event count, an END value and per-stage
 * scores. parseJson fills these from a server JSON object key by key and derives startMillis from
 * the start text, and the object travels between Android components as a Parcelable. The valid
 * flag comes only from setValid or a parcel. writeToParcel and the Parcel constructor handle the
 * same fifteen values in the same order, and CREATOR gives the framework a SleepAssessModelCreator
 * that calls that constructor.
 */
package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.TimeFormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模型类, 存储睡眠评估信息.
 * <p> Project mplus
 */

public class SleepAssessModel implements Parcelable {

    private String objectId;
    private String startText;
    /**
     * Set only together with startText, in parseJson or from a parcel; there is no setter.
     */
    private long startMillis;
    private int score;
    /**
     * Held as a float because parseJson narrows the JSON double. A value such as 5.25 is kept
     * exactly, but long decimals lose precision.
     */
    private float ahi;
    private int endValue;
    private int eventCount;
    private int ahiScore;
    private int remSleepScore;
    private int totalSleepScore;
    private int fallSleepScore;
    private int wakeSleepScore;
    private int deepSleepScore;
    private int lightSleepScore;

    private boolean valid;

    public SleepAssessModel() {
    }

    /**
     * Each key is optional; when it is absent the field keeps its current value (zero or null on a
     * new object), so repeated calls merge. A value that cannot be converted makes the getter
     * throw JSONException, and the catch ends parsing there. Earlier keys keep their new values
     * and later ones are skipped: for example, a Score of "abc" leaves objectId and start set but
     * AHI onward unread. A null resObj is not caught here.
     */
    public void parseJson(JSONObject resObj) {
        try {
            if (resObj.has("objectId")) {
                objectId = resObj.getString("objectId");
            }

            if (resObj.has("start")) {
                startText = resObj.getString("start");
                startMillis = TimeFormatUtil.parseTime(startText);
            }

            if (resObj.has("Score")) {
                score = resObj.getInt("Score");
            }

            if (resObj.has("AHI")) {
                ahi = (float) resObj.getDouble("AHI");
            }

            if (resObj.has("EventCnt")) {
                eventCount = resObj.getInt("EventCnt");
            }

            if (resObj.has("RemSleepScore")) {
                remSleepScore = resObj.getInt("RemSleepScore");
            }

            if (resObj.has("TotalSleepScore")) {
                totalSleepScore = resObj.getInt("TotalSleepScore");
            }

            if (resObj.has("AhiScore")) {
                ahiScore = resObj.getInt("AhiScore");
            }

            if (resObj.has("FallSleepScore")) {
                fallSleepScore = resObj.getInt("FallSleepScore");
            }

            if (resObj.has("WakeSleepScore")) {
                wakeSleepScore = resObj.getInt("WakeSleepScore");
            }

            if (resObj.has("DeepSleepScore")) {
                deepSleepScore = resObj.getInt("DeepSleepScore");
            }

            if (resObj.has("END")) {
                endValue = resObj.getInt("END");
            }

            if (resObj.has("LightSleepScore")) {
                lightSleepScore = resObj.getInt("LightSleepScore");
            }
        } catch (JSONException e) {
            // Only the message is logged and the method returns normally, so callers cannot tell a
            // partial parse from a full one.
            LogUtil.logError("SleepAssessModel", e.getMessage());
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public String getStartText() {
        return startText;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public int getScore() {
        return score;
    }

    public float getAhi() {
        return ahi;
    }

    public int getEndValue() {
        return endValue;
    }

    public int getEventCount() {
        return eventCount;
    }

    public int getAhiScore() {
        return ahiScore;
    }

    public int getRemSleepScore() {
        return remSleepScore;
    }

    public int getTotalSleepScore() {
        return totalSleepScore;
    }

    public int getFallSleepScore() {
        return fallSleepScore;
    }

    public int getWakeSleepScore() {
        return wakeSleepScore;
    }

    public int getDeepSleepScore() {
        return deepSleepScore;
    }

    public int getLightSleepScore() {
        return lightSleepScore;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fourteen fields, then valid as a byte. The constructor below must read them in
        // this exact order and with the same types, float for ahi and long for startMillis.
        dest.writeString(this.objectId);
        dest.writeString(this.startText);
        dest.writeLong(this.startMillis);
        dest.writeInt(this.score);
        dest.writeFloat(this.ahi);
        dest.writeInt(this.endValue);
        dest.writeInt(this.eventCount);
        dest.writeInt(this.ahiScore);
        dest.writeInt(this.remSleepScore);
        dest.writeInt(this.totalSleepScore);
        dest.writeInt(this.fallSleepScore);
        dest.writeInt(this.wakeSleepScore);
        dest.writeInt(this.deepSleepScore);
        dest.writeInt(this.lightSleepScore);
        dest.writeByte((byte) (this.valid ? 1 : 0));
    }

    protected SleepAssessModel(Parcel in) {
        this.objectId = in.readString();
        this.startText = in.readString();
        this.startMillis = in.readLong();
        this.score = in.readInt();
        this.ahi = in.readFloat();
        this.endValue = in.readInt();
        this.eventCount = in.readInt();
        this.ahiScore = in.readInt();
        this.remSleepScore = in.readInt();
        this.totalSleepScore = in.readInt();
        this.fallSleepScore = in.readInt();
        this.wakeSleepScore = in.readInt();
        this.deepSleepScore = in.readInt();
        this.lightSleepScore = in.readInt();
        this.valid = in.readByte() != 0;
    }

    public static final Creator<SleepAssessModel> CREATOR = new SleepAssessModelCreator();
}

/*
 * Holds a user's profile and converts it to and from the server's JSON form and an Android Parcel.
 * height, weight and sleepTime use -1 for unset; toJson leaves out unset or null values, and the
 * JSON constructor keeps defaults for missing keys. JSON keys differ from field names for userid,
 * date and imgdata. The name travels URL-encoded, and toJson takes the email value from
 * SleepDataManager rather than the email field. getBmi and isComplete derive their answers from
 * these fields.
 */
package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mitetro.mplus.service.SleepDataManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模型类, 存储要登录的用户的基础信息.
 * <p> Project mplus
 */

public class UserModel implements Parcelable {

    private String sex;
    private String name;
    private String email;
    private String userId;
    /**
     * -1 marks unset for height, weight and sleepTime; toJson omits such values and isComplete
     * treats them as missing, while 0 counts as set.
     */
    private int height = -1;
    private int weight = -1;
    private String birthDate;
    private String imageData;
    private String objectId;
    private int sleepTime = -1;
    private String updatedAt;

    public UserModel() {

    }

    /**
     * Builds a fresh object on each call. The name is URL-encoded and each plus turned into %20,
     * so Li Ming becomes Li%20Ming; a literal plus in the name is already %2B and is not affected.
     * updatedAt is never written.
     */
    public JSONObject toJson() throws UnsupportedEncodingException, JSONException {
        JSONObject result = new JSONObject();

        if (this.userId != null) {
            result.put("userid", this.userId);
        }

        if (this.sex != null) {
            result.put("sex", this.sex);
        }

        if (this.name != null) {
            result.put("name", URLEncoder.encode(this.name, "UTF-8").replaceAll("\\+", "%20"));
        }

        if (this.height >= 0) {
            result.put("height", this.height);
        }

        if (this.weight >= 0) {
            result.put("weight", this.weight);
        }

        if (sleepTime >= 0) {
            result.put("sleepTime", sleepTime);
        }

        if (this.birthDate != null) {
            result.put("date", this.birthDate);
        }

        if (this.imageData != null) {
            result.put("imgdata", this.imageData);
        }

        if (this.objectId != null) {
            result.put("objectId", this.objectId);
        }

        // The email key is filled from the device token held by SleepDataManager, not from
        // this.email. It is left out when that token is empty or null.
        String mobilePhone = SleepDataManager.getInstance().getDeviceToken();
        if (!TextUtils.isEmpty(mobilePhone)) {
            result.put("email", mobilePhone);
        }

        return result;
    }

    /**
     * Missing keys keep their defaults, null or -1. A value that cannot be converted throws
     * JSONException, and a bad percent escape in name throws from URLDecoder, so no partly built
     * object is returned. Decoding turns both %20 and plus into a space, so Li%20Ming gives Li
     * Ming.
     */
    public UserModel(JSONObject jsonObject) throws UnsupportedEncodingException, JSONException {
        if (jsonObject.has("userid")) {
            this.userId = jsonObject.getString("userid");
        }

        if (jsonObject.has("date")) {
            this.birthDate = jsonObject.getString("date");
        }

        if (jsonObject.has("name")) {
            this.name = URLDecoder.decode(jsonObject.getString("name"), "UTF-8");
        }

        if (jsonObject.has("sex")) {
            this.sex = jsonObject.getString("sex");
        }

        if (jsonObject.has("imgdata")) {
            this.imageData = jsonObject.getString("imgdata");
        }

        if (jsonObject.has("height")) {
            this.height = jsonObject.getInt("height");
        }

        if (jsonObject.has("weight")) {
            this.weight = jsonObject.getInt("weight");
        }

        if (jsonObject.has("objectId")) {
            objectId = jsonObject.getString("objectId");
        }

        if (jsonObject.has("email")) {
            this.email = jsonObject.getString("email");
        }

        if (jsonObject.has("sleepTime")) {
            this.sleepTime = jsonObject.getInt("sleepTime");
        }

        if (jsonObject.has("updatedAt")) {
            updatedAt = jsonObject.getString("updatedAt");
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public void setSex(String s) {
        this.sex = s;
    }

    public void setWeight(int i) {
        this.weight = i;
    }

    public String getSex() {
        return sex;
    }

    public void setName(String string) {
        this.name = string;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getName() {
        return name;
    }

    public void setUserId(String string) {
        this.userId = string;
    }

    public String getUserId() {
        return userId;
    }

    public void setBirthDate(String s) {
        this.birthDate = s;
    }

    public int getHeight() {
        return height;
    }

    public void setImageData(String s) {
        this.imageData = s;
    }

    public int getWeight() {
        return weight;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImageData() {
        return imageData;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns -1 unless height is positive and weight non-negative. The /10000 converts height from
     * centimetres to square metres. Example: 170 and 65 give 2.89 and 22.491, rounded to 22.49.
     */
    public float getBmi() {
        if (height > 0 && weight >= 0) {
            float height2 = height * height;
            float height3 = height2 / 10000;
            float bmi = weight / height3;
            bmi = Math.round(bmi * 100);
            float bmi2 = bmi / 100;
            return bmi2;
        }
        return -1;
    }

    /**
     * email, userId, objectId and updatedAt are not required. A height of 0 counts as complete
     * here, though getBmi returns -1 for it.
     */
    public boolean isComplete() {
        return height >= 0 && weight >= 0 && name != null
            && sex != null && imageData != null && birthDate != null && sleepTime >= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sex);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.userId);
        dest.writeInt(this.height);
        dest.writeInt(this.weight);
        dest.writeString(this.birthDate);
        dest.writeString(this.imageData);
        dest.writeString(this.objectId);
        dest.writeInt(this.sleepTime);
        dest.writeString(this.updatedAt);
    }

    /**
     * Reads the eleven values in writeToParcel's order; height, weight and sleepTime come back
     * exactly as written, including -1.
     */
    protected UserModel(Parcel in) {
        this.sex = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.userId = in.readString();
        this.height = in.readInt();
        this.weight = in.readInt();
        this.birthDate = in.readString();
        this.imageData = in.readString();
        this.objectId = in.readString();
        this.sleepTime = in.readInt();
        this.updatedAt = in.readString();
    }

    public static final Parcelable.Creator<UserModel> CREATOR = new UserModelCreator();
}

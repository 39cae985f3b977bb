/*
 * Models a user profile that can be built from or written to a JSONObject and passed between
 * Android components as a Parcelable. It holds sex, name, email, ids, height, weight, a date
 * string and image data. The JSON constructor copies only the keys present and URL-decodes the
 * name. toJson writes back only fields that are set, URL-encodes the name and takes the email from
 * AccountManager rather than from this object. Height and weight use -1 for unset, which both
 * toJson and getBmi check.
 */
package com.mitetro.mplus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mitetro.mplus.service.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel implements Parcelable {
    private String sex;
    private String name;
    private String email;
    private String userId;
    /**
     * -1 marks an unknown value; toJson leaves a negative height or weight out of the JSON.
     */
    private int height=-1;
    private int weight=-1;
    private String date;
    private String imageData = null;


    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    private String objectId = null;


    public UserModel() {
    }

    /**
     * Reads the parcel in exactly the order writeToParcel writes it; the two must be kept in step.
     */
    protected UserModel(Parcel in) {
        sex = in.readString();
        name = in.readString();
        email = in.readString();
        userId = in.readString();
        height = in.readInt();
        weight = in.readInt();
        date=in.readString();
        imageData=in.readString();
        objectId = in.readString();
    }

    /**
     * Missing keys leave fields at their defaults (null strings, -1 height and weight); a height
     * or weight that cannot be read as an int makes getInt throw JSONException.
     */
    public UserModel(JSONObject jsonObject) throws UnsupportedEncodingException, JSONException {
        if (jsonObject.has("userid")) {
            userId = jsonObject.getString("userid");
        }
        if (jsonObject.has("date")) {
            date = jsonObject.getString("date");
        }
        if (jsonObject.has("name")) {
            // The name arrives URL-encoded, matching the URLEncoder call in toJson, so for example
            // a plus sign decodes to a space.
            name = URLDecoder.decode(jsonObject.getString("name"), "UTF-8");
        }
        if (jsonObject.has("sex")) {
            sex = jsonObject.getString("sex");
        }

        if (jsonObject.has("imgdata")) {
            imageData = jsonObject.getString("imgdata");
        }

        if (jsonObject.has("height")) {
            height = jsonObject.getInt("height");
        }

        if (jsonObject.has("weight")) {
            weight = jsonObject.getInt("weight");
        }

        if (jsonObject.has("objectId")) {
            objectId = jsonObject.getString("objectId");
        }
        if (jsonObject.has("email")) {
            email = jsonObject.getString("email");
        }
    }

    public JSONObject toJson() throws UnsupportedEncodingException, JSONException {
        JSONObject jsonObject = new JSONObject();
        if (userId != null) {
            jsonObject.put("userid", userId);
        }
        if (sex != null) {
            jsonObject.put("sex", sex);
        }

        if (name != null) {
            // URL-encoded so that toJson and the JSON constructor round-trip the name unchanged.
            jsonObject.put("name", URLEncoder.encode(name, "UTF-8"));
        }
        // Zero is still written; only negative values such as the -1 default are skipped.
        if (height >= 0) {
            jsonObject.put("height", height);
        }
        if (weight >= 0) {
            jsonObject.put("weight", weight);
        }

        if (date != null) {
            jsonObject.put("date", date);
        }

        if (imageData != null) {
            jsonObject.put("imgdata", imageData);
        }

        if (objectId != null) {
            jsonObject.put("objectId", objectId);
        }
        // Email comes from the account manager, not from this object's email field, and is left
        // out when null or empty.
        String email = AccountManager.getInstance().getEmail();
        if (!TextUtils.isEmpty(email)) {
            jsonObject.put("email", email);
        }
        return jsonObject;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Body mass index as kilograms over height in metres squared, rounded to two decimals. For 174
     * cm and 69 kg, 174*174/10000 = 3.0276 and 69/3.0276 ≈ 22.7903; times 100 that rounds to 2279,
     * giving 22.79. Returns -1 when height is zero or negative or weight is negative.
     */
    public float getBmi() {
        float bmi = -1f;
        if (height > 0 && weight >= 0) {
            bmi = (float) weight / (height * height * 1f / 10000) ;
            bmi=Math.round(bmi*100)/100f;
        }
        return bmi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sex);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(userId);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeString(date);
        dest.writeString(imageData);
        dest.writeString(objectId);
    }

    public static final Creator<UserModel> CREATOR = new UserModelCreator();
}

/*
 * Reads and writes the signed-in user's account data in the private SharedPreferences file
 * user_pwd, looked up through the application instance on each call. Each save method uses commit,
 * so the write finishes before the method returns. Save methods treat missing input in two ways:
 * some skip empty values and keep what was stored, others write an empty string for null.
 */
package com.mitetro.mplus.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mitetro.mplus.MPlusApplication;

/**
 * 用来保存用户的密码和UID 比较敏感 最好采用非标准的持久化策略
 */
public class UserPrefs {

    //存储用户手机号
    public static void saveMobilePhone(String mobilePhone) {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor editor = sp.edit();

        // A null number is stored as an empty string, so it overwrites any earlier number.
        if (mobilePhone == null) {
            mobilePhone = "";
        }
        editor.putString("mobilePhoneNumber", mobilePhone);
        editor.commit();
    }
    //存储用户名
    public static void saveUsername(String username) {

        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor editor = sp.edit();

        // An empty or null name leaves the earlier name in place; commit still runs with nothing
        // to write.
        if (!TextUtils.isEmpty(username)) {
            editor.putString("username", username);
        }
        editor.commit();
    }

    //存储微信openId
    public static void saveOpenId(String openid) {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor editor = sp.edit();

        // A null id clears any stored openId by writing an empty string, unlike saveWeChatLogin,
        // which skips an empty one.
        if (openid == null) {
            openid = "";
        }
        editor.putString("openId", openid);
        editor.commit();
    }



    public static void saveUserSession(String userId, String token, boolean rawDataUpload) {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor editor = sp.edit();

        // An empty userId or token keeps the stored one, while the raw-data flag is always
        // overwritten; saveUserCredentials does the same without touching that flag.
        if (!TextUtils.isEmpty(userId)) {
            editor.putString("mUserId", userId);
        }
        if (!TextUtils.isEmpty(token)) {
            editor.putString("mToken", token);
        }
        editor.putBoolean("mRawDataUpload", rawDataUpload);
        editor.commit();
    }

    public static void saveUserCredentials(String userId, String token) {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor editor = sp.edit();

        if (!TextUtils.isEmpty(userId)) {
            editor.putString("mUserId", userId);
        }
        if (!TextUtils.isEmpty(token)) {
            editor.putString("mToken", token);
        }
        editor.commit();
    }

    public static void saveUserModelDirty(boolean isUserModelDirty) {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor editor = sp.edit();

        // Read back by isUserModelDirty, which treats a never-saved flag as true.
        editor.putBoolean("mIsUserModelDirty", isUserModelDirty);
        editor.commit();
    }

    public static void saveAccount(String email, String pwd, String getImageUserId, boolean autoLogin) {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor editor = sp.edit();

        // Each empty string argument keeps its stored value and autoLogin is always written;
        // loginType is left as it was.
        if (!TextUtils.isEmpty(email)) {
            editor.putString("email", email);
        }
        if (!TextUtils.isEmpty(pwd)) {
            editor.putString("password", pwd);
        }

        if (!TextUtils.isEmpty(getImageUserId)) {
            editor.putString("getImageUserId", getImageUserId);
        }
        editor.putBoolean("autoLogin", autoLogin);
        editor.commit();
    }

    public static void saveWeChatLogin(String openId, boolean autoLogin) {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor editor = sp.edit();
        if (!TextUtils.isEmpty(openId)) {
            editor.putString("openId", openId);
        }
        // Marks the session as a WeChat login; clearUser removes this key again.
        editor.putString("loginType", "weChat");
        editor.putBoolean("autoLogin", autoLogin);
        editor.commit();
    }

    public static String getUserId() {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        // Null until saveUserSession or saveUserCredentials stores a non-empty id, and again after
        // clearUser; getToken behaves the same for mToken.
        String userId = sp.getString("mUserId", null);
        return userId;
    }

    public static String getToken() {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        String token = sp.getString("mToken", null);
        return token;
    }

    public static boolean isRawDataUpload() {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        boolean israwDataUpload = sp.getBoolean("mRawDataUpload", false);
        return israwDataUpload;
    }

    public static boolean isUserModelDirty() {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        // Defaults to true, so with no saved flag, such as after clearUser, the user model counts
        // as changed.
        boolean isUserModelDirty = sp.getBoolean("mIsUserModelDirty", true);
        return isUserModelDirty;
    }

    public static void clearUser() {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        SharedPreferences.Editor editor = sp.edit();

        // Removes session, password and WeChat keys only; email, username, mobilePhoneNumber,
        // getImageUserId and autoLogin survive.
        editor.remove("mUserId");
        editor.remove("mToken");
        editor.remove("password");

        editor.remove("mRawDataUpload");
        editor.remove("mIsUserModelDirty");
        editor.remove("loginType");
        editor.remove("openId");
        editor.remove("wechatNickname");
        editor.remove("wechatHeadurl");
        editor.commit();
    }

    public static boolean isAutoLogin() {
        SharedPreferences sp = MPlusApplication.getInstance().getSharedPreferences("user_pwd", 0);
        // False when never saved; clearUser keeps this key, so the flag outlives a cleared
        // session.
        boolean rememberPwd = sp.getBoolean("autoLogin", false);
        return rememberPwd;
    }
}

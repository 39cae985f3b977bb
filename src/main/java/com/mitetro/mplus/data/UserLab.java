/*
 * Holds the signed-in account in one shared object from getInstance and keeps it in step with
 * UserPrefs: user id, token, phone number, open id, nickname, and the login and sync flags. Some
 * setters write UserPrefs directly, while setLoggedIn, setToken and setSyncing hand the write to
 * background tasks that read the package-private fields. The user profile comes from UserInfoDao
 * or from a server response parsed by parseResponse.
 */
package com.mitetro.mplus.data;

import android.content.Context;
import android.text.TextUtils;

import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.data.model.BaseWebModel;
import com.mitetro.mplus.db.UserInfoDao;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户账户信息管理类.
 * <p> Project mplus
 */

public class UserLab extends BaseWebModel {

    private final static String TAG = "UserLab";

    private Context appContext;

    private static UserLab instance;

    /**
     * Lazily creates the instance under the class lock, and on every call tries to restore empty
     * credentials from UserPrefs before returning it.
     */
    public static synchronized UserLab getInstance() {
        if (instance == null) {
            instance = new UserLab();
        }

        instance.refreshIfEmpty();

        return instance;
    }

    /**
     * Runs only when the user id or token is empty and auto-login is on, and then reloads all four
     * values. Because the setters skip empty ids and tokens, a field stays empty if its stored
     * value is empty.
     */
    private void refreshIfEmpty() {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            if (UserPrefs.isAutoLogin()) {
                LogUtil.logInfo(TAG, "data is null, recovery");
                setUserId(UserPrefs.getUserId());
                setToken(UserPrefs.getToken());
                setLoggedIn(UserPrefs.isRawDataUpload());
                setSyncing(UserPrefs.isUserModelDirty());
            }
        }
    }

    private UserModel userModel;

    private String userId;
    private String phoneNumber;
    /**
     * Package-private so the Save tasks can read these fields from their background threads.
     */
    String token;
    private String openId;
    private String nickname;
    boolean loggedIn;
    boolean syncing = false;

    public void setNickname(String nickname) {
        UserPrefs.saveUsername(nickname);
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        LogUtil.logDebug("TAG", String.format("save OpenId is %s", openId));
        UserPrefs.saveOpenId(openId);
        this.openId = openId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        LogUtil.logDebug("TAG", String.format("save MobilePhoneNumber is %s", phoneNumber));
        UserPrefs.saveMobilePhone(phoneNumber);
        this.phoneNumber = phoneNumber;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * A write is started only on a real change; setting false on a false flag does nothing.
     */
    public void setLoggedIn(boolean loggedIn) {
        if (loggedIn != this.loggedIn) {
            saveLoggedIn();
        }
        this.loggedIn = loggedIn;
    }

    private void saveLoggedIn() {
        new SaveUserIdTask(this).execute();
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Empty ids are ignored, and an id that matches the current one ignoring case is not saved
     * again: with AbC stored, passing abc keeps AbC. Otherwise the id is written to UserPrefs,
     * then stored and passed to SleepDataManager and HttpApiImpl.
     */
    public void setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            LogUtil.logInfo("UserLab",  "userId is null");
            return;
        }

        if (userId.equalsIgnoreCase(this.userId)) {
            LogUtil.logInfo("UserLab", "user id is same");
            return;
        }

        UserPrefs.saveUserCredentials(userId, null);

        this.userId = userId;
        SleepDataManager.getInstance().setUserId(userId);
        HttpApiImpl.getInstance().setUserId(userId);
    }

    public String getToken() {
        return token;
    }

    /**
     * Uses the same empty and case-insensitive checks as setUserId, but saves through a background
     * task instead of directly.
     */
    public void setToken(String token) {
        if (TextUtils.isEmpty(token)) {
            LogUtil.logInfo("UserLab", "token is null");
            return;
        }

        if (token.equalsIgnoreCase(this.token)) {
            LogUtil.logInfo("UserLab",  "token is same");
            return;
        }

        saveToken();
        this.token = token;
    }

    private void saveToken() {
        new SaveTokenTask(this).execute();
    }

    /**
     * When the DAO finds no row, the previously cached model is returned, which may be null or
     * come from an earlier lookup.
     */
    public UserModel loadUserModel(String userId) {

        LogUtil.logDebug("userLab", "userId:" + userId);
        UserModel userModel = new UserInfoDao(appContext).findUser(userId);
        if (userModel != null) {
            this.userModel = userModel;
        }

        return this.userModel;
    }

    public UserModel currentUserModel() {
        return loadUserModel(userId);
    }

    /**
     * The cache is replaced before the DAO call, so it holds the new model even when saveUser does
     * not return 1 and this method returns false.
     */
    public boolean saveUserModel(UserModel userModel) {
        if (userModel == null) {
            throw new IllegalArgumentException("userModel is null");
        }

        this.userModel = userModel;
        return new UserInfoDao(appContext).saveUser(userModel) == 1;
    }

    /**
     * Clears the in-memory credentials and profile, then UserPrefs, and always returns true.
     */
    public boolean clearUser() {
        userModel = null;
        userId = null;
        token = null;
        loggedIn = false;
        syncing = false;
        phoneNumber = null;
        openId = null;

        UserPrefs.clearUser();

        return true;
    }

    public void setSyncing(boolean syncing) {
        if (syncing != this.syncing) {
            saveSyncing();
        }
        this.syncing = syncing;
    }

    private void saveSyncing() {
        new SaveFlagTask(this).execute();
    }

    /**
     * Reads the results array: the first element becomes the profile, or an empty UserModel when
     * the array is empty, and it is saved through the DAO. Without a results key nothing changes.
     * Any exception, such as bad JSON or a failed decode, is printed and swallowed, so callers get
     * no signal.
     */
    @Override
    public void parseResponse(String responseText) {
        JSONObject responseJson = null;
        JSONArray resultArray = null;
        try {
            responseJson = new JSONObject(responseText);

            if (responseJson.has("results")) {
                resultArray = responseJson.getJSONArray("results");
                if (resultArray.length() > 0) {
                    userModel = new UserModel(resultArray.getJSONObject(0));
                } else {
                    userModel = new UserModel();
                }

                new UserInfoDao(appContext).saveUser(userModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserLab() {
        appContext = MPlusApplication.getAppContext();
    }
}

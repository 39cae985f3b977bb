/*
 * Builds and queues REST calls to a cloud backend and to WeChat's OAuth endpoints, covering login,
 * sign-up, SMS codes, user profiles, sleep queries, firmware checks and push. One lazily created
 * instance owns a started RequestQueue and a connectivity receiver, both set up in its constructor
 * and torn down by release(). Each public method checks its arguments and packs either query
 * parameters or a single "json" body parameter. It then calls buildGetRequest or buildRequest,
 * attaches a response model and handler, and adds the handle to the shared queue. Methods scoped
 * to the current user call ensureUserId first.
 */
package com.mitetro.mplus.service;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.network.http.request.GetRequestBuilder;
import com.network.http.request.HttpResponseHandler;
import com.network.http.request.RequestBuilder;
import com.network.http.request.RequestHandle;
import com.network.http.request.RequestQueue;
import com.network.http.request.RequestQueueFactory;
import com.network.http.request.stack.HttpStack;
import com.network.http.request.stack.MobileHttpStack;
import com.network.http.request.stack.NoNetworkHttpStack;
import com.network.http.request.stack.WifiHttpStack;
import com.mitetro.mplus.MPlusApplication;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.data.model.BaseWebModel;
import com.mitetro.mplus.data.model.BreathEventListModel;
import com.mitetro.mplus.data.model.OtaInfoModel;
import com.mitetro.mplus.data.model.PushUrlModel;
import com.mitetro.mplus.data.model.SaveResultModel;
import com.mitetro.mplus.data.model.SleepAssessListModel;
import com.mitetro.mplus.data.model.SleepDataListModel;
import com.mitetro.mplus.data.model.SleepScoreListModel;
import com.mitetro.mplus.data.model.UpdateTimeModel;
import com.mitetro.mplus.data.model.LoginUserModel;
import com.mitetro.mplus.data.model.VersionCheckModel;
import com.mitetro.mplus.data.model.WeChatLoginModel;
import com.mitetro.mplus.data.model.WeChatTokenModel;
import com.mitetro.mplus.data.model.WeChatUserInfoModel;
import com.mitetro.mplus.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * leanCloud restful api implement
 *
 */
public class HttpApiImpl {
    /**
     * Read from system properties once, at class initialisation, so the base address can be
     * overridden only before this class is first used.
     */
    static final String API_URL = System.getProperty("mplus.api.url", "https://api.leancloud.cn/1.1");
    static final String WECHAT_URL = System.getProperty("mplus.wechat.url", "https://api.weixin.qq.com");
    /**
     * Both keys are reassigned on every buildRequest and buildGetRequest call, just before they
     * are copied into that request's headers.
     */
    public static String appId;
    public static String appKey;
    /**
     * Shared with NetworkChangeReceiver, which rewrites it on each connectivity broadcast.
     * selectHttpStack reads it when a handle is built, so a handle keeps the stack chosen at build
     * time even if the network changes later.
     */
    static int networkType;

    private static HttpApiImpl instance;

    private RequestQueue requestQueue;
    /**
     * Cached user id. It comes from setUserId, or ensureUserId loads it lazily from UserLab.
     */
    private String userId;

    /**
     * Holds a back-reference to this instance; it is registered in initialize and unregistered in
     * release.
     */
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    /**
     * Only getInstance calls this, and construction already registers the receiver and starts the
     * queue. MPlusApplication's context must therefore exist before the first getInstance call.
     */
    private HttpApiImpl() {
        initialize();
    }

    private void initialize() {
        Context context = MPlusApplication.getContext();
        // Seeds the network type before any request is built, because no broadcast has arrived yet
        // at this point.
        networkType = NetworkUtil.getNetworkType(context);
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, intentFilter);
        // Every public method adds its handle to this single queue, so it is created and started
        // exactly once per instance.
        requestQueue = RequestQueueFactory.newRequestQueue(context);
        requestQueue.start();
    }

    /**
     * The static instance field is not cleared here, so a later getInstance returns this same
     * object with its stopped queue and unregistered receiver.
     */
    public void release() {
        Context context = MPlusApplication.getContext();
        context.unregisterReceiver(connectivityReceiver);
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances, each registering
     * its own receiver and queue.
     */
    public static synchronized HttpApiImpl getInstance() {
        if (instance == null) {
            instance = new HttpApiImpl();
        }
        return instance;
    }

    /**
     * An id that is already set is kept. Otherwise UserLab is asked each time, so an id saved
     * there later is still picked up. If both sources are empty, the IllegalStateException is
     * thrown before any request is built.
     */
    private void ensureUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = UserLab.getInstance().getUserId();
        }
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalStateException("mUserId is null");
        }
    }

    public void setUserId(String userId) {
        // Only null is rejected. An empty string is stored, and ensureUserId then falls back to
        // UserLab.
        if (userId == null) {
            throw new IllegalArgumentException("userId is null");
        }
        this.userId = userId;
    }

    /**
     * Fetches up to totalRecord SleepAssessment rows for this user whose start is at or before
     * lastTimeStamp and whose END is above 0. For example, totalRecord 20 and lastTimeStamp 1500
     * give where {"start":{"$lte":"1500"},"userid":id,"END":{"$gt":0}}, limit "20" and skip "0". A
     * totalRecord of 0 passes the check.
     */
    public RequestHandle querySleepAssessments(int totalRecord, long lastTimeStamp, boolean async, HttpResponseHandler httpResponseHandler) {
        if (totalRecord < 0) {
            throw new IllegalArgumentException("totalRecord < 0");
        }

        ensureUserId();
        Map<String, String> query = new HashMap<>();
        // Both values stay null if encoding fails, and they are then put into the query map as
        // null.
        String key = null;
        String value = null;

        try {
            JSONObject where = new JSONObject();
            where.put("start", new JSONObject().put("$lte", String.valueOf(lastTimeStamp)));
            where.put("userid", userId);
            where.put("END", new JSONObject().put("$gt", 0));
            // The where JSON is URL-encoded here, so it travels as one query value.
            key = URLEncoder.encode(where.toString(), "UTF-8");
            value = URLEncoder.encode(String.format("%d", totalRecord), "UTF-8");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        query.put("where", key);
        query.put("limit", value);
        query.put("skip", "0");
        // The flag only sets the sort direction: "start" is ascending and "-start" is descending.
        if (async) {
            query.put("order", "start");
        } else {
            query.put("order", "-start");
        }

        RequestHandle requestHandle = buildGetRequest(API_URL + "/classes/SleepAssessment", query);
        requestHandle.setResponseModel(new SleepAssessListModel());
        requestHandle.setResponseHandler(httpResponseHandler);
        requestQueue.add(requestHandle);

        return requestHandle;
    }

    /**
     * Posts the lowercased user name with the password to the login endpoint. LoginUserModel
     * parses the reply.
     */
    public RequestHandle loginByUsername(String userName, String password, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException("name or pwd is null");
        }
        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String name = userName.toLowerCase();
        SleepDataManager.getInstance().setDeviceToken(name);
        SleepDataManager.getInstance().setSessionToken(password);

        try {
            jsonObject.put("username", name);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every POST in this class sends its body as the single "json" entry of the parameter map
        // passed to the builder.
        parameters.put("json", jsonObject.toString());

        RequestHandle requestHandle = buildPostRequest(API_URL + "/login", parameters);
        requestHandle.setResponseModel(new LoginUserModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Uses the same login endpoint as loginByUsername. Only the mobilePhoneNumber key in the body
     * tells the two apart.
     */
    public RequestHandle loginByMobile(String mobile, String password, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException("name or pwd is null");
        }
        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String name = mobile.toLowerCase();
        SleepDataManager.getInstance().setDeviceToken(name);
        SleepDataManager.getInstance().setSessionToken(password);

        try {
            jsonObject.put("mobilePhoneNumber", name);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parameters.put("json", jsonObject.toString());

        RequestHandle requestHandle = buildPostRequest(API_URL + "/login", parameters);
        requestHandle.setResponseModel(new LoginUserModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Sent to the WeChat base URL. Because buildGetRequest always adds the cloud app id and key
     * headers, this call carries them too.
     */
    public RequestHandle getWeixinUserInfo(String token, String openId, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) {
            throw new IllegalArgumentException("access_token or openid is null");
        }

        Map<String, String> query = new HashMap<>();
        query.put("access_token", token);
        query.put("openid", openId);

        RequestHandle requestHandle = buildGetRequest(WECHAT_URL + "/sns/userinfo", query);
        requestHandle.setResponseModel(new WeChatUserInfoModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Creates an account bound to a mobile number and SMS code. The number is sent as given,
     * without the lowercasing that loginByMobile applies.
     */
    public RequestHandle signUpByMobile(String mobile, String password, String smsCode, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password) || TextUtils.isEmpty(smsCode)) {
            throw new IllegalArgumentException("name or pwd is null");
        }

        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        SleepDataManager.getInstance().setDeviceToken(mobile);
        SleepDataManager.getInstance().setSessionToken(password);

        try {
            jsonObject.put("mobilePhoneNumber", mobile);
            jsonObject.put("password", password);
            jsonObject.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        parameters.put("json", jsonObject.toString());

        RequestHandle requestHandle = buildPostRequest(API_URL + "/usersByMobilePhone", parameters);
        requestHandle.setResponseModel(new LoginUserModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Creates a username account linked to a WeChat openId. The username is not lowercased, unlike
     * in loginByUsername.
     */
    public RequestHandle signUpByUsername(String username, String password, String openId, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(openId)) {
            throw new IllegalArgumentException("name or pwd or openId is null");
        }

        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        SleepDataManager.getInstance().setDeviceToken(username);
        SleepDataManager.getInstance().setSessionToken(password);
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
            jsonObject.put("openId", openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        parameters.put("json", jsonObject.toString());
        RequestHandle requestHandle = buildPostRequest(API_URL + "/users", parameters);
        requestHandle.setResponseModel(new LoginUserModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    public RequestHandle verifySmsCode(String mobile, String smsCode, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(smsCode)) {
            throw new IllegalArgumentException("mobilePhoneNumber or smsCode is null");
        }

        // The SMS code goes into the path and the number into the body. For example, code 123456
        // posts to API_URL + "/verifySmsCode/123456".
        StringBuffer stringBuffer = new StringBuffer(API_URL + "/verifySmsCode/");
        stringBuffer.append(smsCode);
        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhoneNumber", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parameters.put("json", jsonObject.toString());
        RequestHandle requestHandle = buildPostRequest(stringBuffer.toString(), parameters);
        requestHandle.setResponseModel(new BaseWebModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Only non-empty fields are written. Any non-empty verify string sets mobilePhoneVerified to
     * true, and nothing here can set it to false. objectId is not checked, so a null value becomes
     * the path segment "null".
     */
    public RequestHandle updateUserProfile(String objectId, String phoneNumber, String openId, String sessionToken, String verify, HttpResponseHandler handler) {

        Map<String, String> parameters = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(phoneNumber)) {
                jsonObject.put("mobilePhoneNumber", phoneNumber);
            }
            if (!TextUtils.isEmpty(openId)) {
                jsonObject.put("openId", openId);
            }
            if (!TextUtils.isEmpty(verify)) {
                jsonObject.put("mobilePhoneVerified", true);
            }
            parameters.put("json", jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder(API_URL + "/users");
        builder.append("/").append(objectId);
        // Method code 2 is the code used for changes to an existing object addressed by id, as in
        // saveProfile's update branch. New objects are posted with code 1.
        int method = 2;
        RequestHandle requestHandle = buildRequest(method, builder.toString(), parameters);
        // The session token is sent only in this header, not in the body.
        requestHandle.addHeader("X-LC-Session", sessionToken);
        requestHandle.setResponseModel(new BaseWebModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    public RequestHandle updatePushRead(boolean isPushRead, String token, String objectId, HttpResponseHandler handler) {
        // Only the token is checked. A null objectId still builds the URL "/classes/profile/null".
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("token or objectId is null");
        }
        Map<String, String> parameters = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pushRead", isPushRead);
            parameters.put("json", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder(API_URL + "/classes/profile");
        int method = 2;
        builder.append("/").append(objectId);
        RequestHandle requestHandle = buildRequest(method, builder.toString(), parameters);
        requestHandle.addHeader("X-LC-Session", token);
        requestHandle.setResponseModel(new BaseWebModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;


    }

    /**
     * Creates or updates the profile row, depending on whether the model already has an objectId.
     */
    public RequestHandle saveProfile(UserModel userModel, HttpResponseHandler httpResponseHandler) {
        if (userModel == null) {
            throw new IllegalArgumentException("userModel is null");
        }
        int method;
        Map<String, String> parameters = new HashMap<>();
        try {
            // If toJson fails, the map has no "json" entry and the request goes out without a body
            // parameter.
            parameters.put("json", userModel.toJson().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder(API_URL + "/classes/profile");
        // A model without an objectId is created with method 1 on the class path. One with an id
        // is changed with method 2 on class/objectId.
        if (userModel.getObjectId() == null) {
            method = 1;
        } else {
            method = 2;
            builder.append("/").append(userModel.getObjectId());
        }
        RequestHandle requestHandle = buildRequest(method, builder.toString(), parameters);
        // Retries are switched off only for creation, because a repeated create could add a second
        // profile row. Repeating an update to the same id writes the same data again.
        if (requestHandle.getMethod() == 1) {
            requestHandle.getRequestConfig().setRetryCount(0);
        }
        requestHandle.setResponseModel(new SaveResultModel());
        requestHandle.setResponseHandler(httpResponseHandler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * A generic escape hatch. The caller supplies the URL, method code and raw JSON, the reply is
     * parsed as BaseWebModel, and retries are always off.
     */
    public RequestHandle requestWithJson(String url, String json, int method, HttpResponseHandler responseHandler) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("json", json);
        RequestHandle requestHandle = buildRequest(method, url, parameters);
        requestHandle.setResponseModel(new BaseWebModel());
        requestHandle.setResponseHandler(responseHandler);
        requestHandle.getRequestConfig().setRetryCount(0);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * The keys value excludes objectId and createdAt from the returned fields. UpdateTimeModel
     * then parses the trimmed profile.
     */
    public RequestHandle fetchProfileKeys(HttpResponseHandler handler) {

        ensureUserId();
        Map<String, String> query = new HashMap<>();
        try {
            query.put("where", URLEncoder.encode(new JSONObject().put("userid", userId).toString(), "UTF-8"));
            query.put("keys", ",-objectId,-createdAt");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }

        RequestHandle requestHandle = buildGetRequest(API_URL + "/classes/profile", query);
        requestHandle.setResponseModel(new UpdateTimeModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);

        return requestHandle;
    }

    /**
     * Fetches the full profile row for this user. A fresh UserLab instance serves as the response
     * model.
     */
    public RequestHandle fetchProfile(HttpResponseHandler handler) {

        ensureUserId();
        Map<String, String> query = new HashMap<>();
        try {
            query.put("where", URLEncoder.encode(new JSONObject().put("userid", userId).toString(), "UTF-8"));
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }

        RequestHandle requestHandle = buildGetRequest(API_URL + "/classes/profile", query);
        requestHandle.setResponseModel(new UserLab());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);

        return requestHandle;
    }

    /**
     * An empty query returns the DeviceVersion class unfiltered, and VersionCheckModel parses it.
     */
    public RequestHandle fetchDeviceVersion(HttpResponseHandler handler) {

        Map<String, String> query = new HashMap<>();

        RequestHandle requestHandle = buildGetRequest(API_URL + "/classes/DeviceVersion", query);
        requestHandle.setResponseModel(new VersionCheckModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);

        return requestHandle;
    }

    /**
     * Selects this user's assessments whose start lies between startTime and endTime inclusive and
     * whose END is at least 600, in ascending order. For example, startTime 100 and endTime 900
     * give start {"$gte":"100","$lte":"900"}, with the bounds compared as strings. Only the listed
     * score fields are returned, and objectId and the timestamps are dropped.
     */
    public RequestHandle querySleepScores(long startTime, long endTime, boolean force, boolean sync, HttpResponseHandler handler) {
        ensureUserId();
        Map<String, String> query = new HashMap<>();
        try {

            JSONObject where = new JSONObject();
            where.put("start", new JSONObject()
                    .put("$gte", String.valueOf(startTime))
                    .put("$lte", String.valueOf(endTime)));
            where.put("userid", userId);
            where.put("END", new JSONObject().put("$gte", 600));
            query.put("where", URLEncoder.encode(where.toString(), "UTF-8"));

            query.put("order", "start");
            query.put("keys", "start,Score,END,AHI,-objectId,-createdAt,-updatedAt");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }

        RequestHandle requestHandle = buildGetRequest(API_URL + "/classes/SleepAssessment", query);
        requestHandle.setResponseModel(new SleepScoreListModel());
        requestHandle.setResponseHandler(handler);

        // Only a forced call is tagged, and only then does caching follow sync. Otherwise the
        // handle keeps the builder's default caching.
        if (force) {
            requestHandle.setShouldCache(sync);
            requestHandle.setTag("getSleepScoreList");
        }

        requestQueue.add(requestHandle);

        return requestHandle;
    }

    /**
     * Loads the SleepRecord rows for one sleep id. The manual flag only adds a tag, while caching
     * always follows cacheSleepRecord.
     */
    public RequestHandle querySleepStages(String sleepId, boolean manual, boolean cacheSleepRecord, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(sleepId)) {
            throw new IllegalArgumentException("sleepId is null");
        }
        Map<String, String> query = new HashMap<>();
        try {
            query.put("where", URLEncoder.encode(new JSONObject().put("SleepId", sleepId).toString(), "UTF-8"));
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }

        RequestHandle requestHandle = buildGetRequest(API_URL + "/classes/SleepRecord", query);
        requestHandle.setResponseModel(new SleepDataListModel());
        if (manual) {
            requestHandle.setTag("getActorSleepStage");
        }
        requestHandle.setShouldCache(cacheSleepRecord);
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);

        return requestHandle;
    }

    /**
     * The same pattern as querySleepStages, applied to the SleepEvent class and parsed by
     * BreathEventListModel.
     */
    public RequestHandle querySleepEvents(String sleepId, boolean manual, boolean cacheSleepEvent, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(sleepId)) {
            throw new IllegalArgumentException("sleepId is null");
        }
        Map<String, String> query = new HashMap<>();
        try {
            query.put("where", URLEncoder.encode(new JSONObject().put("SleepId", sleepId).toString(), "UTF-8"));
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }

        RequestHandle requestHandle = buildGetRequest(API_URL + "/classes/SleepEvent", query);
        requestHandle.setResponseModel(new BreathEventListModel());
        if (manual) {
            requestHandle.setTag("getActorBreathEvent");
        }
        requestHandle.setShouldCache(cacheSleepEvent);
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);

        return requestHandle;
    }

    /**
     * Calls the ota cloud function with both version strings. The reply is parsed as OtaInfoModel.
     */
    public RequestHandle checkFirmwareUpdate(String reVer, String uplate, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(reVer) || TextUtils.isEmpty(uplate)) {
            throw new IllegalArgumentException("romVer or deviceVer is null");
        }
        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceVer", reVer);
            jsonObject.put("deviceAppVer", uplate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parameters.put("json", jsonObject.toString());
        RequestHandle requestHandle = buildPostRequest(API_URL + "/functions/ota", parameters);
        // This extra header is set on this call only and on no other request here.
        requestHandle.addHeader("X-AVOSCloud-Prod", "0");
        requestHandle.setResponseModel(new OtaInfoModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Calls the fPush cloud function with the current user id, so ensureUserId can throw before
     * anything is queued.
     */
    public RequestHandle sendPush(HttpResponseHandler handler) {

        ensureUserId();
        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        parameters.put("json", jsonObject.toString());
        RequestHandle requestHandle = buildPostRequest(API_URL + "/functions/fPush", parameters);
        requestHandle.setResponseModel(new PushUrlModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);

        return requestHandle;
    }

    public RequestHandle requestSmsCode(String mobile, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(mobile)) {
            throw new IllegalArgumentException("name or pwd is null");
        }
        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhoneNumber", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        parameters.put("json", jsonObject.toString());
        RequestHandle requestHandle = buildPostRequest(API_URL + "/requestSmsCode", parameters);
        requestHandle.setResponseModel(new BaseWebModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Only the new password is checked. The SMS code goes into the path unchecked and is sent with
     * method code 2.
     */
    public RequestHandle resetPasswordBySmsCode(String smsCode, String newPwd, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(newPwd)) {
            throw new IllegalArgumentException("password is null");
        }
        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringBuffer stringBuffer = new StringBuffer(API_URL + "/resetPasswordBySmsCode");
        stringBuffer.append("/").append(smsCode);

        parameters.put("json", jsonObject.toString());
        RequestHandle requestHandle = buildRequest(2, stringBuffer.toString(), parameters);
        requestHandle.setResponseModel(new BaseWebModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Returns null rather than throwing on empty input, so callers must handle a null handle. The
     * value is sent under the mobilePhoneNumber key.
     */
    public RequestHandle requestPasswordReset(String email, HttpResponseHandler handler) {
        if (TextUtils.isEmpty(email)) {
            return null;
        }
        Map<String, String> parameters = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhoneNumber", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        parameters.put("json", jsonObject.toString());

        RequestHandle requestHandle = buildPostRequest(API_URL + "/requestPasswordResetBySmsCode", parameters);
        requestHandle.setResponseModel(new BaseWebModel());
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Exchanges a WeChat authorization code for an access token. The code itself is not checked.
     */
    public RequestHandle getWeixinAccessToken(String code, HttpResponseHandler handler) {

        Map<String, String> query = new HashMap<>();
        query.put("appid", "YOUR_WECHAT_APP_ID");
        query.put("secret", "YOUR_WECHAT_APP_SECRET");
        query.put("code", code);
        query.put("grant_type", "authorization_code");

        RequestHandle requestHandle = buildGetRequest(WECHAT_URL + "/sns/oauth2/access_token", query);
        requestHandle.setResponseModel(new WeChatTokenModel());
        requestHandle.setResponseHandler(handler);

        requestQueue.add(requestHandle);

        return requestHandle;
    }

    public RequestHandle queryUserByOpenId(String openId, boolean isUserName, HttpResponseHandler handler) {
        Map<String, String> query = new HashMap<>();
        try {
            // String.valueOf turns a null openId into the text "null", so the where clause always
            // has a value.
            query.put("where", URLEncoder.encode(new JSONObject().put("openId", String.valueOf(openId)).toString(), "UTF-8"));
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        RequestHandle requestHandle = buildGetRequest(API_URL + "/users", query);
        // The isUserName flag is passed to WeChatLoginModel, which interprets the matched users.
        requestHandle.setResponseModel(new WeChatLoginModel(isUserName));
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Looks users up by mobile number. The password condition is added only when verifyOrPassword
     * is non-empty.
     */
    public RequestHandle queryUserByMobile(String mobile, String verifyOrPassword, boolean isUserName, HttpResponseHandler handler) {

        Map<String, String> query = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobilePhoneNumber", mobile);
            if (!TextUtils.isEmpty(verifyOrPassword)) {
                jsonObject.put("password", verifyOrPassword);
            }
            query.put("where", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestHandle requestHandle = buildGetRequest(API_URL + "/users", query);
        requestHandle.setResponseModel(new WeChatLoginModel(isUserName));
        requestHandle.setResponseHandler(handler);
        requestQueue.add(requestHandle);
        return requestHandle;
    }

    /**
     * Bypasses the request queue, the app headers and the network-based stack choice, and builds a
     * new OkHttpClient for each call. It returns null for an empty URL. OkHttp runs the callback
     * off the calling thread.
     */
    public Call fetchWithCallback(String url, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Request request = new Request.Builder().url(url).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * A POST is method code 1 in the shared builder.
     */
    private static RequestHandle buildPostRequest(String url, Map<String, String> data) {
        return buildRequest(1, url, data);
    }

    /**
     * Every non-GET request passes through here and gets the app id and key headers. The stack is
     * fixed from the current networkType at build time.
     */
    private static RequestHandle buildRequest(int method, String url, Map<String, String> data) {

        appId = "YOUR_LEANCLOUD_APP_ID";
        appKey = "YOUR_LEANCLOUD_APP_KEY";

        RequestHandle requestHandle = new RequestBuilder()
                .method(method)
                .header("X-AVOSCloud-Application-Id", appId)
                .header("X-AVOSCloud-Application-Key", appKey)
                .params(data)
                .url(url)
                .build();
        requestHandle.setHttpStack(selectHttpStack());
        return requestHandle;
    }

    /**
     * Mirrors buildRequest with GetRequestBuilder and method code 0, so the params map ends up in
     * the query string.
     */
    private static RequestHandle buildGetRequest(String url, Map<String, String> data) {

        appId = "YOUR_LEANCLOUD_APP_ID";
        appKey = "YOUR_LEANCLOUD_APP_KEY";

        RequestHandle requestHandle = new GetRequestBuilder()
                .method(0)
                .header("X-AVOSCloud-Application-Id", appId)
                .header("X-AVOSCloud-Application-Key", appKey)
                .params(data)
                .url(url)
                .build();

        requestHandle.setHttpStack(selectHttpStack());
        return requestHandle;
    }

    // picks the HTTP stack for the current network type
    private static HttpStack selectHttpStack() {
        HttpStack stack = null;
        // Only 0 selects the no-network stack and only 2 selects the mobile stack. Every other
        // value, including unknown ones, uses the Wi-Fi stack.
        switch (networkType) {
            case 0:
                stack = new NoNetworkHttpStack();
                break;
            case 2:
                stack = new MobileHttpStack();
                break;
            default:
                stack = new WifiHttpStack();
                break;
        }
        return stack;
    }
}

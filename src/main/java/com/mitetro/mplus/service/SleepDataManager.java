/*
 * Acts as a single shared hub between a Bluetooth sleep monitor, the event bus and a REST backend.
 * Command methods turn a command code and an optional request body into string chunks through the
 * MessageParser, and publish them as a BtListMsg under event 1011. onEvent takes the device and
 * web events registered in init and updates the status flags. It also gathers the parts of each
 * sleep into a ResponseHolder keyed by sleep id, and hands a holder to a BackgroundTask once it
 * reports complete. Sleeps cached in the push store are resent field by field, with the score
 * last, before pushNextSleepData moves on to the next one. init must run before anything that uses
 * the context, and the HTTP uploads need a user id from a 1014 or 1015 event.
 */
package com.mitetro.mplus.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mitetro.mplus.bt.event.BtCodeMsg;
import com.mitetro.mplus.bt.event.BtCollectMsg;
import com.mitetro.mplus.bt.event.BtDeviceInfoMsg;
import com.mitetro.mplus.bt.event.BtFloatPairMsg;
import com.mitetro.mplus.bt.event.BtListMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.BtPackageMsg;
import com.mitetro.mplus.bt.event.BtPacketMsg;
import com.mitetro.mplus.bt.event.BtWifiSyncMsg;
import com.mitetro.mplus.bt.event.BtSamplePoint;
import com.mitetro.mplus.bt.event.BtSessionMsg;
import com.mitetro.mplus.bt.event.BtStringMsg;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.bt.event.ScoreMessage;
import com.mitetro.mplus.data.ItemRecord;
import com.mitetro.mplus.data.ResponseHolder;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.data.UserModel;
import com.mitetro.mplus.data.model.OtaInfoModel;
import com.mitetro.mplus.db.SleepPushDao;
import com.mitetro.mplus.db.store.SleepPushStore;
import com.mitetro.mplus.event.message.ActorInfo;
import com.mitetro.mplus.event.message.ErrorInfo;
import com.mitetro.mplus.event.message.FileInfo;
import com.mitetro.mplus.event.message.ObjectStartInfo;
import com.mitetro.mplus.event.message.EnvPoint;
import com.mitetro.mplus.event.message.WebSleepDataEvent;
import com.mitetro.mplus.event.message.WebRequest;
import com.mitetro.mplus.event.message.WebSleepAssessEvent;
import com.mitetro.mplus.ftp.FtpTaskManager;
import com.mitetro.mplus.http.HttpHeader;
import com.mitetro.mplus.http.HttpRequest;
import com.mitetro.mplus.http.HttpRequestManager;
import com.mitetro.mplus.tools.ByteUtils;
import com.mitetro.mplus.tools.FileHash;
import com.mitetro.mplus.protocol.BreathEvent;
import com.mitetro.mplus.protocol.BreathRequest;
import com.mitetro.mplus.protocol.CommandRequest;
import com.mitetro.mplus.protocol.MessageParser;
import com.mitetro.mplus.protocol.RecordRequest;
import com.mitetro.mplus.protocol.ServerConfigRequest;
import com.mitetro.mplus.protocol.SessionStartRequest;
import com.mitetro.mplus.protocol.SettingsRequest;
import com.mitetro.mplus.util.AppInfo;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.TimeFormatUtil;

public class SleepDataManager implements EventHandler {

    /**
     * The single shared instance, created on the first call to getInstance.
     */
    private static SleepDataManager instance = null;
    private Context context = null;
    private UploadTag dataCache = null;
    private ServiceTag uploadQueue = null;
    /**
     * Builds outgoing chunk lists from a command code and an optional body. It also parses raw
     * device text arriving under event 1012 and dispatches web requests arriving under event 1013.
     */
    private MessageParser requestBuilder = new MessageParser();
    private String deviceToken = new String();
    private String deviceSn;
    private String alternateId;
    private int sensorRate;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    private boolean ready = false;
    public boolean isSensorOk() {
        return sensorOk;
    }
    private boolean sensorOk = false;
    /**
     * Holds the points received under event 213. startCollecting empties it, so points from an
     * earlier collection never mix with a new one.
     */
    private ArrayList<Position> pendingItems = new ArrayList<Position>();
    /**
     * setUploadKey sets this directly, and sendSessionStart overwrites it with the object id each
     * time a device session begins.
     */
    private String uploadKey = new String();
    /**
     * Created in init and started when a 1015 login event arrives, so init must run before that
     * event.
     */
    private LogUploader scheduler = null;
    private String token = "";

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    private String serverUrl = "";

    /**
     * Each command method follows the same pattern. buildChunks turns a command code and an
     * optional request body into a list of string chunks, and the list is published as one
     * BtListMsg under event 1011. Here the body wraps the given ItemRecord.
     */
    public void sendSettings(ItemRecord item){

        ArrayList<String> listChunk = requestBuilder.buildChunks(19, new SettingsRequest(item));
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));

    }

    public void startSession(){
        ArrayList<String> listChunk = requestBuilder.buildChunks(20, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    public void requestSync(){

        ArrayList<String>listChunk = requestBuilder.buildChunks(21, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    public void sendCommand(String command, int interval){

        ArrayList<String>listChunk = requestBuilder.buildChunks(22, new CommandRequest(command, interval));
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    public void sendServerConfig(){

        // Sends whatever serverUrl holds at call time, so setServerUrl must run first. This uses
        // the same code 17 as sendDeviceRecord, with a different body.
        ArrayList<String>listChunk = requestBuilder.buildChunks(17, new ServerConfigRequest(serverUrl));
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }


    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized SleepDataManager getInstance() {
        if (instance == null) {
            instance = new SleepDataManager();
        }
        return instance;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setCurrentSleepId(String sleepId) {
        currentSleepId = sleepId;
    }

    /**
     * Sent as the userid field of the 212 packet JSON. setUserId and uploadSleepStart both
     * overwrite it with the user id, so after either one runs it holds the user id.
     */
    private String currentSleepId = "";

    /**
     * Holds one ResponseHolder per sleep id and gathers the parts sent by events 212, 222, 223 and
     * 224. onEvent locks this map while it fills a holder, so a holder is never pushed half built.
     */
    private final Map<String, ResponseHolder> sleepDataMap = new HashMap<String, ResponseHolder>();

    public boolean isMonitoring() {
        return monitoring;
    }

    private boolean monitoring = false;
    public boolean isAssessing() {
        return assessing;
    }

    private boolean assessing = false;

    /**
     * Sets monitoring before any reply arrives. A 202 reply with status 0 sets it again, and a 203
     * reply with status 0 clears it.
     */
    public void startMonitoring() {
        monitoring = true;
        ArrayList<String> listChunk = requestBuilder.buildChunks(2, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    /**
     * Does not clear monitoring itself. Only a 203 reply with status 0 or a 218 status snapshot
     * does.
     */
    public void stopMonitoring() {
        ArrayList<String> listChunk = requestBuilder.buildChunks(3, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void sendDeviceRecord(OtaInfoModel record){

        ArrayList<String> listChunk = requestBuilder.buildChunks(17, new RecordRequest(record));
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    public void sendCalibrate(){

        ArrayList<String> listChunk = requestBuilder.buildChunks(9, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    public void requestStartSensor() {
        ArrayList<String> listChunk = requestBuilder.buildChunks(12, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    public void requestStopSensor() {
        ArrayList<String> listChunk = requestBuilder.buildChunks(13,
                null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    public void requestReset() {
        ArrayList<String> listChunk = requestBuilder.buildChunks(25, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    /**
     * Sends command 8, whose body carries the user id, the sleep id and the period.
     */
    public void sendBreathData(String userId, String sleepId, int period) {
        ArrayList<String> listChunk = requestBuilder.buildChunks(8, new BreathRequest(userId,
                sleepId, period));
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    /**
     * Starts a sleep by creating its SleepAssessment record. The device session command goes out
     * later, from the 1019 case in onEvent.
     */
    public void startSleep() {
        uploadSleepStart();
    }

    private boolean collecting = false;

    public boolean isCollecting() {
        return collecting;
    }

    /**
     * Clears the point list and records startTime before sending command 10. collecting is set at
     * once; a 214 reply with status 0 sets it again.
     */
    public void startCollecting() {
        collecting = true;
        pendingItems.clear();
        // The yyMMddHHmm pattern gives ten digits, two each for year, month, day, hour and minute.
        // Parsed as a long, the number grows with time within one century, and case 224 sends it
        // as the start field.
        SimpleDateFormat format1 = new SimpleDateFormat("yyMMddHHmm");
        long time = System.currentTimeMillis();
        startTime = Long.parseLong(format1.format(new Date(time)));
        ArrayList<String> listChunk = requestBuilder.buildChunks(10, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    /**
     * Sends command 18. The paused flag changes only through events 220 and 221 or a 218 snapshot.
     */
    public void sendPause() {
        ArrayList<String> listChunk = requestBuilder.buildChunks(18, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    /**
     * Sends command 11 first and then records endTime in the same ten-digit form. collecting stays
     * true until a 215 reply with status 0 or a 218 snapshot changes it.
     */
    public void stopCollecting() {
        ArrayList<String> listChunk = requestBuilder.buildChunks(11, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
        SimpleDateFormat format1 = new SimpleDateFormat("yyMMddHHmm");
        long time = System.currentTimeMillis();
        endTime = Long.parseLong(format1.format(new Date(time)));
    }

    /**
     * The session id becomes uploadKey before command 4 goes out. The command carries the user id,
     * the session id, the auto-mark flag and 0.
     */
    private void sendSessionStart(String uid, String sid, boolean autoMark) {
        uploadKey = sid;
        ArrayList<String> listChunk = requestBuilder.buildChunks(4,
                new SessionStartRequest(uid, sid, autoMark, 0));
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    /**
     * Needs a logged-in user; otherwise it posts the 1018 error and sends nothing. With a user, it
     * queues an HTTP DELETE for the SleepAssessment record named by sleepId, with reply code 1027
     * and no parameters.
     */
    public void uploadSleepAssessment(final String sleepId) {
        if (!isLoggedIn()) {
            reportNotLoggedIn();
        } else {
            ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
            headers.add(new HttpHeader("X-AVOSCloud-Application-Id", "YOUR_LEANCLOUD_APP_ID"));
            headers.add(new HttpHeader("X-AVOSCloud-Application-Key", "YOUR_LEANCLOUD_APP_KEY"));

            ArrayList<String> params = new ArrayList<String>();



            HttpRequest request = new HttpRequest(HttpRequestManager.TYPE_DELETE,
                    headers, params,
                    1027, HttpApiImpl.API_URL + "/classes/SleepAssessment/" + sleepId);
            HttpRequestManager.getInstance().addRequest(request);
        }
    }

    public void requestDeviceStatus() {
        ArrayList<String> listChunk = requestBuilder.buildChunks(5, null);
        EventCentre.getInstance().attachEvent(1011,
                new BtListMsg(listChunk));
    }

    /**
     * Clears the stored user first, then the local user id and pending sleep id. After this, every
     * HTTP upload fails the login check.
     */
    public void clearSession() {
        UserLab.getInstance().clearUser();
        resetSession();
    }

    private void resetSession() {
        userId = "";
        pendingSleepId = "";
    }

    /**
     * This is the login check used by every HTTP upload in this class. Any non-empty user id
     * counts as logged in.
     */
    private boolean isLoggedIn() {
        return !userId.equals("");
    }

    /**
     * Posts an ErrorInfo with status 1020 and code 400 under event 1018. onEvent also receives
     * 1018 but takes no action for it.
     */
    private void reportNotLoggedIn() {
        ErrorInfo errorMessage = new ErrorInfo();
        errorMessage.setStatus(1020);
        errorMessage.setCode2(400);
        errorMessage.setError("actor has not login");
        EventCentre.getInstance().attachEvent(1018, errorMessage);
    }

    /**
     * Stores the file path under the sleep id and its MD5 under the sleep id plus _md5, in the
     * BreathDataPath preferences that uploadBreathLog reads. commit writes synchronously, so both
     * values are saved before the method returns.
     */
    public void saveSleepPath(String sleepId, String path, String md5) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "BreathDataPath", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(sleepId, path);
        editor.putString(sleepId + "_md5", md5);
        editor.commit();
    }

    /**
     * Chooses between the local file and the server. If either stored value is empty, or the file
     * at the path is gone, it queries the BreathLogSum class for the sleep. Otherwise the file is
     * checked against its MD5 and, on a match, parsed.
     */
    public void uploadBreathLog(String sleepId) {
        if (!isLoggedIn()) {
            reportNotLoggedIn();
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "BreathDataPath", Context.MODE_PRIVATE);
            String file = sharedPreferences.getString(sleepId, "");
            String md5 = sharedPreferences.getString(sleepId + "_md5", "");
            if (TextUtils.isEmpty(file) || TextUtils.isEmpty(md5)) {

                ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
                headers.add(new HttpHeader("X-AVOSCloud-Application-Id", "YOUR_LEANCLOUD_APP_ID"));
                headers.add(new HttpHeader("X-AVOSCloud-Application-Key", "YOUR_LEANCLOUD_APP_KEY"));

                ArrayList<String> params = new ArrayList<String>();
                try {
                    // The filter JSON is URL-encoded, so for sleep id abc the parameter becomes
                    // where=%7B%22sleepID%22%3A%22abc%22%7D. If encoding throws, the request is
                    // sent with no filter parameter.
                    params.add("where=" + URLEncoder.encode(String.format("{\"sleepID\":\"%s\"}", sleepId), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                // The reply code 1023 is also registered in init. In onEvent, a FileInfo arriving
                // under that code starts the FTP upload of the breath file.
                HttpRequest request = new HttpRequest(HttpRequestManager.TYPE_GET,
                        headers, params,
                        1023, HttpApiImpl.API_URL + "/classes/BreathLogSum");
                HttpRequestManager.getInstance().addRequest(request);

            } else {

                File breathFile = new File(file);
                // A path kept in preferences whose file has since been deleted falls back to the
                // same server query as above.
                if (!breathFile.exists()) {

                    ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
                    headers.add(new HttpHeader("X-AVOSCloud-Application-Id", "YOUR_LEANCLOUD_APP_ID"));
                    headers.add(new HttpHeader("X-AVOSCloud-Application-Key", "YOUR_LEANCLOUD_APP_KEY"));

                    ArrayList<String> params = new ArrayList<String>();
                    try {
                        params.add("where=" + URLEncoder.encode(String.format("{\"sleepID\":\"%s\"}", sleepId), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    HttpRequest request = new HttpRequest(HttpRequestManager.TYPE_GET,
                            headers, params,
                            1023, HttpApiImpl.API_URL + "/classes/BreathLogSum");
                    HttpRequestManager.getInstance().addRequest(request);
                } else {
                    if (isFileValid(sleepId, file, md5)) {
                        parseBreathFile(sleepId, file, md5);
                    }
                }

            }

        }
    }

    /**
     * Returns true only when the computed MD5 equals the stored one. A mismatch or a read error
     * posts a failed BtPackageMsg under 1024 and returns false, so callers need not report the
     * failure again.
     */
    public boolean isFileValid(String sleepID, String file, String md5) {
        try {
            String fileMd5 = FileHash.getFileMd5(file);
            if (fileMd5.equals(md5)) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        EventCentre.getInstance().attachEvent(1024,
                new BtPackageMsg(sleepID, false, null, 0));
        return false;
    }

    /**
     * Reads the whole file, decodes it into sample points and posts one BtPackageMsg under 1024.
     * On success it carries the points and the record count; any exception posts failure with null
     * and 0 instead. A missing file posts nothing.
     */
    public void parseBreathFile(String sleepId, String file, String md5) {
        File breathFile = new File(file);
        if (breathFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(breathFile);
                // The buffer is sized from available(). An empty file gives a zero-length buffer,
                // which the length check below rejects.
                byte[] buf = new byte[inputStream.available()];
                while (buf.length > 0 && inputStream.read(buf) != -1) {
                    LogUtil.logError("test", "test");
                }

                // layout: record count, then per record its time, value count and 4-byte float values
                byte[] byteTotal = new byte[4];
                int start = 0;
                if (buf.length < byteTotal.length) {
                    throw new IOException("breath file too short: " + buf.length);
                }
                // The record count is decoded by ByteUtils.bytesToInt from the start of the
                // buffer, which holds the four count bytes.
                int iTotal = ByteUtils.bytesToInt(buf);
                // Each record needs at least eight bytes: four for its time and four for its value
                // count. The count is therefore capped at the bytes after the header divided by 8.
                // A 28-byte file allows at most (28 - 4) / 8 = 3 records, and a negative or larger
                // count is rejected before the array is allocated.
                if (iTotal < 0 || iTotal > (buf.length - byteTotal.length) / 8) {
                    throw new IOException("invalid record count: " + iTotal);
                }
                BtSamplePoint[] btSamplePoints = new BtSamplePoint[iTotal];
                start += byteTotal.length;

                // start is the read cursor and only moves forward: four bytes for the time, four
                // for the value count, then four per value. A record with two values takes 4 + 4 +
                // 2 * 4 = 16 bytes.
                for (int i = 0; i < iTotal; i++) {
                    byte[] timeLen = new byte[4];
                    for (int m = 0; m < timeLen.length; m++) {
                        timeLen[m] = buf[start];
                        start++;
                    }
                    btSamplePoints[i] = new BtSamplePoint();
                    btSamplePoints[i].start = ByteUtils.bytesToInt(timeLen);

                    byte[] fftLen = new byte[4];
                    for (int m = 0; m < fftLen.length; m++) {
                        fftLen[m] = buf[start];
                        start++;
                    }
                    int valueCount = ByteUtils.bytesToInt(fftLen);
                    // The value count is checked against the bytes left after the cursor; with 10
                    // bytes left, at most 2 values fit. A file that ends inside a later record
                    // header throws an index exception, which the catch turns into the failure
                    // event.
                    if (valueCount < 0 || valueCount > (buf.length - start) / 4) {
                        throw new IOException("invalid value count: " + valueCount);
                    }
                    btSamplePoints[i].length = valueCount;
                    btSamplePoints[i].values = new float[btSamplePoints[i].length];

                    for (int j = 0; j < btSamplePoints[i].length; j++) {

                        byte[] fftData = new byte[4];
                        for (int n = 0; n < fftData.length; n++) {

                            fftData[n] = buf[start];
                            start++;

                        }

                        // Each value is four bytes, decoded by ByteUtils.bytesToFloat in whatever
                        // byte order that method uses.
                        btSamplePoints[i].values[j] = ByteUtils.bytesToFloat(fftData);
                    }
                }

                EventCentre.getInstance().attachEvent(1024,
                        new BtPackageMsg(sleepId, true, btSamplePoints, iTotal));
            } catch (Exception e) {
                e.printStackTrace();
                EventCentre.getInstance().attachEvent(1024,
                        new BtPackageMsg(sleepId, false, null, 0));
            } finally {
                // The stream is closed on both the success path and the failure path.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses /sdcard/<package>/files/resource when /sdcard exists; otherwise it uses a resource
     * folder under the app's internal files directory.
     */
    public String getResourceDir() {
        String dir;
        File sdState = new File("/sdcard");
        if (sdState.exists()) {
            dir = "/sdcard/" + context.getPackageName();
            dir = dir + "/files/resource";
        } else {
            dir = context.getFilesDir().getAbsolutePath() + "/resource";
        }

        return dir;
    }

    /**
     * For payload abc this gives <resource dir>/ret/abc. uploadBreathData passes the sleep id as
     * the payload and appends breath.dat.
     */
    public String getRetDir(String payload) {
        return getResourceDir() + "/ret/" + payload;
    }

    /**
     * Host, user and password come from system properties when they are set, and from the given
     * defaults otherwise. The local file is breath.dat in the sleep's ret directory, and the
     * FileInfo supplies the remote name and is also passed to the task.
     */
    private void uploadBreathData(FileInfo fileInfo) {
        FtpTaskManager.getInstance().startTask(System.getProperty("mplus.ftp.host", "ftp.example"), System.getProperty("mplus.ftp.user", "YOUR_FTP_USER"),
                System.getProperty("mplus.ftp.password", "YOUR_FTP_PASSWORD"), getRetDir(fileInfo.getSleepId()) + "/breath.dat",
                fileInfo.getFilename(), fileInfo);
    }

    /**
     * Without an object id, the profile is created by a POST to the profile class; with one, it is
     * updated by a PUT to that id. If toJson or request building throws, the exception is printed
     * and nothing is queued.
     */
    public void uploadProfile(UserModel userModel) {

        if (!isLoggedIn()) {
            reportNotLoggedIn();
        } else {
            ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
            headers.add(new HttpHeader("X-AVOSCloud-Application-Id", "YOUR_LEANCLOUD_APP_ID"));
            headers.add(new HttpHeader("X-AVOSCloud-Application-Key", "YOUR_LEANCLOUD_APP_KEY"));
            headers.add(new HttpHeader("Content-Type", "application/json"));
            ArrayList<String> params = new ArrayList<String>();

            HttpRequest request = null;
            try {
                params.add(userModel.toJson().toString());
                if (userModel.getObjectId() == null) {
                    request = new HttpRequest(HttpRequestManager.TYPE_POST,
                            headers, params,
                            1029, HttpApiImpl.API_URL + "/classes/profile");
                } else {
                    request = new HttpRequest(HttpRequestManager.TYPE_PUT,
                            headers, params,
                            1029, HttpApiImpl.API_URL + "/classes/profile/" + userModel.getObjectId());
                }

                HttpRequestManager.getInstance().addRequest(request);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * The feedback record carries the user id, device serial, app version, OS version, hardware
     * model and text. A JSON failure is only printed, and whatever fields were already added are
     * still posted with reply code 1040.
     */
    public void uploadFeedback(String fb) {
        if (!isLoggedIn()) {
            reportNotLoggedIn();
        } else {
            ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
            headers.add(new HttpHeader("X-AVOSCloud-Application-Id", "YOUR_LEANCLOUD_APP_ID"));
            headers.add(new HttpHeader("X-AVOSCloud-Application-Key", "YOUR_LEANCLOUD_APP_KEY"));
            headers.add(new HttpHeader("Content-Type", "application/json"));
            JSONObject jsonObject = new JSONObject();
            ArrayList<String> params = new ArrayList<String>();
            try {
                jsonObject.put("userid", userId);
                jsonObject.put("DeviceID", deviceSn);
                jsonObject.put("AppVer", AppInfo.getAppVersion());
                jsonObject.put("OS", AppInfo.getOsVersion());
                jsonObject.put("HW", AppInfo.getHardwareModel());
                jsonObject.put("Info", fb);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            params.add(jsonObject.toString());
            HttpRequest request = new HttpRequest(HttpRequestManager.TYPE_POST,
                    headers, params,
                    1040, HttpApiImpl.API_URL + "/classes/Feedback");
            HttpRequestManager.getInstance().addRequest(request);
        }
    }

    /**
     * Without a login, it posts the error and clears assessing. Otherwise it copies the user id
     * into currentSleepId and posts a SleepAssessment with the user, start time and serial under
     * code 1019. onEvent also handles 1019: an ObjectStartInfo arriving under that code starts the
     * device session with its object id.
     */
    private void uploadSleepStart() {
        if (!isLoggedIn()) {
            reportNotLoggedIn();
            assessing = false;
        } else {
            currentSleepId = userId;
            ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
            headers.add(new HttpHeader("X-AVOSCloud-Application-Id", "YOUR_LEANCLOUD_APP_ID"));
            headers.add(new HttpHeader("X-AVOSCloud-Application-Key", "YOUR_LEANCLOUD_APP_KEY"));
            headers.add(new HttpHeader("Content-Type", "application/json"));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userid", userId);
                jsonObject.put("start", TimeFormatUtil.formatDate(System.currentTimeMillis()));
                jsonObject.put("DeviceSN", deviceSn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<String> params = new ArrayList<String>();
            params.add(jsonObject.toString());
            HttpRequest request = new HttpRequest(HttpRequestManager.TYPE_POST,
                    headers, params,
                    1019, HttpApiImpl.API_URL + "/classes/SleepAssessment");
            HttpRequestManager.getInstance().addRequest(request);
        }
    }

    /**
     * Must run before anything that uses the context or the scheduler. It stores the context,
     * registers this manager for each code onEvent handles (plus 1029, which no case matches) and
     * creates the log uploader.
     */
    public void init(Context context) {
        this.context = context;
        EventCentre.getInstance().addHandler(1012, this);
        EventCentre.getInstance().addHandler(1013, this);
        EventCentre.getInstance().addHandler(1014, this);
        EventCentre.getInstance().addHandler(1015, this);
        EventCentre.getInstance().addHandler(1019, this);
        EventCentre.getInstance().addHandler(205, this);
        EventCentre.getInstance().addHandler(203, this);
        EventCentre.getInstance().addHandler(204, this);
        EventCentre.getInstance().addHandler(202, this);
        EventCentre.getInstance().addHandler(212, this);
        EventCentre.getInstance().addHandler(213, this);
        EventCentre.getInstance().addHandler(214, this);
        EventCentre.getInstance().addHandler(215, this);
        EventCentre.getInstance().addHandler(220, this);
        EventCentre.getInstance().addHandler(221, this);
        EventCentre.getInstance().addHandler(218, this);
        EventCentre.getInstance().addHandler(222, this);
        EventCentre.getInstance().addHandler(223, this);
        EventCentre.getInstance().addHandler(224, this);
        EventCentre.getInstance().addHandler(1018, this);
        EventCentre.getInstance().addHandler(217, this);
        EventCentre.getInstance().addHandler(1023, this);
        EventCentre.getInstance().addHandler(1025, this);
        EventCentre.getInstance().addHandler(1017, this);
        EventCentre.getInstance().addHandler(1029, this);
        scheduler = new LogUploader();
    }

    /**
     * Hands this manager to EventCentre.removeHandler, the counterpart of the addHandler calls in
     * init.
     */
    public void register() {
        EventCentre.getInstance().removeHandler(this);
    }

    /**
     * Hold the ten-digit values set by startCollecting and stopCollecting, which case 224 sends as
     * start and end. A 224 event that arrives before any stopCollecting call carries an end of 0.
     */
    private long startTime;
    private long endTime;

    /**
     * Dispatches on the message code and casts the message to the type that code carries. A
     * message of another type under a handled code throws ClassCastException. Returns false for
     * every code.
     */
    @Override
    public boolean onEvent(BtMessage message) {

        switch (message.getCode()) {


            // For this and the other acknowledgement cases, a flag changes only when the status code is 0.
            // Any other result leaves the previous state.
            case 202:
                if (((BtCodeMsg) message).getStatusCode() == 0) {
                    monitoring = true;
                }
                break;
            case 203:
                if (((BtCodeMsg) message).getStatusCode() == 0) {
                    monitoring = false;
                }
                break;
            case 204:
                if (((BtCodeMsg) message).getStatusCode() == 0) {
                    assessing = true;
                }
                break;
            // Unlike the other acknowledgements, 205 clears assessing for status 1, 2 or 4. Status
            // 0, 3 and any other value leave it unchanged.
            case 205:
                BtCodeMsg btCodeMsg = (BtCodeMsg) message;
                if (btCodeMsg.getStatusCode() == 1 || btCodeMsg.getStatusCode() == 2
                        || btCodeMsg.getStatusCode() == 4) {
                    assessing = false;
                }
                break;


            case 212:
                BtPacketMsg packetMessage = (BtPacketMsg) message;

                LogUtil.logError("D_TO_C_FIXEDTIME_DATA", String.format("D_TO_C_FIXEDTIME_DATA %s, cnt is %d", packetMessage.getTag(), packetMessage.getData().length));
                // Builds the user part of this sleep from the packet, with each data byte as one
                // array element, and sets END in the sleep part to the packet's seq. A packet
                // length of at least 10 marks the device part ready. Each later packet replaces
                // the user part and retries the push.
                synchronized (sleepDataMap) {
                    ResponseHolder responseHolder = getUploadSleepData(packetMessage.getTag());
                    if (packetMessage.getLength()>=10){
                        responseHolder.markDeviceReady();
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userid", currentSleepId);
                        jsonObject.put("SleepId", packetMessage.getTag());
                        jsonObject.put("Status", packetMessage.getCount());
                        jsonObject.put("start", packetMessage.getCmd());
                        jsonObject.put("end", packetMessage.getSeq());
                        JSONArray array = new JSONArray();
                        for (byte b : packetMessage.getData()){
                            array.put(b);
                        }

                        jsonObject.put("SleepData", array);
                    }catch (JSONException e){
                        LogUtil.logError("DataMonitor", e);
                    }

                    responseHolder.setUserJson(jsonObject);

                    // getSleepJson is null when this is the first part to set the sleep part.
                    // Otherwise keys are added to the existing object, so scores and AHI from
                    // other events are kept.
                    JSONObject jSleep  = responseHolder.getSleepJson();

                    if (jSleep == null){
                        jSleep = new JSONObject();
                    }
                    try {
                        jSleep.put("END", packetMessage.getSeq());
                    }catch (JSONException e){
                        LogUtil.logError("DataMonitor", e);
                    }

                    responseHolder.setSleepJson(jSleep);

                    pushSleepData(responseHolder);
                }
                break;

            case 213:
                BtFloatPairMsg pairMsg = (BtFloatPairMsg) message;

                // Each Position receives this manager along with the two floats of the pair.
                pendingItems.add(new Position(this, pairMsg.getFirst(), pairMsg.getSecond()));
                break;

            case 214:
                if (((BtCodeMsg) message).getStatusCode() == 0) {
                    collecting = true;
                }
                break;

            case 215:
                if (((BtCodeMsg) message).getStatusCode() == 0) {
                    collecting = false;
                }
                break;

            // paused is set by 220 and cleared by 221, each only on status 0. A 218 snapshot also
            // overwrites it.
            case 220:
                if (((BtCodeMsg) message).getStatusCode() == 0) {
                    paused = true;
                }
                break;

            case 221:
                if (((BtCodeMsg) message).getStatusCode() == 0) {
                    paused = false;
                }
                break;

            // ready becomes true only when Wi-Fi is open with state 0 and netCollect 0; any other
            // combination clears it.
            case 217:
                BtWifiSyncMsg readyMsg = (BtWifiSyncMsg) message;
                if (readyMsg.isOpen() && readyMsg.getState() == 0 && readyMsg.getNetCollect() == 0) {
                    ready = true;
                    break;
                }
                ready = false;
                break;
            case 1012:
                BtStringMsg strMsg = (BtStringMsg) message;
                requestBuilder.parseInput(strMsg.getText());
                break;

            case 1013:
                WebRequest webRequest = (WebRequest) message;
                // Type 1030 ends a sleep: its key becomes pendingSleepId and the same message is
                // re-posted under event 1030. Any other type goes to the parser's dispatch with
                // the key, type, enabled flag and payload.
                if (webRequest.getType() == 1030) {
                    markSleepEnd(webRequest.getKey());
                    EventCentre.getInstance().attachEvent(1030, message);
                } else {
                    requestBuilder.dispatch(webRequest.getKey(), webRequest.getType(),
                            webRequest.isEnabled(), webRequest.getPayload());
                }
                break;

            // Both 1014 and 1015 take the user id, and with it currentSleepId, from the object id,
            // and the pending sleep id from the session token. Only 1015 also starts the log
            // uploads, which need the scheduler created in init.
            case 1014:
                ActorInfo actorInfo = (ActorInfo) message;
                setUserId(actorInfo.getObjectId());
                setPendingSleepId(actorInfo.getSessionToken());
                break;

            case 1015:
                ActorInfo msg = (ActorInfo) message;
                setUserId(msg.getObjectId());
                setPendingSleepId(msg.getSessionToken());
                scheduler.startLogUploads(this.context);
                break;

            case 1019:
                ObjectStartInfo objectMsg = (ObjectStartInfo) message;
                // The object id carried by the message becomes the session id for device command
                // 4, with auto-mark on.
                sendSessionStart(userId, objectMsg.getObjectId(), true);
                break;

            case 1018:
                ErrorInfo errInfo = (ErrorInfo) message;
                if (errInfo.getStatus() == 1019) {
                }
                break;

            case 1023:
                FileInfo info = (FileInfo) message;
                uploadBreathData(info);
                break;

            case 222:
                BtCollectMsg btMessage = (BtCollectMsg) message;
                // Builds the device part: each breath event becomes [start, end, type, level] in
                // the RW array, so two events give EventTotal 2 and two inner arrays. The sleep
                // part gets AHI from the ratio and the same event count.
                synchronized (sleepDataMap) {
                    ResponseHolder responseHolder = getUploadSleepData(btMessage.getTitle());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userid", btMessage.getLabel());
                        jsonObject.put("SleepId", btMessage.getTitle());
                        jsonObject.put("EventTotal", btMessage.getItems().length);
                        JSONArray jsonArray = new JSONArray();
                        for (BreathEvent bEvent : btMessage.getItems()) {
                            JSONArray array = new JSONArray();
                            array.put(bEvent.start);
                            array.put(bEvent.end);
                            array.put(bEvent.type);
                            array.put(bEvent.level);
                            jsonArray.put(array);
                        }
                        jsonObject.put("RW", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    responseHolder.setDeviceJson(jsonObject);

                    JSONObject jSleep  = responseHolder.getSleepJson();

                    if (jSleep == null){
                        jSleep = new JSONObject();
                    }

                    try {
                        jSleep.put("AHI", btMessage.getRatio());
                        jSleep.put("EventCnt", btMessage.getItems().length);
                    }catch (JSONException e){
                        LogUtil.logError("DataMonitor", e);
                    }

                    responseHolder.setSleepJson(jSleep);
                    pushSleepData(responseHolder);
                }
                break;

            case 223:
                ScoreMessage scoreMessage = (ScoreMessage) message;
                // The overall score is the plain sum of seven sub-scores; for example, 10, 15, 12,
                // 14, 20, 11 and 8 give 90. The sum and each sub-score go into the sleep part, and
                // markUserReady is called on the holder.
                int score = 0;
                score += scoreMessage.getAhiScore();
                score += scoreMessage.getDeepSleepScore();
                score += scoreMessage.getFallSleepScore();
                score += scoreMessage.getRemSleepScore();
                score += scoreMessage.getTotalSleepScore();
                score += scoreMessage.getLightSleepScore();
                score += scoreMessage.getWakeSleepScore();
                LogUtil.logError("D_TO_C_SCORE_DATA", String.format("D_TO_C_SCORE_DATA %s, score is %d", scoreMessage.getSleepId(), score));
                synchronized (sleepDataMap) {
                    ResponseHolder responseHolder = getUploadSleepData(scoreMessage.getSleepId());


                    JSONObject jsonObject = responseHolder.getSleepJson();
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    try {
                        jsonObject.put("Score", score);

                        jsonObject.put("AhiScore", scoreMessage.getAhiScore());
                        jsonObject.put("LightSleepScore", scoreMessage.getLightSleepScore());
                        jsonObject.put("DeepSleepScore", scoreMessage.getDeepSleepScore());
                        jsonObject.put("FallSleepScore", scoreMessage.getFallSleepScore());
                        jsonObject.put("WakeSleepScore", scoreMessage.getWakeSleepScore());
                        jsonObject.put("RemSleepScore", scoreMessage.getRemSleepScore());
                        jsonObject.put("TotalSleepScore", scoreMessage.getTotalSleepScore());



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    responseHolder.setSleepJson(jsonObject);
                    responseHolder.markUserReady();

                    pushSleepData(responseHolder);
                }

                break;

            case 224:
                BtSessionMsg sessionMessage = (BtSessionMsg) message;
                LogUtil.logError("D_TO_C_SENSOR_END", String.format("User is %s, sleep is %s", sessionMessage.getUserId(), sessionMessage.getSleepId()));

                JSONObject data = new JSONObject();
                try {
                    data.put("userid", sessionMessage.getUserId());
                    data.put("start", startTime);
                    data.put("end", endTime);
                    data.put("SleepId", sessionMessage.getSleepId());
                    JSONArray jsonArray = new JSONArray();
                    for (EnvPoint envSample : sessionMessage.getSegments()) {
                        JSONArray array = new JSONArray();
                        // Temperature and humidity are rounded to two decimals. For example,
                        // 23.456 becomes round(2345.6) = 2346, and 2346 / 100f = 23.46.
                        array.put(Math.round(envSample.temperature*100)/100f);
                        array.put(Math.round(envSample.humidity*100)/100f);
                        jsonArray.put(array);
                    }
                    data.put("EnvData", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The environment record becomes the extra part of this sleep's holder before the
                // push is retried.
                synchronized (sleepDataMap) {
                    ResponseHolder responseHolder = getUploadSleepData(sessionMessage.getSleepId());
                    responseHolder.setExtraJson(data);
                    pushSleepData(responseHolder);

                }

                break;

            case 218:
                BtDeviceInfoMsg ack = (BtDeviceInfoMsg) message;
                // A device snapshot overwrites every status flag through applyStatus.
                applyStatus(ack);
                break;

            case 1017:
                WebSleepDataEvent logEvent = (WebSleepDataEvent) message;
                break;

            case 1025:
                WebSleepAssessEvent sleepAssessEvent = (WebSleepAssessEvent) message;
                break;
        }
        return false;
    }
    /**
     * Only a holder whose isComplete returns true is handed to a new BackgroundTask; until then
     * each part that arrives just logs. Because it is synchronized on this manager, it runs one at
     * a time with the other synchronized methods here.
     */
    private synchronized void pushSleepData(ResponseHolder uploadedSleepData){
        LogUtil.logInfo("DataMonitor", "attempt push sleep data");
        if (!uploadedSleepData.isComplete()) {
            LogUtil.logInfo("DataMonitor", "sleep data not ready");
            return;
        }

        new BackgroundTask(this).execute(uploadedSleepData);

    }

    /**
     * Reads the three stored parts of one cached sleep and posts each non-empty part to its class,
     * SleepRecord, Environment or SleepEvent. Each post gets a callback holding the sleep id. When
     * all three parts are empty, the score is sent straight away.
     */
    public synchronized void pushPreSleepData(String sleepId){
        LogUtil.logInfo("DataMonitor", "attempt push pre sleep data");
        SleepPushStore pushDao = new SleepPushDao(context);
        LogUtil.logInfo("DataMonitor", "attempt get pre sleep data");

        String stage = pushDao.queryField(sleepId, "sleepStage");
        LogUtil.logInfo("DataMonitor", "stage:" + stage);
        String sensor = pushDao.queryField(sleepId, "sensor");
        LogUtil.logInfo("DataMonitor", "sensor:" + sensor);
        String event = pushDao.queryField(sleepId, "breathEvent");
        LogUtil.logInfo("DataMonitor", "event:" + event);
        pushDao.reset();

        if (!TextUtils.isEmpty(stage)){
            HttpApiImpl.getInstance().requestWithJson(HttpApiImpl.API_URL + "/classes" + "/SleepRecord", stage, 1, new SleepRecordCallback(this, sleepId));

        }

        if (!TextUtils.isEmpty(sensor)){
            HttpApiImpl.getInstance().requestWithJson(HttpApiImpl.API_URL + "/classes" + "/Environment", sensor, 1, new EnvironmentCallback(this, sleepId));
        }

        if (!TextUtils.isEmpty(event)){
            HttpApiImpl.getInstance().requestWithJson(HttpApiImpl.API_URL + "/classes" + "/SleepEvent", event, 1, new SleepEventCallback(this, sleepId));
        }

        if (TextUtils.isEmpty(sensor) && TextUtils.isEmpty(event) && TextUtils.isEmpty(stage)){
            pushSleepAssessment(sleepId);
        }
    }


    /**
     * Blanks one stored field for the sleep, then tries the score upload. That upload goes ahead
     * only once all three part fields equal the empty string.
     */
    synchronized void clearPreSleepData(String columnField, String sleepId){
        LogUtil.logInfo("DataMonitor", "attempt clear " + columnField + " from sleepId " + sleepId);
        SleepPushStore pushDao = new SleepPushDao(context);
        int result = pushDao.updateField(sleepId, columnField, "");
        LogUtil.logInfo("DataMonitor", "update result:" + result);
        pushDao.reset();
        pushSleepAssessment(sleepId);
    }

    /**
     * The score goes to the sleep's SleepAssessment record only when sleepStage, breathEvent and
     * sensor all equal the empty string. A null from queryField fails equalsIgnoreCase, so a sleep
     * with no stored row sends nothing. The ResendCallback receives the sleep id.
     */
    private synchronized void pushSleepAssessment(String sleepId){
        LogUtil.logInfo("DataMonitor", "attempt push SleepAssessment data");
        SleepPushStore pushDao = new SleepPushDao(context);
        if ("".equalsIgnoreCase(pushDao.queryField(sleepId, "sleepStage"))){
            LogUtil.logInfo("DataMonitor", "sleep stage data is null");
            if ("".equalsIgnoreCase(pushDao.queryField(sleepId, "breathEvent"))){
                LogUtil.logInfo("DataMonitor", "breath event data is null");
                if ("".equalsIgnoreCase(pushDao.queryField(sleepId, "sensor"))){
                    LogUtil.logInfo("DataMonitor", "sensor data is null");
                    String url = HttpApiImpl.API_URL + "/classes/SleepAssessment/" + sleepId;
                    String data = pushDao.queryField(sleepId, "sleepScore");
                    LogUtil.logInfo("DataMonitor", "get score data:" + data);
                    pushDao.reset();
                    HttpApiImpl.getInstance().requestWithJson(url, data, 2, new ResendCallback(this, sleepId));
                }
            }
        }
    }

    /**
     * Drives the queue of cached sleeps. It deletes the given sleep from the store when the id is
     * non-null, then pushes the first remaining sleep, if there is one. Passing null just starts
     * the queue without deleting anything.
     */
    public synchronized void pushNextSleepData(String sleepId){
        SleepPushStore pushDao = new SleepPushDao(context);
        if (sleepId != null){
            LogUtil.logInfo("DataMonitor", "delete sleepId:" + sleepId + "from db");
            long ret = pushDao.deleteBySleepId(sleepId);
            LogUtil.logInfo("DataMonitor", "onSuccess: delete ret:" + ret);
        }

        String nextSleepId = pushDao.queryFirstSleepId();
        pushDao.reset();
        if (nextSleepId == null){
            LogUtil.logInfo("DataMonitor", "no sleep data cache need to push");
        }else{
            LogUtil.logInfo("DataMonitor", "sleepId:" + nextSleepId + "need to push");
            pushPreSleepData(nextSleepId);
        }
    }

    /**
     * After a successful score push, the sleep is deleted from the store and the next cached sleep
     * is started, both through pushNextSleepData.
     */
    final void onPushSuccess(String sleepId){
        LogUtil.logInfo("DataMonitor", "push SleepAssessment data success");
        pushNextSleepData(sleepId);
    }

    /**
     * Inserts the holder into the push store under its tag. The row id that insertSleep returns is
     * only logged.
     */
    void saveSleepDataToDb(ResponseHolder data){
        LogUtil.logInfo("DataMonitor", "attempt push sleep data to db");
        SleepPushStore pushDao = new SleepPushDao(context);
        long ret = pushDao.insertSleep(data.getTag(), data);
        LogUtil.logInfo("DataMonitor", "pushSleepData2Db: ret " + ret);
        pushDao.reset();
    }


    /**
     * Creates a holder the first time a sleep id is seen and returns that same holder afterwards,
     * so parts from separate events land together.
     */
    private synchronized ResponseHolder getUploadSleepData(String sleepId) {
        if (!sleepDataMap.containsKey(sleepId)) {
            sleepDataMap.put(sleepId, new ResponseHolder(sleepId));
        }
        LogUtil.logInfo("DataMonitor", "getUploadSleepData: mUploadSleepDatas size is" + sleepDataMap.size());
        return sleepDataMap.get(sleepId);
    }

    /**
     * Overwrites every state flag from the device snapshot. An empty serial number or version, or
     * a negative device code, keeps the value held before. The serial number and version must be
     * non-null, since isEmpty is called on them.
     */
    public void applyStatus(BtDeviceInfoMsg message) {

        paused = message.isUpdating();
        monitoring = message.isSleepStart();
        collecting = message.isBreathStart();
        assessing = message.isSensor();
        // Here ready depends only on getNetEnable being 0. The 217 event instead checks the open,
        // state and netCollect values.
        ready = (message.getNetEnable() == 0);
        // sensorOk is true only when the battery status is exactly 2.
        sensorOk = (message.getBatteryStatus() == 2);

        if (!message.getSerialNo().isEmpty())
            setDeviceSn(message.getSerialNo());
        if (!message.getVersion().isEmpty())
            setAlternateId(message.getVersion());
        if(message.getDeviceCode() >= 0)
            setSensorRate(message.getDeviceCode());
    }

    /**
     * Only records the key as the pending sleep id.
     */
    private void markSleepEnd(String key) {
        setPendingSleepId(key);
    }



    private String sessionToken = new String();

    private String userId = new String();

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setSessionToken(String token) {
        sessionToken = token;
    }

    /**
     * Also sets currentSleepId, so later 212 packets carry this id in their userid field.
     */
    public void setUserId(String id) {
        this.userId = id;
        currentSleepId = id;
    }

    private String pendingSleepId = new String();

    public void setPendingSleepId(String id) {
        pendingSleepId = id;
    }

    private boolean paused = false;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getAlternateId() {
        return alternateId;
    }

    public void setAlternateId(String alternateId) {
        this.alternateId = alternateId;
    }

    public void setSensorRate(int sensorRate) {
        this.sensorRate = sensorRate;

    }

}

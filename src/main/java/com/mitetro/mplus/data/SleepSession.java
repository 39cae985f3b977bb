/*
 * Keeps one shared snapshot of the connected device and its sleep session, reached through
 * getInstance. Bluetooth messages refresh it through applyWifiSync, applyDeviceInfo and
 * updateFromDeviceInfo, each of which also sets syncState to 2. isValid and isCompleted read
 * fields that these methods and reset write, and setReportBinder forwards values into
 * SleepDataManager. The parcel form carries most fields but not sourceType, lastResult, reportFile
 * or reportBinder.
 */
package com.mitetro.mplus.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitetro.mplus.bt.event.BtDeviceInfoMsg;
import com.mitetro.mplus.bt.event.BtWifiSyncMsg;
import com.mitetro.mplus.data.model.OtaInfoModel;
import com.mitetro.mplus.data.model.VersionCheckModel;
import com.mitetro.mplus.service.SleepDataManager;

public class SleepSession implements Parcelable {

    private static SleepSession instance;

    /**
     * Creates the instance lazily under the class lock; after setInstance(null) the next call
     * builds a fresh one.
     */
    public static synchronized SleepSession getInstance() {
        if (instance == null) {
            instance = new SleepSession();
        }

        return instance;
    }

    public static synchronized void setInstance(SleepSession instance) {
        SleepSession.instance = instance;
    }

    /**
     * Leaves both checks true: completed true, quality 0 and duration 0 satisfy isValid, and
     * status 2 satisfies isCompleted, while lastResult becomes -1. Device fields and syncState are
     * not touched, and unlike the apply methods this one does not take the instance lock.
     */
    public void reset() {
        status = 2;
        completed = true;
        quality = 0;
        duration = 0;
        lastResult = -1;
    }

    /**
     * Maps the wifi message onto duration, quality, completed and summary, all of which isValid
     * reads. A state of 0, a net collect of 0 and open true make isValid return true; any non-zero
     * state makes it false.
     */
    public synchronized void applyWifiSync(BtWifiSyncMsg msg) {
        syncState = 2;
        duration = msg.getState();
        quality = msg.getNetCollect();
        completed = msg.isOpen();
        summary = msg.getSsid();
    }

    /**
     * Copies the device message into the session, including quality from getNetEnable. Because
     * applyWifiSync also writes quality, whichever of the two ran last decides that part of
     * isValid.
     */
    public synchronized void applyDeviceInfo(BtDeviceInfoMsg msg) {
        syncState = 2;
        stage = msg.getBatteryLevel();
        status = msg.getBatteryStatus();
        name = msg.getName();
        addr = msg.getAddr();
        startTime = msg.getSleepId();
        endTime = msg.getUserId();
        quality = msg.getNetEnable();
        remark = msg.getRomVer();
        flagged = msg.isUpdating();
        breathStart = msg.isBreathStart();
        realtimeStart = msg.isRealtimeStart();
        sensor = msg.isSensor();
        sleepStart = msg.isSleepStart();
        serialNo = msg.getSerialNo();
        version = msg.getVersion();
        sourceType = msg.getExt();

        // A negative device code keeps the earlier score: with score 3, a code of -1 leaves 3,
        // while a code of 0 replaces it.
        if (msg.getDeviceCode() >= 0) {
            score = msg.getDeviceCode();
        }
    }

    /**
     * Same copy as applyDeviceInfo except that quality is left alone, so a value from an earlier
     * wifi sync survives.
     */
    public synchronized void updateFromDeviceInfo(BtDeviceInfoMsg msg) {
        syncState = 2;
        stage = msg.getBatteryLevel();
        status = msg.getBatteryStatus();
        name = msg.getName();
        addr = msg.getAddr();
        startTime = msg.getSleepId();
        endTime = msg.getUserId();
        remark = msg.getRomVer();
        flagged = msg.isUpdating();
        breathStart = msg.isBreathStart();
        realtimeStart = msg.isRealtimeStart();
        sensor = msg.isSensor();
        sleepStart = msg.isSleepStart();
        serialNo = msg.getSerialNo();
        version = msg.getVersion();
        sourceType = msg.getExt();

        if (msg.getDeviceCode() >= 0) {
            score = msg.getDeviceCode();
        }
    }

    public boolean isValid() {
        return completed && quality == 0 && duration == 0;
    }

    /**
     * Stores the model first, then pushes its version number into SleepDataManager as the token
     * and its md5 as the server URL. A null argument throws NullPointerException after the field
     * is already null.
     */
    public void setReportBinder(VersionCheckModel reportBinder) {
        this.reportBinder = reportBinder;
        SleepDataManager.getInstance().setToken(reportBinder.getVersionNo());
        SleepDataManager.getInstance().setServerUrl(reportBinder.getMd5());
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Defaults to 0, and a session rebuilt from a parcel also reads 0 because writeToParcel skips
     * it.
     */
    private int sourceType = 0;

    public int getLastResult() {
        return lastResult;
    }

    public void setLastResult(int lastResult) {
        this.lastResult = lastResult;
    }

    /**
     * 0 on a new instance and -1 after reset; not carried through the parcel.
     */
    private int lastResult;

    private OtaInfoModel reportFile;

    public OtaInfoModel getReportFile() {
        return reportFile;
    }

    public void setReportFile(OtaInfoModel reportFile) {
        this.reportFile = reportFile;
    }

    /**
     * Checks status alone, independent of the completed field that isValid reads.
     */
    public boolean isCompleted() {
        return status == 2;
    }

    private VersionCheckModel reportBinder;
    private String startTime;
    private String endTime;
    private boolean realtimeStart = false;
    private boolean sleepStart = false;
    private boolean breathStart = false;
    private boolean sensor = false;
    private String remark;
    private boolean flagged;

    public void setRealtimeStart(boolean realtimeStart) {
        this.realtimeStart = realtimeStart;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isDone() {
        return sleepStart;
    }

    public void setSleepStart(boolean sleepStart) {
        this.sleepStart = sleepStart;
    }

    public void setBreathStart(boolean breathStart) {
        this.breathStart = breathStart;
    }

    private int syncState = 1;

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    private String serialNo;
    private String name;
    private String addr;
    private String version;
    private int score;
    private int stage;
    private boolean completed = false;
    private int duration;
    private int quality;
    private int status;
    private String summary;

    public String getVersion() {
        return version;
    }

    public int getStage() {
        return stage;
    }

    public SleepSession() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeByte((byte) (this.realtimeStart ? 1 : 0));
        dest.writeByte((byte) (this.sleepStart ? 1 : 0));
        dest.writeByte((byte) (this.breathStart ? 1 : 0));
        dest.writeByte((byte) (this.sensor ? 1 : 0));
        dest.writeInt(this.syncState);
        dest.writeString(this.serialNo);
        dest.writeString(this.name);
        dest.writeString(this.addr);
        dest.writeString(this.version);
        dest.writeInt(this.score);
        dest.writeByte((byte) (this.completed ? 1 : 0));
        dest.writeInt(this.duration);
        dest.writeInt(this.quality);
        dest.writeString(this.summary);
        dest.writeInt(this.status);
        dest.writeInt(this.stage);
        dest.writeString(this.remark);
        dest.writeByte((byte) (this.flagged ? 1 : 0));
    }

    /**
     * Field initializers run before this body, so the fields not in the parcel end up as
     * sourceType 0, lastResult 0 and null models.
     */
    protected SleepSession(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.realtimeStart = in.readByte() != 0;
        this.sleepStart = in.readByte() != 0;
        this.breathStart = in.readByte() != 0;
        this.sensor = in.readByte() != 0;
        this.syncState = in.readInt();
        this.serialNo = in.readString();
        this.name = in.readString();
        this.addr = in.readString();
        this.version = in.readString();
        this.score = in.readInt();
        this.completed = in.readByte() != 0;
        this.duration = in.readInt();
        this.quality = in.readInt();
        this.summary = in.readString();
        this.status = in.readInt();
        this.stage = in.readInt();
        this.remark = in.readString();
        this.flagged = in.readByte() != 0;
    }

    public static final Creator<SleepSession> CREATOR = new SleepSessionCreator();
}

/*
 * Snapshot of a device status report: the constructor copies every value out of a DeviceInfoMsg at
 * once, and the fields are only read afterwards through getters. All fields are primitives or
 * strings, so later changes to the source object are not reflected here. The snapshot holds
 * session flags (sleep, realtime, breath, sensor), battery values, identity strings, network and
 * firmware fields.
 */
package com.mitetro.mplus.bt.event;

import com.mitetro.mplus.protocol.DeviceInfoMsg;

public class BtDeviceInfoMsg extends BtMessage {
    private int batteryLevel;
    private int batteryStatus;
    private boolean breathStart;
    private int deviceCode;
    private boolean realtimeStart;
    private boolean sensor;
    private boolean sleepStart;
    private String addr;
    private String name;
    private String serialNo;
    private String sleepId;
    private String userId;
    private String version;
    private int netEnable;
    private String romVer;
    private boolean updating;
    private int ext;

    public BtDeviceInfoMsg(DeviceInfoMsg deviceInfoMsg) {
        this.sleepStart = deviceInfoMsg.isSleepEnabled();
        this.realtimeStart = deviceInfoMsg.isRealtime();
        this.breathStart = deviceInfoMsg.isBreath();
        this.batteryLevel = deviceInfoMsg.getBatteryLevel();
        this.batteryStatus = deviceInfoMsg.getBatteryStatus();
        this.sensor = deviceInfoMsg.isSensor();
        this.addr = deviceInfoMsg.getAddress();
        this.name = deviceInfoMsg.getName();
        this.serialNo = deviceInfoMsg.getSerialNo();
        this.version = deviceInfoMsg.getVersion();
        // deviceCode comes from the source's getCode and is separate from the dispatch code that
        // BtMessage holds and EventCentre sets.
        this.deviceCode = deviceInfoMsg.getCode();
        this.userId = deviceInfoMsg.getUserId();
        this.sleepId = deviceInfoMsg.getSleepId();
        this.netEnable = deviceInfoMsg.getNetEnable();
        // isUpdating returns the source's isUploadRom value; the source has no getter of the same
        // name behind it.
        this.updating = deviceInfoMsg.isUploadRom();
        this.romVer = deviceInfoMsg.getRomVersion();
        // ext holds the source's getProgress value and is read back only through getExt.
        this.ext = deviceInfoMsg.getProgress();
    }

    public int getNetEnable() {
        return this.netEnable;
    }

    public String getRomVer() {
        return this.romVer;
    }

    public boolean isUpdating() {
        return this.updating;
    }

    public String getSleepId() {
        return this.sleepId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getAddr() {
        return this.addr;
    }

    public String getName() {
        return this.name;
    }

    public boolean isSleepStart() {
        return this.sleepStart;
    }

    public boolean isRealtimeStart() {
        return this.realtimeStart;
    }

    public boolean isBreathStart() {
        return this.breathStart;
    }

    public boolean isSensor() {
        return this.sensor;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public int getBatteryStatus() {
        return this.batteryStatus;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getVersion() {
        return this.version;
    }

    public int getDeviceCode() {
        return this.deviceCode;
    }

    public int getExt() {
        return this.ext;
    }

    @Override // java.lang.Object
    public String toString() {
        // The labels in this log string differ from the field names, for example _add for addr,
        // _batteryStatu for batteryStatus and _code for deviceCode, and ext is not printed.
        return "btDeviceSynchronous{_bSleepStart=" + this.sleepStart + ", _bRealtimeStart=" + this.realtimeStart + ", _bBreathStart=" + this.breathStart + ", _bSensor=" + this.sensor + ", _batteryLevel=" + this.batteryLevel + ", _batteryStatu=" + this.batteryStatus + ", _add='" + this.addr + "', _name='" + this.name + "', _serialno='" + this.serialNo + "', _version='" + this.version + "', _code=" + this.deviceCode + ", mUserId='" + this.userId + "', mSleepId='" + this.sleepId + "', mRomVer='" + this.romVer + "', mIsUpdating=" + this.updating + ", mNetEnable=" + this.netEnable + "}";
    }
}

/*
 * Decodes a device's self-description from the JSON text of the inherited payload into capability
 * flags, battery figures, identifiers and firmware upload fields. parse() first runs the base
 * parse and ignores its result, then copies each key only when it is present, so absent keys keep
 * the field's current value (false, 0 or null on a fresh object). A value of the wrong type raises
 * JSONException, which is logged and turns the result into false. Callers read the outcome through
 * the getters once parse() returns true.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoMsg extends BaseMsg {
    private String address;
    private String name;

    //是否具备睡眠功能
    private boolean sleepEnabled;

    private boolean realtime;

    private boolean breath;

    private boolean sensor;

    /**
     * Raw integer from "BatteryLevel"; no range check is made, so any int the device sends is kept
     * as is.
     */
    private int batteryLevel;

    private int batteryStatus;

    private String version;
    private String serialNo;
    private int code;

    private String userId;
    private boolean uploadRom;
    private String romVersion;
    private String sleepId;
    /**
     * Read with getInt, so a JSON boolean here throws instead of converting; an absent key leaves
     * 0.
     */
    private int netEnable;
    /**
     * Filled from the short key "prog", not "progress", so a payload using the longer name leaves
     * this at its old value.
     */
    private int progress;

    public int getNetEnable() {
        return netEnable;
    }

    public String getSleepId() {
        return sleepId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }


    public String getName() {
        return name;
    }


    public boolean isSleepEnabled() {
        return sleepEnabled;
    }


    public boolean isRealtime() {
        return realtime;
    }


    public boolean isBreath() {
        return breath;
    }

    @Override
    public boolean parse() {
        super.parse();
        boolean isSucsess = true;
        try {
            // Text that is not a JSON object throws here, before any field is touched, so nothing
            // changes and false is returned.
            JSONObject obj = new JSONObject(payload.toString());
            if (obj.has("Sleep")) {
                // getBoolean accepts a JSON boolean or the strings "true"/"false" in any case; any
                // other value throws and skips every later key.
                sleepEnabled = obj.getBoolean("Sleep");
            }
            if (obj.has("Realtime")) {
                realtime = obj.getBoolean("Realtime");
            }
            if (obj.has("Breath")) {
                breath = obj.getBoolean("Breath");
            }
            if (obj.has("Sensor")) {
                setSensor(obj.getBoolean("Sensor"));
            }
            // The address comes from the short key "add".
            if (obj.has("add")) {
                address = obj.getString("add");
            }
            if (obj.has("name")) {
                name = obj.getString("name");
            }
            if (obj.has("BatteryLevel")) {
                setBatteryLevel(obj.getInt("BatteryLevel"));
            }
            // The key is spelled "BatteryStatu" and keys are case-sensitive, so a payload sending
            // "BatteryStatus" is silently skipped.
            if (obj.has("BatteryStatu")) {
                setBatteryStatus(obj.getInt("BatteryStatu"));
            }

            if (obj.has("serialno")) {
                setSerialNo(obj.getString("serialno"));
            }
            if (obj.has("version")) {
                setVersion(obj.getString("version"));
            }
            if (obj.has("code")) {
                setCode(obj.getInt("code"));
            }
            if (obj.has("userId")) {
                this.userId = obj.getString("userId");
            }
            if (obj.has("sleepId")) {
                this.sleepId = obj.getString("sleepId");
            }
            if (obj.has("netEnable")) {
                this.netEnable = obj.getInt("netEnable");
            }
            if (obj.has("RomVer")) {
                romVersion = obj.getString("RomVer");
            }
            if (obj.has("uploadRom")) {
                uploadRom = obj.getBoolean("uploadRom");
            }
            if (obj.has("prog")) {
                progress = obj.getInt("prog");
            }

        } catch (JSONException e) {
            // Fields assigned before the failing key keep their new values, so a reused instance
            // can hold a mix of old and new data.
            LogUtil.logError("DToCSynDeviceInfo", e.getMessage());
            isSucsess = false;
        }
        return isSucsess;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public boolean isUploadRom() {
        return uploadRom;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSensor() {
        return sensor;
    }

    public void setSensor(boolean sensor) {
        this.sensor = sensor;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public int getProgress() {
        return progress;
    }
}

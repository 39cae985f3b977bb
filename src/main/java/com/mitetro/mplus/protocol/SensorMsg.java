/*
 * Reads temperature and humidity as floats from the payload's JSON text, after running the base
 * parse and ignoring its result. Missing keys leave the value at 0 or at its previous reading, and
 * a non-numeric value is logged and makes parse() return false.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorMsg extends BaseMsg {

    //温度
    private float temp;

    //湿度
    private float humidity;

    @Override
    public boolean parse() {
        super.parse();

        boolean isSucsess = true;
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            if (jsonObject.has("temp")) {
                // getDouble also accepts numeric strings such as "23.5"; the float cast drops
                // precision beyond about seven digits.
                setTemp((float) jsonObject.getDouble("temp"));
            }
            if (jsonObject.has("humidity")) {
                setHumidity((float) jsonObject.getDouble("humidity"));
            }
        } catch (JSONException e) {
            LogUtil.logError("DToCSensorMsg", e.getMessage());
            isSucsess = false;
        }
        return isSucsess;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }
}

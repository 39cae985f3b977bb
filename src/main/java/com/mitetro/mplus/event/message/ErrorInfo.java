/*
 * Holds an error reported in a JSON message. parse logs the raw string, then copies the code key
 * into code2 and the error key into error.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo extends WebEvent {
    /**
     * status is set only through setStatus; parse never touches it.
     */
    private int status;
    private int code2;
    private String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode2() {
        return code2;
    }

    public void setCode2(int code2) {
        this.code2 = code2;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void parse(String jsonstr) {
        LogUtil.logInfo("webRcvErrorMsg", jsonstr);
        JSONObject jobj;
        try {
            jobj = new JSONObject(jsonstr);
            if (jobj.has("code")) {
                // code is read as an int, so a value that is not numeric throws and the error key
                // is never read.
                setCode2(jobj.getInt("code"));
            }
            if (jobj.has("error")) {
                setError(jobj.getString("error"));
            }

        } catch (JSONException e) {
            // A parse failure is printed and swallowed, leaving code2 at 0 and error null unless
            // they were set earlier.
            e.printStackTrace();
        }
    }
}

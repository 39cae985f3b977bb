package com.mitetro.mplus.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error report (chunk 1), sent for a frame the parser rejects: {"msg":"...","code":<code of the message in progress, 200 when none>}.
 */
public class ErrorReport implements ContentSource {
    private String msg;
    private int code;

    public ErrorReport(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    @Override
    public String getContent() {
        try {
            return new JSONObject()
                    .put("msg", msg)
                    .put("code", code).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}

/*
 * Turns an OtaInfoModel into the OTA command payload by copying eleven of its getters into one
 * JSON object. The text reflects whatever the model returns at the moment getContent runs.
 */
package com.mitetro.mplus.protocol;

import com.mitetro.mplus.data.model.OtaInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OTA update (command 17), with the keys of the server's OTA answer: {"OTAtype","startVer","endVer",
 * "patchURL","MD5","size","StartAppVer","EndAppVer","AppPatchURL","AppMD5","AppSize"}; sizes are
 * numbers, the rest strings.
 */
public class RecordRequest implements ContentSource {
    private OtaInfoModel record;

    public RecordRequest(OtaInfoModel record) {
        this.record = record;
    }

    @Override
    public String getContent() {
        try {
            // Key spelling and case vary (OTAtype, startVer, StartAppVer) and are sent exactly as
            // written here. A getter that returns null drops its key, because put with a null
            // value removes it.
            return new JSONObject()
                    .put("OTAtype", record.getOtaType())
                    .put("startVer", record.getStartVer())
                    .put("endVer", record.getEndVer())
                    .put("patchURL", record.getPatchUrl())
                    .put("MD5", record.getMd5())
                    .put("size", record.getRomSize())
                    .put("StartAppVer", record.getStartAppVer())
                    .put("EndAppVer", record.getEndAppVer())
                    .put("AppPatchURL", record.getAppPatchUrl())
                    .put("AppMD5", record.getAppMd5())
                    .put("AppSize", record.getAppSize()).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}

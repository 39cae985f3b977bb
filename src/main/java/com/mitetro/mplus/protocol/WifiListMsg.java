/*
 * Turns the "wifilist" array in the payload's JSON text into BtScanResult entries, held in a list
 * that getWifiList() returns directly. Each element must carry SSID, BSSID, capa and level; one
 * missing or wrongly typed key stops the loop with a logged JSONException and false.
 */
package com.mitetro.mplus.protocol;

import java.util.ArrayList;

import com.mitetro.mplus.bt.event.BtScanResult;
import com.mitetro.mplus.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiListMsg extends BaseMsg {

    /**
     * parse() never clears this list, so each call appends to entries from earlier calls, and a
     * failed parse leaves the entries added before the error.
     */
    private ArrayList<BtScanResult> wifiList = new ArrayList<>();

    public ArrayList<BtScanResult> getWifiList() {
        return wifiList;
    }

    @Override
    public boolean parse() {
        super.parse();
        boolean isSucsess = true;
        try {
            JSONObject jsonObject = new JSONObject(payload.toString());
            if (jsonObject.has("wifilist")) {
                JSONArray array = jsonObject.getJSONArray("wifilist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    BtScanResult scanResult = new BtScanResult();
                    // SSID goes into address and BSSID into name, so readers of these results must
                    // use the fields that way.
                    scanResult.address = jsonObject1.getString("SSID");
                    scanResult.name = jsonObject1.getString("BSSID");
                    scanResult.type = jsonObject1.getString("capa");
                    scanResult.rssi = jsonObject1.getInt("level");
                    wifiList.add(scanResult);
                }
            }
        } catch (JSONException e) {
            LogUtil.logError("DToCSearchWifiMsg", e.getMessage());
            isSucsess = false;
        }
        return isSucsess;
    }
}

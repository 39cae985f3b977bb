/*
 * Reads a push target from the "result" object: its url, its urlType and a read flag normalised to
 * the strings "1" or "0".
 */
package com.mitetro.mplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUrlModel extends BaseWebModel {
	private String url;
	private String pushRead;
	private String urlType;
	@Override
	public void parseResponse(String response) {
		try {
			JSONObject respJson = new JSONObject(response);
			if (respJson.has("result")) {
				JSONObject jsonObject = respJson.getJSONObject("result");
				if (jsonObject.has("url")) {
					url = jsonObject.getString("url");
				}
				if(jsonObject.has("pushRead")){
					String temp = jsonObject.getString("pushRead");
					// The match ignores case: "TRUE" or "1" gives "1", while "false", "yes" or any
					// other text gives "0".
					if("true".equalsIgnoreCase(temp)||"1".equalsIgnoreCase(temp)){
						pushRead = "1";
					} else {
						pushRead = "0";
					}
				} else {
					// Without a result object this branch is never reached, and the flag stays
					// null rather than "0".
					pushRead = "0";
				}
				if(jsonObject.has("urlType")){
					urlType = jsonObject.getString("urlType");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getPushRead() {
		return pushRead;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

/*
 * Parses a response string into a StringResult holding its code (-1000 when missing). Only on code
 * 0 does it also hold the "ext" object, which can still be null. onFailed does nothing here, so a
 * failure produces no result.
 */
package cn.egame.terminal.snsforgame.ui;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringResponseParser implements AsyncCallback {
	@Override
	public Object doInBackground(Object str) throws JSONException {
		return parseResponse((String) str);
	}

	public StringResult parseResponse(String str) throws JSONException {
		StringResult result = new StringResult(this);
		JSONObject json = new JSONObject(str);
		result.code = json.optInt("code", -1000);
		if (result.code == 0) {
			result.ext = json.optJSONObject("ext");
		}
		return result;
	}

	@Override
	public void onFailed(RequestError error) {
	}
}

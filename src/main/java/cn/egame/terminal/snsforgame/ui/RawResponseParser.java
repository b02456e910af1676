/*
 * Keeps the response text unchanged in a RawResult, beside its parsed "code", which defaults to
 * -1000. On failure the code is also -1000, and rawText holds the error's localized message
 * instead.
 */
package cn.egame.terminal.snsforgame.ui;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RawResponseParser implements AsyncCallback {
	@Override
	public Object doInBackground(Object json) throws JSONException {
		return parseRaw((String) json);
	}

	public RawResult parseRaw(String json) throws JSONException {
		RawResult result = new RawResult(this);
		JSONObject oj = new JSONObject(json);
		result.code = oj.optInt("code", -1000);
		result.rawText = json;
		return result;
	}

	@Override
	public void onFailed(RequestError error) {
		RawResult result = new RawResult(this);
		result.code = -1000;
		result.rawText = error.getLocalizedMessage();
		onResult(result);
	}
}

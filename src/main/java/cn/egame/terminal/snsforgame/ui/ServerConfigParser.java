/*
 * Reads server configuration from a response string. The code defaults to -1000, and "server_path"
 * and "git" are read from "ext" only when the code is 0. Any other code leaves serverPath null and
 * git 0, and a failed request delivers code -1000.
 */
package cn.egame.terminal.snsforgame.ui;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServerConfigParser implements AsyncCallback {
	@Override
	public Object doInBackground(Object json) throws JSONException {
		return parseServerConfig((String) json);
	}

	public ServerConfigResult parseServerConfig(String json)
			throws JSONException {
		ServerConfigResult result = new ServerConfigResult(this);
		JSONObject ojb = new JSONObject(json);
		result.code = ojb.optInt("code", -1000);
		if (result.code == 0) {
			JSONObject ext = ojb.optJSONObject("ext");
			result.serverPath = ext.optString("server_path");
			result.git = ext.optInt("git");
		}
		return result;
	}

	@Override
	public void onFailed(RequestError error) {
		ServerConfigResult result = new ServerConfigResult(this);
		result.code = -1000;
		onResult(result);
	}
}

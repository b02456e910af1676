/*
 * Wraps an HttpRequest built at construction from either a single key/value pair or a list of
 * pairs. As an AsyncCallback, it turns the raw response string into its integer "code". parseCode
 * returns -1 when "code" is missing and throws JSONException when the text is not a JSON object.
 */
package cn.egame.terminal.snsforgame.ui;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest implements AsyncCallback{
	private HttpRequest request;

	@Override
	public Object doInBackground(Object httpResult) throws JSONException {
		return parseCode((String) httpResult);
	}

	public BaseRequest(String key, String wwwid) {
		List<BasicNameValuePair> nvpsOne = new ArrayList<BasicNameValuePair>();
		nvpsOne.add(new BasicNameValuePair(key, wwwid));
		request = new HttpRequestBuilder().setParams(nvpsOne).build();
	}

	public BaseRequest(List nvps) {
		request = new HttpRequestBuilder().setParams(nvps).build();
	}

	public HttpRequest getRequest() {
		return request;
	}

	public Integer parseCode(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		int code = json.optInt("code", -1);
		return code;
	}

}

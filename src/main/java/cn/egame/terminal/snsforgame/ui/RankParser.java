/*
 * Parses a rank response into a RankResult. The code comes from "code" (-1000 when missing), and
 * rank is a RankItem built from "ext"; a missing "ext" throws JSONException. A failed request
 * delivers code -1000 with a null rank through onResult.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.RankItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户排行解析
 */
public abstract class RankParser implements AsyncWorker {

	@Override
	public Object doInBackground(Object json) throws JSONException {
		return parseRank((JSONObject)json);
	}

	public RankResult parseRank(JSONObject json) throws JSONException {
		RankResult result = new RankResult(this);
		result.code = json.optInt("code", -1000);

		JSONObject ext = json.getJSONObject("ext");
		result.rank = new RankItem(ext);
		return result;
	}

	@Override
	public void onFailed(RequestError error) {
		RankResult result = new RankResult(this);
		result.code = -1000;
		onResult(result);
	}
}

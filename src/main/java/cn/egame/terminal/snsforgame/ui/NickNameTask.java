/*
 * Parses a nickname response string into a NickNameResult. When the request fails, it still
 * delivers a result through onSuccess.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.NickNameItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NickNameTask implements AsyncCallback{

	@Override
	public Object doInBackground(Object args) throws JSONException {
		return parseNickName((String)args);
	}

	public NickNameResult parseNickName(String text) throws JSONException {
		NickNameResult res = new NickNameResult(this);
		Logger.log("SNS_SDK",text);
		JSONObject json = new JSONObject(text);
		res.code = json.optInt("code", -1000);
		// Only code 0 fills nickName. It reads is_new_user from ext, where 1 means true, and the
		// user fields from ext.ref_user; a missing id gives -1.
		if(res.code == 0){
			res.nickName = new NickNameItem();
			JSONObject objExt = json.optJSONObject("ext");
			res.nickName.isNewUser = (1 == objExt.optInt("is_new_user",0))?true : false;
			JSONObject objRefUser = objExt.optJSONObject("ref_user");
			res.nickName.userId = objRefUser.optInt("id",-1);
			res.nickName.nickName = objRefUser.optString("nickname");
			res.nickName.avatarUrl = objRefUser.optString("head_url");
			res.nickName.phoneNumber = objRefUser.optString("phone");
			res.nickName.status = objRefUser.optInt("status");

		}
		return res;
	}

	@Override
	public void onFailed(RequestError err) {
		Logger.log("SNS_SDK",err.getLocalizedMessage());
		// A failure becomes a result with code -1000, the same value a response without a code
		// gets.
		NickNameResult args = new NickNameResult(this);
		args.code = -1000;
		onSuccess(args);
	}

}

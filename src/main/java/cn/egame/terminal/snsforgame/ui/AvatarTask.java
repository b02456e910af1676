/*
 * Abstract AsyncWorker whose background step reads an avatar string from a JSONObject via
 * UserItemFactory; a failure is only logged, and subclasses supply the remaining callbacks.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.factory.UserItemFactory;

import org.json.JSONObject;

public abstract class AvatarTask implements AsyncWorker {
   	@Override
   	public Object doInBackground(Object mExtra){
		// The payload must be a JSONObject; any other type fails the cast with a
		// ClassCastException.
		return parseAvatar((JSONObject) mExtra);
	}
   
    public String parseAvatar(JSONObject extra) {
	    return UserItemFactory.createUserItemAvatar(extra);
    }
	
	@Override
	public void onFailed(RequestError error){
		Logger.log("devlog",EgameSnsApp.getApp().getString(R.string.get_avater_error));
	}
}

/*
 * Worker for MessageListFragment's conversation request. doInBackground turns the JSON reply into
 * a ConversationResult, onSuccess hands it to handleConversationResult, and onFailed logs and
 * switches the fragment's overlay to reload.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.factory.ConversationItemFactory;

import org.json.JSONObject;

class ConversationCallback implements AsyncWorker {

	final MessageListFragment fragment;

	ConversationCallback(MessageListFragment messagelistfragment) {
		fragment = messagelistfragment;
	}

	@Override
	public void onSuccess(Object result) {
		notifyResult((ConversationResult) result);
	}

	@Override
	public Object doInBackground(Object result) {
		return parseConversations((JSONObject) result);
	}
	
	public ConversationResult parseConversations(JSONObject json) {
		ConversationResult result = new ConversationResult(fragment);
		// optInt gives 0 when code is absent, and the fragment treats 0 as success.
		result.code = json.optInt("code");
		result.items = ConversationItemFactory.createConversationItems(json);
		return result;
	}
	
	public void notifyResult(ConversationResult result) {
		fragment.handleConversationResult(result);
	}

	@Override
	public void onFailed(RequestError error) {
		Logger.error("sns_debug", "onfail to get conversation list");
		fragment.loading.showReload();
	}

}

/*
 * Shows the conversation list. On view creation it registers a handler with MessageCenter under 3,
 * attaches a loading overlay and requests the list. ConversationCallback parses the reply and
 * calls handleConversationResult, which shows reload, an empty-list notice, or the rows. The
 * adapter is created with the first rows and reused after that. updateConversation patches one
 * conversation in place, moving it to the top when a new message is given, and reloads everything
 * when that thread is not in the list. The handler is unregistered in onDestroyView.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.sdk.model.ConversationItem;
import cn.egame.terminal.snsforgame.sdk.model.MessageItem;

import java.util.List;

public class MessageListFragment extends AppFragment{
	
	private RelativeLayout conversationLayout;	
	Loading loading;
	private ListView messageList;
	private ConversationAdapter adapter;
	private CityDatabase conversationManager;
	private Handler handler = new MessageListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MessageCenter.register(3, handler);
		conversationManager = CityDatabase.getInstance(EgameSnsApp.getApp());
		View parentView = inflater.inflate(R.layout.egame_friends_msg_fragment, container, false);
		initViews(parentView);
		
		initReloadListener();
		reloadConversations();
		return parentView;
	}

	@Override
	public void onDestroyView() {		
		super.onDestroyView();
		MessageCenter.unregister(3, handler);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	private void initViews(View parentView) {
		conversationLayout = (RelativeLayout) parentView.findViewById(R.id.conversationre);
		loading = new Loading(EgameSnsApp.getApp());
		loading.attachTo(conversationLayout );
		messageList = (ListView) parentView.findViewById(R.id.friendsmsglistView);		
	}
	
	private void initReloadListener() {
		loading.setReloadListener(new ConversationsReloadListener(this));
	}

	/**
	 * Does nothing until initViews has created loading. Old rows are cleared so they are not shown
	 * while the new request runs.
	 */
	final void reloadConversations() {
		if (loading != null) {
			loading.showLoading();
			if(adapter!=null){
				adapter.clear();
			}
			requestConversations();
		}
	}
	
	private void requestConversations(){
		String url = SnsUrls.messageListUrl();
		RequestManager.getInstance().request(url, new ConversationCallback(this));
	}
	
	void handleConversationResult(ConversationResult result) {
		if(this==null || !isAdded()){
			return;
		}
		if (result == null || result.code != 0 || result.items == null) {
			Logger.error("sns_debug", getString(R.string.server_error));
			loading.showReload();
		} else if (result.items.isEmpty()) {		
			loading.showNoData(getString(R.string.no_friend_msg));
		} else {			
			loading.hide();
			showConversations(result.items);
		}
	}
	
	private void showConversations(List result){
		// The adapter is created once, on the first non-empty result; later results replace its
		// items through setItems.
		if(adapter==null){
			adapter = new ConversationAdapter(EgameSnsApp.getApp(), getActivity(),result,conversationManager);
			messageList.setAdapter(adapter);			
		}else{
			adapter.setItems(result);
		}
	}
	
	@SuppressWarnings("unchecked")
	void updateConversation(int threadId,MessageItem message){
		// Before the view exists the update is dropped; with no adapter yet, the whole list is
		// requested instead.
		if(messageList!=null){
			if(adapter!=null){
				List list = adapter.getItems();
				// Example: with rows [A, B, C] and a new message for C's thread, C gets unread 0
				// and the message's text and time, and is removed at index 2 and reinserted at 0,
				// giving [C, A, B]. Returning right after this means the loop never runs over the
				// shifted list.
				for (int i = 0; i < list.size(); i++) {
					ConversationItem c=(ConversationItem) list.get(i);
					if(c.threadId==threadId){
						c.unReadCount=0;
						if(message!=null){
							c.lastMsg=message.textContent;
							c.lastTime=message.msgTime;
							c.lastMsgType=303;
							list.remove(i);
							list.add(0, c);
						}
						adapter.notifyDataSetChanged();
						return;
					}
				}
				reloadConversations();
			}else{
				reloadConversations();
			}
		}
	}
}

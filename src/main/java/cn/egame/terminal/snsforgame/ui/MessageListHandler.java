/*
 * Turns list messages into conversation updates. For what 1, a non-zero arg1 names a thread to
 * refresh without new content; when arg1 is 0, the thread comes from the MessageItem in obj, and a
 * null obj is ignored. All other what values are dropped.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsforgame.sdk.model.MessageItem;

class MessageListHandler extends Handler{

	final MessageListFragment fragment;

	MessageListHandler(MessageListFragment messagelistfragment) {
		super();
		fragment=messagelistfragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:			
			if(msg.arg1!=0){
				fragment.updateConversation(msg.arg1,null);
			}else{
				MessageItem message = (MessageItem)msg.obj;
				if(message!=null){
					fragment.updateConversation(message.threadId,message);
				}
			}
			break;
		default:
			break;
		}
	}

}

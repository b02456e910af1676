/*
 * Drives the chat screen in Robolectric. A friend's message is first sent through the server, and
 * the screen is built with the extras a conversation row passes. The test checks the incoming row,
 * then types and sends a reply and reads it back from the server as the friend.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import static cn.egame.terminal.snsforgame.SnsTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.MessageItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * MsgDetailActivity opened from a conversation (ConversationAdapter's extras): the friend's
 * message is fetched, a typed message reaches the server and shows as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

	private static MessageItem item(ListAdapter adapter, int i) {
		return (MessageItem) adapter.getItem(i);
	}

	@Test
	public void chatWithAFriend() throws Exception {
		Sns.startSdk();
		int me = Sns.myUid();
		int friend = Sns.player("friend");
		// The friend writes first so that a thread exists. The thread_id in that send reply is
		// what the chat screen needs to load the conversation.
		int thread = ((JSONObject) Sns.call("friend", "/api/v2/sns/msg/send.json", "friend_id", String.valueOf(me),
				"msg", "hi")).optInt("thread_id");

		Intent intent = new Intent(EgameSnsApp.getApp(), MsgDetailActivity.class);
		intent.putExtra("uid", friend);
		intent.putExtra("paths", "http://127.0.0.1/none.png");
		intent.putExtra("nick_name", "玩家" + friend);
		intent.putExtra("thread_id", thread);
		intent.putExtra("new_msg", true);
		MsgDetailActivity a = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
		ListAdapter list = ((ListView) a.findViewById(R.id.msglistview)).getAdapter();
		// The fetch runs in the background, so the test polls until the single incoming message is
		// listed.
		assertTrue(waitFor(() -> list.getCount() == 1));
		assertEquals("hi", item(list, 0).textContent);
		assertFalse(item(list, 0).isSelf);

		((EditText) a.findViewById(R.id.msgedittext)).setText("hello");
		a.findViewById(R.id.sendbtn).performClick();
		// The sent row is counted right after the click, without waiting. Only its status changes
		// later, so the next line polls for status 3 rather than for the count.
		assertEquals(2, list.getCount());
		assertTrue(waitFor(() -> item(list, 1).status == 3));
		assertTrue(item(list, 1).isSelf);
		// Seen from the friend's side, the thread's main array holds exactly one entry, carrying
		// the typed text.
		JSONArray got = ((JSONObject) Sns.call("friend", "/api/v2/sns/msg/detail.json", "uid", String.valueOf(me),
				"thread_id", String.valueOf(thread))).optJSONArray("main");
		assertEquals(1, got.length());
		assertEquals("hello", got.getJSONObject(0).getString("content"));
	}
}

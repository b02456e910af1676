/*
 * Covers the player's home and the screens reached from it: avatar upload, a stranger's home,
 * friend deletion and acceptance, the new-message flag, conversations, profile edits and the game
 * card. Each test starts the SDK and sets up other named players through Sns.call. It then drives
 * the UI and checks both the screens and the server state read back with user(). Sns.idle and
 * Sns.waitFor let background work land before assertions. The class runs with the Sns.RealTabHost
 * and RealTabSpec shadows, which the tab switches here go through.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Sns.RealTabHost.class, Sns.RealTabSpec.class })
public class HomeScreensTest {

	// Reads a user's profile JSON from the server as player x. Tests poll it to see when an edit
	// has arrived.
	private static JSONObject user(int uid) {
		return (JSONObject) Sns.call("x", "/api/v2/sns/user/info.json", "uid", String.valueOf(uid));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// Clicks a view in the latest dialog and then calls Sns.idle, so callers can assert right
	// after.
	private static void clickDialog(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		Sns.idle();
	}

	// Depth-first search for the first EditText under v, returning null when there is none. The
	// nickname dialog's field is reached this way, through the decor view rather than an id.
	private static EditText editText(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		// The loop condition doubles as the type check. A view that is not a ViewGroup ends the
		// loop at once and falls through to null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = editText(((ViewGroup) v).getChildAt(i));
			if (e != null) {
				return e;
			}
		}
		return null;
	}

	/** A small picture the player picks: an 8x8 PNG file. */
	private static File picture(File file) throws Exception {
		// An 8x8 red bitmap written out as PNG gives the image picker a real, decodable file.
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void ownHomeShowsProfileGamesAndChangesTheAvatar() throws Exception {
		Activity host = Sns.startSdk();
		final UserHomeActivity home = Sns.openOwnHome(host);
		assertEquals("-地球人", text(home, R.id.user_info));
		assertEquals(View.VISIBLE, home.findViewById(R.id.my_friends_btn).getVisibility());
		final ListView games = (ListView) home.findViewById(R.id.content_listview);
		Sns.waitFor(() -> Sns.adapter(games).getCount() == 1);
		assertEquals("Garvilix", ((GameItem) Sns.adapter(games).getItem(0)).name);
		// The count in the title, "(1)", matches the one played game in the list.
		assertEquals("(1)", text(home, R.id.game_played_title_num));

		Sns.click(home, R.id.my_friends_btn);
		assertEquals(FriendListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		Sns.click(home, R.id.my_info_btn);
		assertEquals(UserInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// Avatar flow: tap the head and pick getphoto in the dialog. The ACTION_GET_CONTENT
		// request is then answered with the PNG's file Uri, as a gallery would.
		Sns.click(home, R.id.user_head);
		clickDialog(R.id.getphoto);
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File png = picture(new File(home.getCacheDir(), "me.png"));
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The upload has reached the server once head_url ends in ?v=1.
		Sns.waitFor(() -> user(Sns.myUid()).optString("head_url").endsWith("?v=1"));
	}

	@Test
	public void strangersHomeAsksForFriendshipAndOpensTheChat() {
		Sns.startSdk();
		int uid = Sns.player("p");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class);
		open.putExtra("uid", uid); // as UserGameInfoActivity's avatar opens it
		final UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, open).setup().get();
		Sns.waitFor(() -> text(home, R.id.user_name).equals("玩家" + uid));
		assertEquals(View.VISIBLE, home.findViewById(R.id.add_friend_btn).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.del_friend_btn).getVisibility());

		Sns.click(home, R.id.add_friend_btn);
		// The label switches to the sent text at once. The request itself is confirmed by polling
		// p's friendship list on the server.
		assertEquals(home.getString(R.string.req_sended), text(home, R.id.add_friend_textview));
		Sns.waitFor(() -> ((JSONObject) Sns.call("p", "/api/v2/sns/user/friendship/list.json")).optJSONArray("main")
				.length() == 1);

		// The chat Intent carries the stranger's uid and the nick name shown on the home, 玩家
		// followed by the uid.
		Sns.click(home, R.id.send_msg_btn);
		Intent chat = shadowOf(home).getNextStartedActivity();
		assertEquals(MsgDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(uid, chat.getIntExtra("uid", -1));
		assertEquals("玩家" + uid, chat.getStringExtra("nick_name"));
	}

	@Test
	public void friendsAreListedAndDeletedFromTheirHome() {
		Activity host = Sns.startSdk();
		Sns.befriend("f", 100);
		UserHomeActivity home = Sns.openOwnHome(host);
		Sns.click(home, R.id.my_friends_btn);
		FriendListActivity friends = Sns.next(home, FriendListActivity.class);
		((TabHost) friends.findViewById(android.R.id.tabhost)).setCurrentTabByTag("contact");
		Sns.idle();
		final ListView list = (ListView) friends.findViewById(R.id.lv_contact);
		Sns.waitFor(() -> Sns.adapter(list).getCount() == 1);
		Sns.adapter(list).getView(0, null, list).performClick();

		final UserHomeActivity his = Sns.next(friends, UserHomeActivity.class);
		// The friend's home shows the delete button once the friendship has loaded, so the test
		// polls for it before clicking.
		Sns.waitFor(() -> his.findViewById(R.id.del_friend_btn).getVisibility() == View.VISIBLE);
		Sns.click(his, R.id.del_friend_btn);
		// Confirming removes the friend. The home shows the add button again, and f's friend total
		// on the server becomes 0.
		clickDialog(R.id.positive);
		Sns.waitFor(() -> his.findViewById(R.id.add_friend_btn).getVisibility() == View.VISIBLE);
		assertEquals(0, ((JSONObject) Sns.call("f", "/api/v2/sns/user/friendship/friends.json"))
				.optJSONObject("main").optInt("total"));
	}

	@Test
	public void newFriendRequestIsAcceptedAndJoinsTheContacts() {
		Activity host = Sns.startSdk();
		Sns.player("asker");
		// asker sends a request to this player before the friend list opens. That request is why
		// the contact tab's unread mark shows and the new-friend count reads 1.
		Sns.call("asker", "/api/v2/sns/user/friendship/set.json", "friend_id", String.valueOf(Sns.myUid()));
		UserHomeActivity home = Sns.openOwnHome(host);
		Sns.click(home, R.id.my_friends_btn);
		final FriendListActivity friends = Sns.next(home, FriendListActivity.class);
		Sns.waitFor(() -> friends.findViewById(R.id.iv_contact_unread).getVisibility() == View.VISIBLE);
		((TabHost) friends.findViewById(android.R.id.tabhost)).setCurrentTabByTag("contact");
		Sns.idle();
		Sns.waitFor(() -> "1".equals(text(friends, R.id.tv_newfriend_count)));
		Sns.click(friends, R.id.rl_new_friend);

		NewFriendActivity requests = Sns.next(friends, NewFriendActivity.class);
		final ListView asks = (ListView) requests.findViewById(R.id.lv_new_friend);
		Sns.waitFor(() -> asks.getAdapter().getCount() == 1);
		View row = asks.getAdapter().getView(0, null, asks);
		((ViewGroup) row).getChildAt(2).performClick(); // accept
		final ListView contacts = (ListView) friends.findViewById(R.id.lv_contact);
		// Accepting empties the request list and, polled here, adds asker to the contacts of the
		// friend list screen that is still open.
		Sns.waitFor(() -> Sns.adapter(contacts).getCount() == 1);
		assertEquals(0, asks.getAdapter().getCount());
		assertEquals(1, ((JSONObject) Sns.call("asker", "/api/v2/sns/user/friendship/friends.json"))
				.optJSONObject("main").optInt("total"));
	}

	@Test
	public void messageListenerFlagsANewMessageOnTheOwnHome() {
		Activity host = Sns.startSdk();
		final UserHomeActivity home = Sns.openOwnHome(host);
		final View flag = home.findViewById(R.id.newmsgflag);
		assertEquals(View.GONE, flag.getVisibility());
		Sns.player("writer");
		Sns.call("writer", "/api/v2/sns/msg/send.json", "friend_id", String.valueOf(Sns.myUid()), "msg", "在吗");
		// Advancing the main looper by one simulated minute lets delayed work run before the flag
		// is polled.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
		Sns.waitFor(() -> flag.getVisibility() == View.VISIBLE);
	}

	@Test
	public void conversationsListTheLastMessageAndOpenTheChat() {
		Activity host = Sns.startSdk();
		int uid = Sns.player("talker");
		UserHomeActivity home = Sns.openOwnHome(host);
		Sns.click(home, R.id.my_friends_btn);
		FriendListActivity friends = Sns.next(home, FriendListActivity.class);
		// the message comes while the contacts are shown; the messages tab loads it when selected again
		TabHost tabs = (TabHost) friends.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("contact");
		Sns.idle();
		Sns.call("talker", "/api/v2/sns/msg/send.json", "friend_id", String.valueOf(Sns.myUid()), "msg", "你好");
		tabs.setCurrentTabByTag("msg");
		Sns.idle();
		final ListView list = (ListView) friends.findViewById(R.id.friendsmsglistView);
		Sns.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The row ends with the count in parentheses and the last message, here "(1): 你好" for one
		// message.
		assertTrue(((TextView) row.findViewById(android.R.id.text1)).getText().toString().endsWith("(1): 你好"));
		row.performClick();
		Intent chat = shadowOf(friends).getNextStartedActivity();
		assertEquals(MsgDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(uid, chat.getIntExtra("uid", -1));
		// The Intent carries what a conversation row passes: new_msg set and a positive thread_id.
		assertTrue(chat.getBooleanExtra("new_msg", false));
		assertTrue(chat.getIntExtra("thread_id", -1) > 0);
	}

	@Test
	public void profileEditsReachTheServer() throws Exception {
		Activity host = Sns.startSdk();
		UserHomeActivity home = Sns.openOwnHome(host);
		Sns.click(home, R.id.my_info_btn);
		final UserInfoActivity info = Sns.next(home, UserInfoActivity.class);
		final int me = Sns.myUid();
		Sns.waitFor(() -> text(info, R.id.textnickname).equals("玩家" + me));

		Sns.click(info, R.id.nickname);
		// The nickname field is found by walking the dialog's decor view with editText.
		EditText nick = editText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		nick.setText("小明");
		clickDialog(R.id.positive);
		Sns.waitFor(() -> "小明".equals(user(me).optString("nickname")));

		Sns.click(info, R.id.sex);
		((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.chooseSex)).check(R.id.femaleRadioBtn);
		clickDialog(R.id.positive);
		// The female radio button becomes sex 2 on the server and 女 on the screen.
		Sns.waitFor(() -> user(me).optInt("sex") == 2);
		Sns.waitFor(() -> text(info, R.id.textsex).equals("女"));

		Sns.click(info, R.id.birthday);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so updateDate(1990, 4, 1) is May 1st and the server stores
		// "1990-05-01".
		date.updateDate(1990, 4, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Sns.waitFor(() -> "1990-05-01".equals(user(me).optString("birthday")));

		// The area opens SelectCityActivity: search 南京, take the first result and confirm. The
		// picker's result code and Intent are then fed back to the info screen by hand with
		// receiveResult.
		Sns.click(info, R.id.area);
		SelectCityActivity city = Sns.next(info, SelectCityActivity.class);
		((EditText) city.findViewById(R.id.et_search)).setText("南京");
		Sns.click(city, R.id.bt_search);
		((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
		Sns.click(city, R.id.bt_location);
		assertTrue(city.isFinishing());
		shadowOf(info).receiveResult(city.getIntent(), shadowOf(city).getResultCode(),
				shadowOf(city).getResultIntent());
		// Both the city and its province 江苏 must reach the server from the one chosen entry.
		Sns.waitFor(() -> "南京".equals(user(me).optString("city")) && "江苏".equals(user(me).optString("province")));
		Sns.waitFor(() -> text(info, R.id.textcity).equals("南京"));

		Sns.click(info, R.id.headicon);
		clickDialog(R.id.getphoto);
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		File png = picture(new File(info.getCacheDir(), "me.png"));
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Sns.waitFor(() -> user(me).optString("head_url").endsWith("?v=1"));
		// After the upload, the path the info screen keeps must equal the server's head_url.
		Sns.waitFor(() -> user(me).optString("head_url").equals(UserInfoActivity.getAvatarPath(info)));
	}

	@Test
	public void gameCardShowsMedalsAndChangesTheDeclaration() {
		Activity host = Sns.startSdk();
		Sns.myScore(700);
		UserHomeActivity home = Sns.openOwnHome(host);
		final ListView games = (ListView) home.findViewById(R.id.content_listview);
		Sns.waitFor(() -> Sns.adapter(games).getCount() == 1);
		Sns.adapter(games).getView(0, null, games).performClick();
		final UserGameInfoActivity card = Sns.next(home, UserGameInfoActivity.class);
		// The card is ready when the medal table has two rows and the view tagged score_card
		// exists.
		Sns.waitFor(() -> ((TableLayout) card.findViewById(R.id.rl_other_metal)).getChildCount() == 2
				&& card.findViewById(R.id.rlinner).findViewWithTag("score_card") != null);
		assertEquals(1, ((TableLayout) card.findViewById(R.id.rl_top_three)).getChildCount());
		// With only this player in the game, the rank is 1/1 and the best score is the 700 set by
		// myScore.
		assertEquals("排名 1/1    最高分 700    胜 0 负 0",
				((TextView) card.findViewById(R.id.rlinner).findViewWithTag("score_card")).getText().toString());

		Sns.click(card, R.id.tv_user_decralation);
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dilog_listview);
		// Item 1 of the declaration choices is picked. Both the card's text and the server's
		// declaration must become that string.
		String chosen = (String) choices.getAdapter().getItem(1);
		choices.performItemClick(null, 1, 1);
		clickDialog(R.id.positive);
		Sns.waitFor(() -> chosen.equals(text(card, R.id.tv_user_decralation)));
		assertEquals(chosen, ((JSONObject) Sns.call("x", "/api/v2/sns/score/score_info.json", "uid",
				String.valueOf(Sns.myUid()))).optJSONObject("main").optString("declaration"));
	}
}

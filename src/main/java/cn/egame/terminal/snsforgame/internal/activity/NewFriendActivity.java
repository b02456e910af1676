/*
 * Lists friend requests and lets the user accept or ignore each one. onCreate and the retry click
 * both call loadRequests, which shows the spinner and asks for the list. Replies come back through
 * the static showRequests and onConfirmed, which forward to private instance methods that switch
 * the Loading view between reload, no-data and hidden. A confirmed request leaves the adapter, and
 * an accepted one also notifies the contacts channel.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.sdk.model.NewFriendItem;
import cn.egame.terminal.snsforgame.ui.ApiResult;
import cn.egame.terminal.snsforgame.ui.MessageCenter;
import cn.egame.terminal.snsforgame.ui.NewFriendAdapter;
import cn.egame.terminal.snsforgame.ui.NewFriendCallback;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.ToastUtils;

/**
 * 新的朋友: 列出别人发来的好友请求 (类型 35), 每条可接受或忽略. 接受后通知通讯录重新加载好友.
 */
public class NewFriendActivity extends BaseActivity implements View.OnClickListener {

	private Loading loading;
	private NewFriendAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.egame_new_friend);
		setTitleText(getString(R.string.new_friend_title));
		setCloseVisible(true);

		adapter = new NewFriendAdapter(this);
		((ListView) findViewById(R.id.lv_new_friend)).setAdapter(adapter);
		loading = new Loading(this);
		loading.attachTo((RelativeLayout) findViewById(R.id.rl_new_friend_list));
		loading.setReloadListener(this);
		loadRequests();
	}

	private void loadRequests() {
		loading.showLoading();
		// The same callback type serves confirmations; here it gets no item and agree false.
		RequestManager.getInstance().request(SnsUrls.friendshipListUrl(), new NewFriendCallback(this, null, false));
	}

	/**
	 * 加载失败后点重试.
	 */
	@Override
	public void onClick(View v) {
		loadRequests();
	}

	/**
	 * 接受 (agree) 或忽略一条好友请求.
	 */
	public void confirm(NewFriendItem item, boolean agree) {
		// Agreement is sent as 1 and ignoring as 0, together with the requester's user id and the
		// request's message id.
		RequestManager.getInstance().request(
				SnsUrls.confirmFriendUrl(item.getUserId(), item.getMsgId(), agree ? 1 : 0),
				new NewFriendCallback(this, item, agree));
	}

	/**
	 * 好友请求列表的结果.
	 */
	public static void showRequests(NewFriendActivity activity, ApiResult result) {
		activity.showRequests(result);
	}

	private void showRequests(ApiResult result) {
		// Any non-zero code shows the reload view, and its click comes back to onClick to load
		// again.
		if (result.code != 0) {
			loading.showReload();
		} else if (result.items.isEmpty()) {
			// A successful but empty list shows the no-data text rather than an empty list.
			loading.showNoData(getString(R.string.new_friend_none));
		} else {
			loading.hide();
			adapter.setItems(result.items);
		}
	}

	/**
	 * 处理请求的结果: 成功后从列表中去掉这条请求; 接受的还要让通讯录 (频道 5, 消息 107) 重新加载好友.
	 */
	public static void onConfirmed(NewFriendActivity activity, NewFriendItem item, boolean agree, ApiResult result) {
		activity.onConfirmed(item, agree, result);
	}

	private void onConfirmed(NewFriendItem item, boolean agree, ApiResult result) {
		// On failure the item stays in the list and only a toast is shown.
		if (result.code != 0) {
			ToastUtils.show(R.string.server_error);
			return;
		}
		adapter.remove(item);
		// Removing the last request replaces the list with the no-data text.
		if (adapter.getCount() == 0) {
			loading.showNoData(getString(R.string.new_friend_none));
		}
		if (agree) {
			// Message.obtain takes a Message from the shared pool instead of allocating one.
			Message msg = Message.obtain();
			msg.what = 107;
			MessageCenter.send(5, msg);
		}
	}
}

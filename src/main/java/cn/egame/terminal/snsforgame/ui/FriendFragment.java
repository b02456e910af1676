/*
 * Friend ranking tab that works in two modes. When the user is logged in, it fetches the user's
 * own friend rank and pages of the friend ranking list; otherwise it shows login and register
 * buttons. Replies arrive in FriendRankCallback and FriendRankListCallback, which write into this
 * fragment's package-visible views and advance pageIndex. The footer, reload and message handler
 * classes call back into requestFriendList and reloadList.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.LoginActivity;
import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;
import cn.egame.terminal.snsforgame.internal.widgets.Footer;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;

/**
 * 好友好友排行榜
 */
public class FriendFragment extends AppFragment implements OnClickListener {

	public static int pageLimit = 3;

	String logTag = FriendFragment.class.getSimpleName();

	/**
	 * Page number a reload starts from; reloadList resets pageIndex to it.
	 */
	private static int startPage = 0;

	RankListAdapter friendAdapter;
	LinearLayout friendListLayout;
	LinearLayout addFriendLayout;

	private LinearLayout addressBookEntry;
	LinearLayout inviteLayout;
	TextView statusText;
	Button loginButton;
	Button registerButton;
	ListView friendListView;
	Footer footer;
	Loading loading;
	RelativeLayout myRankLayout;
	private TextView rankScoreText;
	private TextView daysAccountText;
	/**
	 * Next page to ask for. Starts at 0 and only FriendRankListCallback advances it, after a
	 * successful page, so a retry asks for the same page again.
	 */
	int pageIndex = 0;

	/**
	 * Registered with MessageCenter under key 4 in onCreateView and unregistered in onDestroy.
	 * FriendHandler calls reloadList when it receives code 10000.
	 */
	private Handler messageHandler = new FriendHandler(this);
	private RelativeLayout rightTabLayout;
	private GameItem inviteGame;// 邀请好友参数游戏

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.egame_friend_fragment, container, false);
		// initViews must run first, because updateLoginState touches the views and the Loading
		// overlay that initViews creates.
		initViews(v);
		updateLoginState();// 好友排行版是需要登录的

		bindClickListeners();
		EventReporter.reportPage(EgameSnsApp.getApp(), 20003);
		MessageCenter.register(4, messageHandler);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageCenter.unregister(4, messageHandler);
	}

	private void initViews(View v) {
		addFriendLayout = (LinearLayout) v.findViewById(R.id.ll_add_friend);
		friendListLayout = (LinearLayout) v.findViewById(R.id.ll_show_friend);
		myRankLayout = (RelativeLayout) v.findViewById(R.id.rl_my_friend_rank);
		rankScoreText = (TextView) v.findViewById(R.id.tv_friend_rank_mScore);
		daysAccountText = (TextView) v.findViewById(R.id.tv_friend_days_account);

		addFriendLayout.setVisibility(View.GONE);
		addressBookEntry = (LinearLayout) v.findViewById(R.id.ll_search_addressbook);

		inviteLayout = (LinearLayout) v.findViewById(R.id.ll_invite_friends);

		statusText = (TextView) v.findViewById(R.id.tv_my_status);

		loginButton = (Button) v.findViewById(R.id.tv_login);
		registerButton = (Button) v.findViewById(R.id.tv_register);
		friendListView = (ListView) v.findViewById(R.id.lv_friends);

		// The Loading overlay covers the right tab and starts in the loading state. Its reload
		// button re-requests the current page through FriendReloadListener.
		loading = new Loading(getActivity());
		rightTabLayout = (RelativeLayout) v.findViewById(R.id.ll_right_tab);
		loading.attachTo(rightTabLayout);
		loading.showLoading();
		loading.setReloadListener(new FriendReloadListener(this));

		footer = new Footer(EgameSnsApp.getApp());
		// The footer is added before setAdapter, because older ListView versions reject
		// addFooterView once an adapter is set.
		friendListView.addFooterView(footer);

		friendAdapter = new RankListAdapter(EgameSnsApp.getApp());
		friendListView.setAdapter(friendAdapter);

		footer.setLoadListener(new FriendFooterListener(this));
	}

	/**
	 * 设置好友排行版登录状态的UI
	 */
	private void updateLoginState() {
		// When not logged in, the add-friend panel replaces the list and the login and register
		// buttons show. The overlay is hidden because no request is made. When logged in, both the
		// own rank and the page at pageIndex are requested.
		if (!AccountUtils2.isLoggedIn(EgameSnsApp.getApp())) {
			addFriendLayout.setVisibility(View.VISIBLE);
			friendListLayout.setVisibility(View.GONE);
			statusText.setText(R.string.no_login_friend_rank);
			loginButton.setVisibility(View.VISIBLE);
			registerButton.setVisibility(View.VISIBLE);
			loading.hide();
		} else {
			requestFriendRank();
			requestFriendList(pageIndex);
		}
	}

	private void bindClickListeners() {
		addressBookEntry.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	private void requestFriendRank() {
		StringBuilder sb = new StringBuilder();
		sb.append(SnsUrls.markInfoUrl());
		sb.append("&is_friend=1");
		RequestManager.getInstance().request(sb.toString(), new FriendRankCallback(this, 31));
	}

	/**
	 * Called by FriendRankCallback with the first returned item. A score of 0 shows the no_rank
	 * string; otherwise the HTML reads score, then rank/total, e.g. 120 points and 3/15. Rank type
	 * 2 hides the remaining-days line. Any other type shows the remaining days, converted and
	 * split into an amount and a unit by RankTimeFormatter.
	 */
	void showMyRank(RankItem item) {
		myRankLayout.setVisibility(View.VISIBLE);
		if (item.getScore() == 0) {
			rankScoreText.setText(EgameSnsApp.getApp().getResources().getString(R.string.no_rank));
		} else {
			rankScoreText.setText(Html.fromHtml("<font color=#888888>" + "你当前&#160" + "</font>" + " " + "<strong><font color=#fff642e >" + item.getScore()
					+ "</font></strong>" + "<font color=#888888>" + "&#160分&#160" + "</font>" + " " + "<strong><font color=#fff642e>"
					+ item.getRank() + "/" + item.getRankTotal() + "</font> </strong>" + "<font color=#888888>" + "&#160名" + "</font> "));
		}
		if (item.getRankType() == 2) {
			daysAccountText.setVisibility(View.GONE);
		} else {
			daysAccountText.setText(Html.fromHtml("<font color=#888888>" + "还有&#160" + "</font>" + "<strong><font color=#429fff>"
					+ RankTimeFormatter.formatAmount(RankTimeFormatter.convert(item.getRemainDay())) + "</font></strong>" + "<font color=#888888>"
					+ "&#160" + RankTimeFormatter.formatUnit(RankTimeFormatter.convert(item.getRemainDay())) + "</font>"
					+ "<font color=#888888>" + "周排行进行结算" + "</font>"));
		}
	}

	void requestFriendList(int requestPage) {
		// The page number goes into the URL unchanged. Only the callback advances pageIndex, so
		// two calls made before a reply request the same page twice.
		String url = SnsUrls.rankUrl("&is_friend=1&page=" + requestPage);
		Logger.debug(logTag, "--=url---:" + url);
		RequestManager.getInstance().request(url, new FriendRankListCallback(this, 6));
	}

	/**
	 * Empties the list and fetches the rank and page startPage again; pageIndex goes back to startPage.
	 */
	final void reloadList() {
		if (friendAdapter != null)
			friendAdapter.clearItems();
		pageIndex = startPage;
		requestFriendRank();
		requestFriendList(pageIndex);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		if (id == R.id.tv_register) {
			EventReporter.reportEvent(EgameSnsApp.getApp(), 21017);
			intent = new Intent(EgameSnsApp.getApp(), RegisterActivity.class);
			startActivity(intent);

		} else if (id == R.id.tv_login) {
			EventReporter.reportEvent(EgameSnsApp.getApp(), 21016);
			intent = new Intent(EgameSnsApp.getApp(), LoginActivity.class);
			startActivity(intent);

		} else if (id == R.id.ll_invite_friends) {
			// The invitation carries the current game's name, icon URL and download URL from
			// AppConfig. GameShareTask shares it from the hosting activity, and the event is
			// reported after the task is started.
			inviteGame = new GameItem();
			String downloadURL = AppConfig.getDownloadUrl();
			String gameName = AppConfig.getGameName();
			String gameIconUrl = AppConfig.getGameIconUrl();
			inviteGame.setGameName(gameName);
			inviteGame.setGameIconUrl(gameIconUrl);
			inviteGame.setGameDownUrl(downloadURL);
			if (inviteGame != null) {
				GameShareTask shareTask = new GameShareTask(getActivity(), inviteGame);
				shareTask.execute();
				EventReporter.reportEvent(EgameSnsApp.getApp(), 21035);
			}
		}
	}
}

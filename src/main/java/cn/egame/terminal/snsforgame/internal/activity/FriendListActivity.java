/*
 * Friends screen with two tabs, "msg" and "contact", built on the fragment base activity. onCreate
 * inflates the rank list layout, builds a TabHost whose indicators are custom inflated views with
 * placeholder content, and requests friendship counts through RequestManager with a
 * FriendListCallback. The static methods taking a FriendListActivity let other classes read and
 * change private state (current tab, selected index, unread icon), switch tab styling and attach
 * fragments. The order in onCreate matters: initTabs must run before bindClickListeners, which
 * reaches into the tab widget's children.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.TabChangeListener;
import cn.egame.terminal.snsforgame.ui.FriendListCallback;
import cn.egame.terminal.snsforgame.ui.AppFragment;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.EmptyTabContentFactory;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.FragmentHost;

public class FriendListActivity extends BaseFragmentActivity implements
		View.OnTouchListener {
	TabHost tabHost;
	/**
	 * Only read and written through the static accessors below; this class itself never uses it.
	 */
	private int selectedIndex;
	/**
	 * Tag of the tab currently shown, set from outside via setCurrentTab; onTouch calls
	 * equalsIgnoreCase on it, so it must be non-null before a tab is touched.
	 */
	private String currentTab;
	private LinearLayout msgTabLayout;
	private RelativeLayout contactTabLayout;
	private TextView msgTabText;
	private TextView contactTabText;
	private ImageView unreadIcon;
	private View msgTabView;
	private View contactTabView;

	/**
	 * Static accessors like this expose private fields to helper classes in other packages without
	 * widening the fields' visibility.
	 */
	public static ImageView getUnreadIcon(FriendListActivity a) {
		return a.unreadIcon;
	}

	public static void setCurrentTab(FriendListActivity a, String tab) {
		a.currentTab = tab;
	}

	public static void setSelectedIndex(FriendListActivity a, int index) {
		a.selectedIndex = index;
	}

	public static int getSelectedIndex(FriendListActivity a) {
		return a.selectedIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the rank list layout under the shared root, so the TabHost and tab widget found
		// below come from this layout.
		inflateContent(R.layout.egame_rank_list);
		setTitleText("好友");
		setCloseVisible(true);
		initEmpty();
		initTabs();
		loadFriendData();
		bindClickListeners();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initEmpty() {
	}

	private void initTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must precede addTab when a TabHost is obtained through findViewById rather than
		// hosted by a TabActivity.
		tabHost.setup();
		// Indicator views must exist before the TabSpecs below reference them.
		initTabViews();
		TabChangeListener tabChangeListener = new TabChangeListener(this);
		tabHost.setOnTabChangedListener(tabChangeListener);
		// These tags are the same strings onTouch compares currentTab with.
		TabHost.TabSpec msgTab = tabHost.newTabSpec("msg");
		msgTab.setIndicator(msgTabView);
		// Each tab gets a placeholder content view from the factory; real content is brought in by
		// other code through attachFragmentTo.
		msgTab.setContent(new EmptyTabContentFactory(getBaseContext()));
		tabHost.addTab(msgTab);
		TabHost.TabSpec contactTab = tabHost.newTabSpec("contact");
		contactTab.setIndicator(contactTabView);
		contactTab.setContent(new EmptyTabContentFactory(getBaseContext()));
		tabHost.addTab(contactTab);
	}

	private void loadFriendData() {
		// Issues the counts request first, then reports the page event with code 20010.
		requestFriendList();
		EventReporter.reportPageEvent(this, 20010);
	}

	private void requestFriendList() {
		String url = SnsUrls.friendshipCountsUrl();
		// The callback receives this activity and the value 34, and reaches the screen through the
		// static accessors.
		RequestManager.getInstance().request(url,
				new FriendListCallback(this, 34));
	}

	public static void attachFragmentTo(FriendListActivity a, FragmentHost host,
			AppFragment f) {
		a.attachFragment(host, f);
	}

	private void attachFragment(FragmentHost host, AppFragment frag) {
		if (frag != null) {
			host.addFragment(frag);
		}
	}

	@Override
	protected void bindClickListeners() {
		super.bindClickListeners();
		// Indices 0 and 1 follow the addTab order in initTabs, msg then contact; the tabs must
		// already be added.
		tabHost.getTabWidget().getChildTabViewAt(0).setOnTouchListener(this);
		tabHost.getTabWidget().getChildTabViewAt(1).setOnTouchListener(this);
	}

	private void initTabViews() {
		msgTabView = LayoutInflater.from(this).inflate(
				R.layout.egame_left_tab, null);
		msgTabLayout = (LinearLayout) msgTabView
				.findViewById(R.id.ll_left_tab);
		msgTabText = (TextView) msgTabView.findViewById(R.id.tv_location);
		msgTabText.setText("消息");

		contactTabView = LayoutInflater.from(this).inflate(
				R.layout.egame_right_tab_contact, null);
		contactTabLayout = (RelativeLayout) contactTabView
				.findViewById(R.id.ll_right_tab_contacat);
		contactTabText = (TextView) contactTabView
				.findViewById(R.id.tv_contact);
		contactTabText.setText("通讯录");
		unreadIcon = (ImageView) contactTabView
				.findViewById(R.id.iv_contact_unread);
		// Starts with the msg tab styled as active, matching the first tab added.
		applyMsgTabStyle();
	}

	public static void highlightMsgTab(FriendListActivity a) {
		a.applyMsgTabStyle();
	}

	/**
	 * The active tab gets the egame_tab_actived background and cream text, the other loses its
	 * background and gets white text; applyContactTabStyle is the mirror image.
	 */
	private void applyMsgTabStyle() {
		msgTabLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.egame_tab_actived));
		contactTabLayout.setBackgroundDrawable(null);
		msgTabText.setTextColor(getResources().getColor(R.color.cream_color));
		contactTabText.setTextColor(getResources().getColor(R.color.white));
	}

	public static void highlightContactTab(FriendListActivity a) {
		a.applyContactTabStyle();
	}

	private void applyContactTabStyle() {
		contactTabLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.egame_tab_actived));
		msgTabLayout.setBackgroundDrawable(null);
		contactTabText.setTextColor(getResources().getColor(R.color.cream_color));
		msgTabText.setTextColor(getResources().getColor(R.color.white));
	}

	// Shows the pressed background on a tab that is not the current one.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v == tabHost.getTabWidget().getChildTabViewAt(0)) {
				// The current tab keeps its active background; only a tab that is not current gets
				// the pressed drawable.
				if (!currentTab.equalsIgnoreCase("msg")) {
					msgTabLayout.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.egame_tab_press));
				}
			} else {
				// Any view other than child 0 is treated as the contact tab, because only the two
				// tab views are registered with this listener.
				if (!currentTab.equalsIgnoreCase("contact"))
					contactTabLayout.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.egame_tab_press));
			}
			break;
		default:
			break;
		}

		// Returning false leaves the touch unconsumed, so the tab widget still handles it and
		// switches tabs.
		return false;
	}

}

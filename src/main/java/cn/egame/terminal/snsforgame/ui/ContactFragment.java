/*
 * Builds the contacts tab: a friend list whose header row shows a new-friend badge, covered by a
 * loading overlay until data arrives. When the network is up, view creation requests the
 * new-friend count, and NewFriendCountCallback fills the badge and then calls loadFriends, whose
 * reply goes to ContactListCallback. A handler registered with MessageCenter under 5 lets message
 * 107 reload the friends. The overlay's reload action repeats the count request.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.NewFriendActivity;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;

	public class ContactFragment extends AppFragment implements View.OnClickListener{
	private static String TAG = ContactFragment.class.getSimpleName();
	public static int contactTab = 3;	
	TextView newFriendCount;
	Loading loading;
	ContactAdapter adapter;
	private ListView contactList;
	private View newFriendHeader;
	private RelativeLayout newFriendLayout;
	int newFriendTotal;
	private RelativeLayout leftTabLayout;
	
	/**
	 * Built when the field is initialised, so it is bound to the Looper of the thread that creates
	 * the fragment. It is registered in onCreateView and unregistered in onDestroy.
	 */
	private Handler handler = new ContactHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.egame_contact_fagment,
				container, false);
		initViews(parentView);
		if (NetworkUtils.isNetworkAvailable()) {
			loadFriendCount();
		} else {
			// Starting offline sends no request, so the overlay's reload listener is what later
			// retries the count.
			loading.showNoData(getResources().getString(
					R.string.no_internet));
		}
		MessageCenter.register(5, handler);		
		return parentView;
	}

	private void initViews(View parentView) {
		LayoutInflater inflater2 = LayoutInflater.from(EgameSnsApp.getApp());						
		newFriendHeader = inflater2.inflate(R.layout.egame_contact_new_friend, null);
		initNewFriendHeader();
		contactList = (ListView) parentView.findViewById(R.id.lv_contact);
		adapter = new ContactAdapter(getActivity());
		contactList.addHeaderView(newFriendHeader);//addHeaderview必须在setAdapter前面
		contactList.setAdapter(adapter);
		// The overlay covers the left tab layout and shows at once. Its reload action,
		// NewFriendClickListener, runs loadFriendCount again.
		loading = new Loading(EgameSnsApp.getApp());
		leftTabLayout = (RelativeLayout) parentView.findViewById(R.id.ll_left_tab);
		loading.attachTo(leftTabLayout);
		loading.showLoading();
		loading.setReloadListener(new NewFriendClickListener(this));
	}
	
	private void initNewFriendHeader(){
		newFriendCount = (TextView) newFriendHeader.findViewById(R.id.tv_newfriend_count);		
		newFriendLayout = (RelativeLayout) newFriendHeader.findViewById(R.id.rl_new_friend);
		newFriendLayout.setOnClickListener(this);		
	}

	/**
	 * The reply is parsed with type 34, and a successful non-empty result continues with
	 * loadFriends.
	 */
	final void loadFriendCount() {
		String url = SnsUrls.friendshipCountsUrl();
		Logger.debug(TAG, "------url------" + url);
		RequestManager.getInstance().request(url,
				new NewFriendCountCallback(this, 34));
	}
	
	final void loadFriends() {
		// Only the first page, of up to 500 friends, is requested.
		String segs = "page=0&page_size=500";
		String url = SnsUrls.friendsUrl(segs);
		Logger.debug(TAG, "--=url---:"+url);
		RequestManager.getInstance().request(url,
				new ContactListCallback(this, 33));
	}

	@Override
	public void onDestroy() {		
		super.onDestroy();
		MessageCenter.unregister(5, handler);		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.rl_new_friend){
			// The badge is only hidden here; the count is not fetched again.
			this.newFriendCount.setVisibility(View.GONE);
			final Intent intent = new Intent(EgameSnsApp.getApp(), NewFriendActivity.class);
			startActivity(intent);
		}
	}
}

/*
 * Shows a user's home screen: a list header with avatar, name, profile line and action buttons,
 * above a paged list of played games with a load-more footer. onCreate reads the "uid" extra to
 * pick the view mode, builds the header, then asks for page 0 of games and for the profile through
 * RequestManager. The callback objects built with this, and any other class, reach the private
 * state through the static methods at the end. viewMode is shared state: 4 stays fixed for the own
 * home, while for other users bindUser switches it to 3 or 2, and the friend buttons follow it.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.HomeHandler;
import cn.egame.terminal.snsforgame.ui.AvatarUploadCallback;
import cn.egame.terminal.snsforgame.ui.FooterLoadListener;
import cn.egame.terminal.snsforgame.ui.UserHomeReloadListener;
import cn.egame.terminal.snsforgame.ui.SelfInfoCallback;
import cn.egame.terminal.snsforgame.ui.PageCallback;
import cn.egame.terminal.snsforgame.ui.UserHomeInfoCallback;
import cn.egame.terminal.snsforgame.ui.AddFriendCallback;
import cn.egame.terminal.snsforgame.ui.DeleteFriendConfirmListener;
import cn.egame.terminal.snsforgame.ui.EmptyClickListener;
import cn.egame.terminal.snsforgame.ui.PageResult;
import cn.egame.terminal.snsforgame.ui.GameListAdapter;
import cn.egame.terminal.snsforgame.ui.NetworkUtils;
import cn.egame.terminal.snsforgame.ui.BitmapFileUtils;
import cn.egame.terminal.snsforgame.ui.ToastUtils;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.ImageOptions;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.MessageCenter;
import cn.egame.terminal.snsforgame.ui.PhotoChooseDialog;
import cn.egame.terminal.snsforgame.ui.DialogBuilder;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.AvatarUploadTask;
import cn.egame.terminal.snsforgame.internal.widgets.Footer;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.sdk.model.UserItem;
import cn.egame.terminal.snsforgame.sdk.model.factory.GameItemFactory;
import cn.egame.terminal.snsforgame.sdk.model.factory.PageItemFactory;
import cn.egame.terminal.snsforgame.sdk.utils.AccountUtils;
import cn.egame.terminal.snsforgame.sdk.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserHomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the "uid" extra, -1 when absent. For another user viewMode stays at its default 0
	 * until bindUser sets 3 or 2.
	 */
	private int userId;

	// 4: own home, 3: friend's home, 2: stranger's home
	private int viewMode;

	private ImageView userHead;
	private TextView userName;
	private TextView userInfo;

	private TextView gamePlayedTitle;
	private TextView gamePlayedTitleNum;
	private ListView contentListView;
	private RelativeLayout resultRelative;
	private LinearLayout loadingMargin;

	private LinearLayout myInfoBtn;
	private RelativeLayout myFriendsBtn;
	private ImageView newMsgFlag;
	private LinearLayout delFriendBtn;
	private LinearLayout addFriendBtn;
	private LinearLayout sendMsgBtn;

	private Footer footer;
	private Loading loading;
	private GameListAdapter adapter;

	/**
	 * Counts pages that returned items; handleResult increments it and other classes read it
	 * through getPageNo.
	 */
	private int pageNo = 0;
	/**
	 * Registered with MessageCenter for ids 1 and 4 in onCreate and unregistered in onDestroy, so
	 * it gets no messages after the activity is destroyed.
	 */
	private Handler handler = new HomeHandler(this);
	/**
	 * Assigned only through setUser. It stays null until then, so onClick checks it before reading
	 * the avatar and nickname.
	 */
	private UserItem user;
	private LinearLayout friendButtons;
	private LinearLayout selfButtons;
	private LayoutInflater inflater2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntent must run before bindClickListeners, because the adapter is built with
		// viewMode. applyMode needs the header views found there, and both requests go out last.
		super.onCreate(savedInstanceState);
	
		this.inflateContent(R.layout.egame_user_home);
		MessageCenter.register(1, handler);
		MessageCenter.register(4, handler);
		readIntent();
		bindClickListeners();
		bindListeners();
		applyMode();
		reload();
		loadUserInfo2();
	}

	private void bindClickListeners() {
		// The "firstone" extra shows the back button and hides the close button; without it the
		// opposite holds.
		if(getIntent().getBooleanExtra("firstone", false)) {
			setBackVisible(true);
			setCloseVisible(false);
		}else {
			setBackVisible(false);
			setCloseVisible(true);
		}
		
		inflater2 = getLayoutInflater();
		// The header is inflated without a parent and later added to the list as a header view, so
		// its buttons scroll with the games.
		View view = inflater2.inflate(R.layout.egame_user_home_header, null);
		resultRelative = (RelativeLayout) view.findViewById(R.id.resultrelative);
		loading = new Loading(this);
		loading.attachTo(resultRelative);
		
		loadingMargin = (LinearLayout) view.findViewById(R.id.loadingmargin);
		
		selfButtons = (LinearLayout) view.findViewById(R.id.lin1);
		friendButtons = (LinearLayout) view.findViewById(R.id.lin2);

		// 自己信息区和好友信息区
		myInfoBtn = (LinearLayout)selfButtons.findViewById(R.id.my_info_btn);
		myFriendsBtn = (RelativeLayout)selfButtons.findViewById(R.id.my_friends_btn);
		newMsgFlag = (ImageView)selfButtons.findViewById(R.id.newmsgflag);
		
		delFriendBtn = (LinearLayout)friendButtons.findViewById(R.id.del_friend_btn);
		addFriendBtn = (LinearLayout)friendButtons.findViewById(R.id.add_friend_btn);
		sendMsgBtn = (LinearLayout)friendButtons.findViewById(R.id.send_msg_btn);
		
		userHead = (ImageView) view.findViewById(R.id.user_head);
		// A non-empty "avatar_url" extra shows the avatar at once; bindUser replaces it when the
		// profile arrives.
		String paths = getIntent().getStringExtra("avatar_url");
		if (paths != null && !paths.equals("")) {
			ImageLoader.getInstance().displayImage(paths, userHead,
					ImageOptions.avatarLargeOptions);
		}
		userName = (TextView) view.findViewById(R.id.user_name);
		userInfo = (TextView) view.findViewById(R.id.user_info);
		gamePlayedTitle = (TextView) view.findViewById(R.id.game_played_title);
		gamePlayedTitleNum = (TextView) view.findViewById(R.id.game_played_title_num);
		// The list comes from the activity layout, not from the header. The header and footer are
		// added before setAdapter, which older ListView implementations require.
		contentListView = (ListView) findViewById(R.id.content_listview);

		// 通过xml定义content
		contentListView.addHeaderView(view);
		footer = new Footer(this);
		contentListView.addFooterView(footer);

		List gameList = new ArrayList();
		// The adapter gets viewMode as it stands after readIntent, which is 4 or still 0, and the
		// user field before any request has been made.
		adapter = new GameListAdapter(this, gameList, viewMode, user);
		contentListView.setAdapter(adapter);
	}

	private void bindListeners() {

		footer.setLoadListener(new FooterLoadListener(this));
		loading.setReloadListener(new UserHomeReloadListener(this));
		myInfoBtn.setOnClickListener(this);
		myFriendsBtn.setOnClickListener(this);
		delFriendBtn.setOnClickListener(this);
		addFriendBtn.setOnClickListener(this);
		sendMsgBtn.setOnClickListener(this);
		userHead.setOnClickListener(this);
	}

	/**
	 * Any mode other than 4 counts as someone else's home, including the 0 present before bindUser
	 * runs. The avatar is clickable only on the own home, where onClick opens the photo dialog.
	 */
	private void applyMode() {
		if (viewMode == 4) {
			setTitleText(getResources().getString(R.string.my_home_title));
			selfButtons.setVisibility(View.VISIBLE); //我的信息和我的好友
			friendButtons.setVisibility(View.GONE);//加好友和一个按钮
			gamePlayedTitle.setText(getResources().getString(
					R.string.game_played_me_title));
			userHead.setClickable(true);
		} else {
			setTitleText(getResources().getString(R.string.user_home_title));
			selfButtons.setVisibility(View.GONE);//应该是隐藏
			friendButtons.setVisibility(View.VISIBLE);
			gamePlayedTitle.setText(getResources().getString(
					R.string.game_played_others_title));
			userHead.setClickable(false);
		}
	}

	/**
	 * Shows the full-area loading view, empties the adapter and asks for page 0 again. The loading
	 * view's reload listener and other classes call this through the static reload.
	 */
	private void reload() {
		loadingMargin.setVisibility(View.VISIBLE);
		loading.showLoading();
		if(adapter != null&&adapter.getCount()!=0) {
			adapter.clear();
		}
		loadPage(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the own home refreshes its profile on each resume, for example after returning from
		// UserInfoActivity. On first show this request is made alongside the one from
		// loadUserInfo2.
		if(viewMode == 4) {
			loadSelfInfo();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.unregister(1, handler);
		MessageCenter.unregister(4, handler);
	}

	private void readIntent() {
		// A missing extra (-1) or the signed-in user's own id selects mode 4.
		userId = getIntent().getIntExtra("uid", -1);
		if (userId == -1 || userId == EgameSnsApp.getSnsUserId()) {
			viewMode = 4;
		}
	}

	
	private void loadSelfInfo() {
		String selfUrl = SnsUrls.userInfoUrl(-1, -1);
		RequestManager.getInstance().request(selfUrl, new SelfInfoCallback(this));
	}
	
	private void loadPage(int page) {

		String reqStr = null;
		// Asks for 10 games per page. The own home passes -1 where other homes pass userId.
		if (viewMode == 4) {
			reqStr = SnsUrls.playedGamesUrl(page, 10, -1);
		} else {
			reqStr = SnsUrls.playedGamesUrl(page, 10, userId);
		}
		RequestManager.getInstance().request(reqStr, new PageCallback(this, page));
	}
	
	private PageResult parseResult(JSONObject rootJson) {
		PageResult result = new PageResult(this);
		// A response without "code" gets -1000, so handleResult treats it as a server error.
		// Without "ext", page and items are not set here.
		result.code = rootJson.optInt("code", -1000);
		JSONObject json = rootJson.optJSONObject("ext");
		if (json != null) {
			result.page = PageItemFactory.createPageItem(json.optJSONObject("main"));
			result.items = GameItemFactory.createGameItemsFromUserHome(json);
		}
		return result;
	}

	private void handleResult(int page, PageResult result) {

		// A null result is only logged and leaves the loading view and footer as they were.
		if (result == null) {
			Logger.log("talvek", getString(R.string.get_no_data));
		} else if (result.code != 0) {
			Logger.log("talvek", getString(R.string.server_error));
			// A failed first page shows a reload prompt in the full loading view; a failed later
			// page shows it in the footer, keeping the games already listed.
			if (page == 0) {
				loadingMargin.setVisibility(View.VISIBLE);
				loading.showReload();
			} else {
				footer.showReload();
			}
		} else {
			List friendItems = result.items;
			if (result.page != null) {
				// The total drives the header count, so a total of 12 shows "(12)" next to the
				// title.
				int gamesNums = Integer.valueOf(result.page.getTotal());
				gamePlayedTitleNum.setText(new StringBuilder(String.valueOf('(')).append(String.valueOf(gamesNums))
						.append(')').toString());
			}
			if (friendItems == null || adapter == null) {
				return;
			} else if(friendItems.isEmpty()) {
				if (page == 0) {
					if(viewMode == 4) {
						Logger.log("talvek", getString(R.string.get_no_data));
						adapter.clear();
						loadingMargin.setVisibility(View.VISIBLE);
						loading.showNoData(getString(R.string.game_played_no_result_me));
					}else {
						adapter.clear();
						loadingMargin.setVisibility(View.VISIBLE);
						loading.showNoData(getString(R.string.game_played_no_result_other));
					}
				} else {
					Logger.log("talvek", getString(R.string.last_page));
				}
				contentListView.removeFooterView(footer);
			} else {
				// Page 0 replaces the list and hides the loading view; later pages append and hide
				// the footer's progress. The footer then offers loading again until isAll, given
				// the count of all pages loaded so far, removes it.
				if (page == 0) {
					loadingMargin.setVisibility(View.GONE);
					loading.hide();
					adapter.setItems(friendItems);
				} else {
					adapter.addItems(friendItems);
					footer.hide();
				}
				footer.showClickToLoad();
				pageNo++;
				if (result.page != null && result.page.isAll(adapter.getCount())) {
					contentListView.removeFooterView(footer);
				}
			}

		}

	}
	
	/**
	 * Own home uses -1 as the id, others use userId, each with its own second argument.
	 * UserHomeInfoCallback handles the reply.
	 */
	private void loadUserInfo2() {
		String url;
		if(viewMode == 4) {
			url = SnsUrls.userInfoUrl(-1, 20007);
		}else {
			url = SnsUrls.userInfoUrl(userId, 20008);
		}
		RequestManager.getInstance().request(url, new UserHomeInfoCallback(this));
	}
	
	/**
	 * Mode 2 shows the add button and hides delete. Any other mode except 4, including 0 before
	 * bindUser has run, shows delete instead.
	 */
	private void updateFriendButtons() {
		if (viewMode == 4) {
			return;
		}
		if (viewMode == 2) {
			delFriendBtn.setVisibility(View.GONE);
			addFriendBtn.setVisibility(View.VISIBLE);
		} else {
			delFriendBtn.setVisibility(View.VISIBLE);
			addFriendBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the name, profile line and avatar, then fixes the friendship mode for other users.
	 */
	private void bindUser(UserItem user) {

		userName.setText(user.getNickname());

		StringBuffer info = new StringBuffer();
		// The parts are sex text (skipped when sex is 0), then "(age岁)-" or "-" without a
		// birthday, then "province-", then the city or "地球人". For example, sex text S, age 20,
		// province P and city C give "S(20岁)-P-C".
		info.append(user.getSex() == 0 ? "" : NetworkUtils.getSexText(user.getSex()))
				.append(
						user.getBirthday() == null ? "-" : (user.getBirthday() == null ? "" : '(' + String.valueOf(TimeUtils.computeAge(user.getBirthday())) + "岁)-"))
				.append(user.getProvince() == null ? "" : new StringBuilder(String.valueOf(user.getProvince())).append('-').toString())
				.append(user.getCity() == null ? "地球人" : user.getCity());
		userInfo.setText(info.toString());

		ImageLoader.getInstance().displayImage(user.getAvatarUrl(), userHead,
				ImageOptions.avatarLargeOptions);

		// Switching modes here only changes the field. updateFriendButtons reads it, so the
		// buttons reflect friendship once bindUser has run.
		if (viewMode != 4) {
			if (user.isMyFriend()) {
				viewMode = 3;
			} else {
				viewMode = 2;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// With no connection every button only shows a toast, before any account check.
		if (!NetworkUtils.isConnected()) {
			ToastUtils.show(R.string.toast_network_error2);
			return;
		}
		int id = view.getId();
		// Each branch first passes AccountUtils.isAllowedToEnterNoDialog and does nothing when it
		// returns false.
		if (id == R.id.my_info_btn) {
			if(AccountUtils.isAllowedToEnterNoDialog(this)) {
				Intent i = new Intent(this, UserInfoActivity.class);
				// Request code 103 has no case in onActivityResult. The own-home refresh on return
				// comes from onResume.
				startActivityForResult(i, 103);
			}
		} else if (id == R.id.my_friends_btn) {
			if (AccountUtils.isAllowedToEnterNoDialog(this)) {
				Intent i = new Intent(this, FriendListActivity.class);
				startActivity(i);
			}
		} else if (id == R.id.del_friend_btn) {
			if (AccountUtils.isAllowedToEnterNoDialog(this)) {
				showDeleteDialog();
			}
		} else if (id == R.id.add_friend_btn) {
			if (AccountUtils.isAllowedToEnterNoDialog(this)) {
				addFriend();
			}
		} else if (id == R.id.send_msg_btn) {
			if (AccountUtils.isAllowedToEnterNoDialog(this)) {
				Intent intent = new Intent(this, MsgDetailActivity.class);
				// The target uid is always passed; avatar and nickname are added only when the
				// profile has been loaded.
				intent.putExtra("uid", userId);
				if(user != null) {
					intent.putExtra("paths", user.getAvatarUrl());
					intent.putExtra("nick_name", user.getNickname());
				}
				startActivity(intent);
			}
		}else if(id == R.id.user_head) {
			if (AccountUtils.isAllowedToEnterNoDialog(this)) {
				showAvatarDialog();
			}
		}
	}

	private void addFriend() {
		// The button is disabled and relabelled before the request, so repeated taps cannot send
		// again. The request is sent only when userId is neither -1 nor 0.
		addFriendBtn.setEnabled(false);
		TextView addFriendText = (TextView) addFriendBtn.findViewById(R.id.add_friend_textview);
		addFriendText.setCompoundDrawables(null, null, null, null);
		addFriendText.setText(getString(R.string.req_sended));

		if (userId != -1 && userId != 0) {
			String url = SnsUrls.setFriendUrl(userId);
			RequestManager.getInstance().request(url, new AddFriendCallback(this));
		}
	}

	private void showDeleteDialog() {
		// Confirming runs DeleteFriendConfirmListener with this activity; the negative button gets
		// an EmptyClickListener.
		new DialogBuilder(this).setMessage(getString(R.string.del_friend_confirm))
				.setNegativeText(getString(R.string.cancel))
				.setPositiveText(getString(R.string.ok))
				.setPositiveButton(new DeleteFriendConfirmListener(this))
				.setNegativeButton(new EmptyClickListener()).create().show();
	}

	
	private void showAvatarDialog() {
		new PhotoChooseDialog(this, R.style.popup_dialog).showCentered();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled pick, are ignored.
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			// picture picked from the gallery
			case 102:
				try {
					String selectedPicPath = null;
					Bitmap yourSelectedImage = null;
					Uri originalUri = data.getData();
					if (originalUri.toString().startsWith("file://")) {
						selectedPicPath = originalUri.toString().replace("file://", "");
						yourSelectedImage = BitmapFileUtils.loadBitmap(selectedPicPath);

					} else {

						ContentResolver resolver = getContentResolver();

						Cursor cursor = resolver.query(originalUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						String originalPath;
						try {
							cursor.moveToFirst();
							originalPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						} finally {
							cursor.close();
						}

						selectedPicPath = originalPath;
						yourSelectedImage = BitmapFileUtils.loadBitmap(selectedPicPath);

					}
					// Any exception in this case, such as null data, a null cursor or a missing
					// column, is caught and logged, and no upload starts.
					uploadAvatar(yourSelectedImage, selectedPicPath);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.log("talvek", getString(R.string.toast_error_pic));
				}
				break;
			// photo taken with the camera into a temp file
			case 101:
				try {
					// The image is read back from this fixed file under external storage.
					String tempPath = Environment.getExternalStorageDirectory() + "/avatarTemp.png";
					Bitmap photoBitmap = BitmapFileUtils.loadBitmap(tempPath);
					
					uploadAvatar(photoBitmap, tempPath);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.log("talvek", getString(R.string.toast_camera_pic_error));
				}
			// Case 101 has no break and falls into default, which only breaks, so the fall-through
			// has no effect.
			default:
				break;
			}
		}
	}
	private void uploadAvatar(Bitmap bitmap,String path) {
		String url = SnsUrls.imageUploadUrl();
		// The task is built with the upload URL and gets the account token, "100" and the file
		// path as parameters; AvatarUploadCallback handles the outcome.
		new AvatarUploadTask(this, new AvatarUploadCallback(this), bitmap, url)
				.execute(AccountUtils2.getToken(this), "100", path);

		// The event is reported as soon as execute returns, without waiting for the callback.
		EventReporter.report(this, 21033);
	}

	
	/**
	 * These static methods give other classes, such as the callbacks built with this, access to
	 * private fields and methods of the instance they are given.
	 */
	public static int getUid(UserHomeActivity instance) {
		return instance.userId;
	}

	public static void setUser(UserHomeActivity instance, UserItem user) {
		instance.user = user;
	}

	public static UserItem getUser(UserHomeActivity instance) {
		return instance.user;
	}

	public static void reload(UserHomeActivity instance) {
		instance.reload();
	}

	public static void loadUserInfo(UserHomeActivity instance) {
		instance.loadUserInfo2();
	}

	public static void bindUser(UserHomeActivity instance, UserItem user) {
		instance.bindUser(user);
	}

	/**
	 * Returns the new-message flag image from the self buttons, not myInfoBtn.
	 */
	public static ImageView getMyInfoBtn(UserHomeActivity instance) {
		return instance.newMsgFlag;
	}

	public static LinearLayout getAddFriendBtn(UserHomeActivity instance) {
		return instance.addFriendBtn;
	}

	public static LinearLayout getDelFriendBtn(UserHomeActivity instance) {
		return instance.delFriendBtn;
	}

	public static void updateFriendButtons(UserHomeActivity instance) {
		instance.updateFriendButtons();
	}

	public static LinearLayout getLoadingMargin(UserHomeActivity instance) {
		return instance.loadingMargin;
	}

	public static Footer getFooter(UserHomeActivity instance) {
		return instance.footer;
	}

	public static PageResult parseResult(UserHomeActivity instance, JSONObject rootJson) {
		return instance.parseResult(rootJson);
	}

	public static void loadSelfInfo(UserHomeActivity instance) {
		instance.loadSelfInfo();
	}

	public static void loadPage(UserHomeActivity instance, int page) {
		instance.loadPage(page);
	}

	public static GameListAdapter getAdapter(UserHomeActivity instance) {
		return instance.adapter;
	}

	public static Loading getLoading(UserHomeActivity instance) {
		return instance.loading;
	}

	public static void handleResult(UserHomeActivity instance, int page, PageResult result) {
		instance.handleResult(page, result);
	}
	/**
	 * Returns the count of pages that have returned items so far.
	 */
	public static int getPageNo(UserHomeActivity instance) {
		return instance.pageNo;
	}

}

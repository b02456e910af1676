/*
 * Shows and edits the signed-in user's profile: account phone, avatar, nickname, sex, birthday and
 * city. onCreate looks up the views, wires one shared click listener to every row, then requests
 * the profile with the loading overlay shown. Edits go out through pickers, dialogs and child
 * activities, whose results land in onActivityResult and then go to updateArea, updateProfile or
 * uploadAvatar. Code outside the class reads and changes the private fields, and calls the private
 * methods, only through the public static methods, which take the activity as their first
 * argument.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.AccountUtils2;
import cn.egame.terminal.snsforgame.ui.AreaUpdateRequest;
import cn.egame.terminal.snsforgame.ui.UserInfoAvatarUploadCallback;
import cn.egame.terminal.snsforgame.ui.AvatarUploadTask;
import cn.egame.terminal.snsforgame.ui.BaseRequest;
import cn.egame.terminal.snsforgame.ui.BirthdaySetListener;
import cn.egame.terminal.snsforgame.ui.BitmapFileUtils;
import cn.egame.terminal.snsforgame.ui.DatePickerWithCancel;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.ImageOptions;
import cn.egame.terminal.snsforgame.ui.ItemClickListener;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.NetworkUtils;
import cn.egame.terminal.snsforgame.ui.PhoneBindCallback;
import cn.egame.terminal.snsforgame.ui.PhotoChooseDialog;
import cn.egame.terminal.snsforgame.ui.ProfileUpdateRequest;
import cn.egame.terminal.snsforgame.ui.ReloadClickListener;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.SexChooseDialog;
import cn.egame.terminal.snsforgame.ui.SexPickListener;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.UserInfoPageCallback;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.sdk.model.UserItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserInfoActivity extends BaseActivity {

	public static final int UPDATE_PHONE = 106; // 修改手机请求码
	public static final int TAKE_PICTURE = 101; // 照片拍摄请求码
	public static final int SELECT_FILE = 102; // 照片选择请求码
	public static final int EDIT_NICK = 105; // 修改昵称请求码
	public static final int UPDATE_AREA = 104; // 修改地区
	private RelativeLayout userInfoRelative, accountheadRelative, headiconRelative, nicknameRelative;
	private RelativeLayout enabCon, sexheadRelative, birthdayheadRelative;
	private RelativeLayout cityheadRelative;
	private TextView accountTextView, nicknameTextView, sexTextView;
	private TextView birthdayTextView, cityTextView;
	private ImageView headIconImageView;
	private Loading loading;

	/**
	 * Within this class only setCalendar and getCalendar touch this field.
	 */
	private Calendar calendar;
	/**
	 * Within this class only setAvatarPath and getAvatarPath touch this field.
	 */
	private String avatarPath;
	/**
	 * Held for outside code through getUserItem and setUserItem; fillUserInfo draws from its
	 * argument, not from this field.
	 */
	private UserItem user;
	
	private boolean changed = false;
	
	public static TextView getNicknameText(UserInfoActivity act) {
		return act.nicknameTextView;
	}

	public static TextView getBirthdayText(UserInfoActivity act) {
		return act.birthdayTextView;
	}

	public static ImageView getHeadIconView(UserInfoActivity act) {
		return act.headIconImageView;
	}

	public static Loading getLoadingView(UserInfoActivity act) {
		return act.loading;
	}

	public static UserItem getUserItem(UserInfoActivity act) {
		return act.user;
	}

	public static void setUserItem(UserInfoActivity act, UserItem item) {
		act.user = item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.egame_user_info);
		// bindClickListeners must run first, because it looks up every row and creates the Loading
		// overlay. bindListeners and requestUserInfo use those fields, so calling them earlier
		// would hit nulls.
		bindClickListeners();
		bindListeners();
		requestUserInfo();
	}

	private void bindClickListeners() {
		setTitleText(getResources().getString(R.string.user_info_title));
		setCloseVisible(true);
		userInfoRelative = (RelativeLayout) findViewById(R.id.userinfocontentre);
		// The overlay is built in code and added as a match-parent child of the content container,
		// so it covers the profile rows while visible.
		loading = new Loading(UserInfoActivity.this);
		loading.attachTo(userInfoRelative);
		accountheadRelative = (RelativeLayout) findViewById(R.id.account);
		headiconRelative = (RelativeLayout) findViewById(R.id.headicon);
		sexheadRelative = (RelativeLayout) findViewById(R.id.sex);
		nicknameRelative = (RelativeLayout) findViewById(R.id.nickname);
		cityheadRelative = (RelativeLayout) findViewById(R.id.area);
		enabCon = (RelativeLayout) findViewById(R.id.enablecontacts);
		birthdayheadRelative = (RelativeLayout) findViewById(R.id.birthday);
		accountTextView = (TextView) findViewById(R.id.textaccount);
		nicknameTextView = (TextView) findViewById(R.id.textnickname);
		sexTextView = (TextView) findViewById(R.id.textsex);
		birthdayTextView = (TextView) findViewById(R.id.textbirthday);
		cityTextView = (TextView) findViewById(R.id.textcity);
		headIconImageView = (ImageView) findViewById(R.id.headIconImg);
	}

	private void bindListeners() {
		// A single listener instance, built from this activity, handles clicks on all seven rows.
		ItemClickListener l = new ItemClickListener(UserInfoActivity.this);
		accountheadRelative.setOnClickListener(l);
		sexheadRelative.setOnClickListener(l);
		nicknameRelative.setOnClickListener(l);
		cityheadRelative.setOnClickListener(l);
		enabCon.setOnClickListener(l);
		birthdayheadRelative.setOnClickListener(l);
		headiconRelative.setOnClickListener(l);
		// While visible, the overlay is enabled only in its reload state, so this listener fires
		// only after showReload.
		loading.setReloadListener(new ReloadClickListener(UserInfoActivity.this));
	}
	
	public static void reloadUserInfo(UserInfoActivity act) {
		act.requestUserInfo();
	}

	private void requestUserInfo() {
		// The overlay enters its loading state before the request is sent.
		loading.showLoading();
		String url = SnsUrls.userInfoUrl(-1, 20009);
		RequestManager.getInstance().request(url, new UserInfoPageCallback(this));
	}

	public static void showUserItem(UserInfoActivity act, UserItem item) {
		act.fillUserInfo(item);
	}

	private void fillUserInfo(UserItem item) {
		// A null item leaves every row as it was.
		if (item != null) {
			// A known phone is shown and the account row is disabled, so tapping it does nothing.
			// Without a phone, the row shows the completion prompt and stays clickable.
			if (item.getPhone() != null) {
				accountTextView.setText(item.getPhone());
				accountheadRelative.setEnabled(false);
			} else {
				accountTextView.setText(getString(R.string.account_complete));
				accountheadRelative.setEnabled(true);
			}
			// Any missing field, and any sex whose label comes back empty, is shown with this
			// fill-in placeholder.
			String noVal = getString(R.string.fill_in);

			String nick = item.getNickname() == null ? noVal : item
					.getNickname();
			nicknameTextView.setText(nick);
			String sex = NetworkUtils.sexLabel(item.getSex());
			sex = "".equals(sex) ? noVal : sex;
			sexTextView.setText(sex);
			String birth = item.getBirthday() == null ? noVal : item
					.getBirthday();
			birthdayTextView.setText(birth);
			String city = item.getCity() == null ? noVal : item.getCity();
			cityTextView.setText(city);
			// The avatar URL goes straight to the image loader with the small-avatar options, with
			// no null check here.
			ImageLoader.getInstance().displayImage(item.getAvatarUrl(), headIconImageView, ImageOptions.avatarSmallOptions);
		}
	}

	/**
	 * Maps the displayed sex text back to a code: the two label strings give 1 and 2. Anything
	 * else, including the fill-in placeholder, gives 0.
	 */
	private int parseSex(String sex) {
		if (sex.equals("男"))
			return 1;
		if (sex.equals("女"))
			return 2;
		return 0;
	}

	public static void setCalendar(UserInfoActivity act, Calendar calendar) {
		act.calendar = calendar;
	}

	public static Calendar getCalendar(UserInfoActivity act) {
		return act.calendar;
	}

	public static void setAvatarPath(UserInfoActivity act, String path) {
		act.avatarPath = path;
	}

	public static String getAvatarPath(UserInfoActivity act) {
		return act.avatarPath;
	}

	public void showDatePicker(String year, String month, String date) {
		// Parsing stops at the first failure and keeps whatever was parsed before it. For example,
		// year "1985", month "x" and date "3" give y=1985, m=1, d=1. The month is stored one lower
		// than given, so "07" becomes 6.
		int y = 1990, m = 1, d = 1;
		try {
			y = Integer.parseInt(year);
			m = Integer.parseInt(month) - 1;
			d = Integer.parseInt(date);
		} catch (Exception e) {
		}
		DatePickerWithCancel datePicker = new DatePickerWithCancel(
				UserInfoActivity.this, new BirthdaySetListener(this), y, m, d);
		datePicker.setCancelButton(null);
		datePicker.show();
	}
	
	public static void triggerSexPicker(UserInfoActivity act) {
		act.showSexPicker();
	}

	private void showSexPicker() {
		// The dialog opens on the sex code of whatever the row shows now, as worked out by
		// parseSex.
		SexChooseDialog sexChooseDialog = new SexChooseDialog(
				UserInfoActivity.this, 8, parseSex(sexTextView.getText()
						.toString()));
		sexChooseDialog.setOnSexSelectedListener(new SexPickListener(this));
		sexChooseDialog.showDialog();
	}

	public static void triggerPhotoDialog(UserInfoActivity act) {
		act.showPhotoDialog();
	}

	private void showPhotoDialog() {
		PhotoChooseDialog dialog = new PhotoChooseDialog(UserInfoActivity.this,
				R.style.popup_dialog);
		dialog.showCentered();
	}
	
	public static void triggerPhoneBind(UserInfoActivity act) {
		act.requestPhoneBind();
	}

	private void requestPhoneBind() {
		String url = SnsUrls.userInfoUrl(-1, -1);
		RequestManager.getInstance().request(url, new PhoneBindCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A canceled or failed result is dropped before the request code is checked.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		case SELECT_FILE:
			try {
				Uri imageUri = data.getData();
				String path;
				// A file URI carries the path directly. Other URIs are resolved through the
				// content resolver, which reads the file path column of the first row. Any failure here, such
				// as null data or an empty cursor, is only logged.
				if (imageUri.toString().startsWith("file://")) {
					path = imageUri.toString().replace("file://", "");
				} else {
					Cursor cursor = getContentResolver().query(imageUri,
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					try {
						cursor.moveToFirst();
						path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					} finally {
						cursor.close();
					}
				}
				// The picked image is decoded and then uploaded together with the resolved path.
				Bitmap bitmap = BitmapFileUtils.decodeFile(path);
				uploadAvatar(bitmap, path);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("devuser", getString(R.string.toast_error_pic));
			}
			break;

		case TAKE_PICTURE:
			try {
				// The camera result is read from a fixed file on external storage, not from the
				// returned intent, so the capture must have been written to this same path.
				String pathString = Environment.getExternalStorageDirectory()
						+ "/avatarTemp.png";
				Bitmap bitmap = BitmapFileUtils.decodeFile(pathString);
				pathString = Environment.getExternalStorageDirectory()
						+ "/avatarTemp.png";
				uploadAvatar(bitmap, pathString);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log("devuser", getString(R.string.toast_camera_pic_error));
			}
			break;
		case EDIT_NICK:
			// The edited nickname arrives in the "nick_edited" extra and is only displayed; no
			// update request is sent from here.
			String newStr = data.getStringExtra("nick_edited");
			nicknameTextView.setText(newStr);
			break;
		case UPDATE_PHONE:
			// The new phone is read from AccountUtils2 for this activity, not from the returned
			// intent.
			String phoneStr = AccountUtils2.getPhone(UserInfoActivity.this);
			accountTextView.setText(phoneStr);
			break;
		case UPDATE_AREA:
			String province = data
					.getStringExtra("province_name");
			String city = data.getStringExtra("city_name");
			// Province goes in first and city second. showCity reads index 1 as the city, so any
			// list passed to it must keep this order.
			List<NameValuePair> pp = new ArrayList<NameValuePair>();
			pp.add(new BasicNameValuePair("province", province));
			pp.add(new BasicNameValuePair("city", city));
			updateArea(pp);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the access token, "100" (the JPEG quality) and the file path to the upload task. The event is reported right
	 * after the task is started.
	 */
	public void uploadAvatar(Bitmap bitmap, String abstractPath) {
		String url = SnsUrls.imageUploadUrl();
		AvatarUploadTask task = new AvatarUploadTask(this,
				new UserInfoAvatarUploadCallback(this), bitmap, url);
		task.execute(AccountUtils2.getToken(UserInfoActivity.this),
				"100",
				abstractPath);
		EventReporter.report(this, 21033);
	}
	
	public void updateArea(List<NameValuePair> pp) {
		// request.getRequest() supplies the POST body, and the request object itself is passed
		// along with it; the same pair list goes into the request twice.
		BaseRequest request = new AreaUpdateRequest(this, pp, pp);
		RequestManager.getInstance().post(SnsUrls.updateInfoUrl(), request.getRequest(), request);
	}
	
	public void updateProfile(String key, String value) {
		// The same POST as updateArea, but for a single key and value, each of which goes into the
		// request twice.
		BaseRequest request = new ProfileUpdateRequest(this, key, value, key, value);
		RequestManager.getInstance().post(SnsUrls.updateInfoUrl(), request.getRequest(), request);
	}
	
	public static void triggerUpdateArea(UserInfoActivity act, List<NameValuePair> pp) {
		act.showCity(pp);
	}

	private void showCity(List<NameValuePair> pp) {
		// Shows the value of the second pair, which is the city in the list built for UPDATE_AREA.
		// A list with fewer than two entries throws IndexOutOfBoundsException.
		cityTextView.setText(pp.get(1).getValue());
	}
	
	public static void triggerShowProfile(UserInfoActivity act, String key, String value) {
		act.showProfileField(key, value);
	}

	private void showProfileField(String key, String value) {
		// Only "sex" and "birthday" change a row; any other key is ignored. For "sex", the value
		// must be an integer string such as "2", which is turned into its label; otherwise
		// Integer.valueOf throws NumberFormatException.
		if (key.equals("sex")) {
			sexTextView.setText(NetworkUtils.sexLabel(Integer.valueOf(value)));
		} else if (key.equals("birthday")) {
			birthdayTextView.setText(value);
		}
	}
	
}

/*
 * Dispatches taps on the profile page's rows by view id, and doubles as the positive-button
 * listener of the nickname dialog it opens. The view handler stores the dialog's EditText in a
 * field that the dialog handler reads later, so the nickname row must be tapped before that button
 * can fire.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.SelectCityActivity;
import cn.egame.terminal.snsforgame.internal.activity.UserInfoActivity;
import cn.egame.terminal.snsforgame.server.service.GameService;

/**
 * 资料页各行的点击: 账号 (绑定手机)、头像、性别、昵称、生日、地区和开启通讯录.
 */
public class ItemClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final UserInfoActivity activity;
	/** 昵称对话框的输入框 */
	private EditText nicknameInput;

	public ItemClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.account) {
			UserInfoActivity.triggerPhoneBind(activity);
		} else if (id == R.id.headicon) {
			UserInfoActivity.triggerPhotoDialog(activity);
		} else if (id == R.id.sex) {
			UserInfoActivity.triggerSexPicker(activity);
		} else if (id == R.id.nickname) {
			// A new input is made on every tap, replacing the one from any earlier dialog, and is
			// prefilled with the current nickname.
			nicknameInput = new EditText(activity);
			nicknameInput.setText(UserInfoActivity.getNicknameText(activity).getText());
			new DialogBuilder(activity).setTitle("修改昵称").setCustomView(nicknameInput).setPositiveButton(this)
					.create().show();
		} else if (id == R.id.birthday) {
			// 生日显示为 "1990-05-01"; 未填写时日期选择器从默认日期开始
			String[] date = UserInfoActivity.getBirthdayText(activity).getText().toString().split("-");
			// Any text that does not split into exactly three parts, such as an empty field, opens
			// the picker with no start date.
			if (date.length == 3) {
				activity.showDatePicker(date[0], date[1], date[2]);
			} else {
				activity.showDatePicker(null, null, null);
			}
		} else if (id == R.id.area) {
			// 来源 2: 选择城市页直接返回所选城市, 由本页提交
			Intent intent = new Intent(activity, SelectCityActivity.class);
			intent.putExtra("context_from", 2);
			activity.startActivityForResult(intent, UserInfoActivity.UPDATE_AREA);
		} else if (id == R.id.enablecontacts) {
			GameService.uploadContacts();
		}
	}

	/**
	 * 昵称对话框的确定: 提交新昵称并显示.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String nickname = nicknameInput.getText().toString().trim();
		// A name that is blank after trimming is dropped without a request, so "  " keeps the old
		// nickname.
		if (nickname.length() > 0) {
			activity.updateProfile("nickname", nickname);
			UserInfoActivity.getNicknameText(activity).setText(nickname);
		}
	}
}

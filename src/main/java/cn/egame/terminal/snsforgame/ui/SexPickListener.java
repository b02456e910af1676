/*
 * Passes the picked sex to updateProfile under the key "sex" as its decimal string, so a pick of 2
 * is sent as "2".
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserInfoActivity;

/**
 * 性别对话框点确定: 提交所选性别 (1 男, 2 女); 都没选 (0) 时不提交.
 */
public class SexPickListener implements OnSexSelectedListener {

	final UserInfoActivity activity;

	public SexPickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSexSelected(int sex) {
		if (sex != 0) {
			activity.updateProfile("sex", String.valueOf(sex));
		}
	}
}

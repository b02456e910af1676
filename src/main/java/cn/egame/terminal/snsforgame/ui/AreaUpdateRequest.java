/*
 * Handles the server's reply to an area change. BaseRequest sends params, and onSuccess receives
 * an integer code. Code 0 passes the stored area pairs to UserInfoActivity.triggerUpdateArea; any
 * other code, or a failed request, shows the server-error toast.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.UserInfoActivity;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 提交地区 (province, city); 服务器接受后在资料页显示新城市.
 */
public class AreaUpdateRequest extends BaseRequest {

	final UserInfoActivity activity;
	private final List<NameValuePair> area;

	public AreaUpdateRequest(UserInfoActivity activity, List<NameValuePair> params, List<NameValuePair> area) {
		super(params);
		this.activity = activity;
		this.area = area;
	}

	@Override
	public void onSuccess(Object code) {
		// The cast assumes the reply code arrives as an Integer; any other type throws
		// ClassCastException.
		if (((Integer) code).intValue() == 0) {
			UserInfoActivity.triggerUpdateArea(activity, area);
		} else {
			ToastUtils.show(R.string.server_error);
		}
	}

	@Override
	public void onFailed(RequestError error) {
		ToastUtils.show(R.string.server_error);
	}
}

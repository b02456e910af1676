/*
 * Fills the score card's header from the first item of the result: the avatar goes into the head
 * image, and the nickname plus formatted details into a text line at the top of the content
 * layout; a bad code or empty list shows reload instead.
 */
package cn.egame.terminal.snsforgame.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.internal.activity.UserGameInfoActivity;
import cn.egame.terminal.snsforgame.sdk.model.UserItem;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 成绩卡上的用户信息 (类型 29): 头像, 以及 "昵称 男(N岁)-省-市".
 */
public class UserInfoCallback extends ApiResponseParser {

	final UserGameInfoActivity activity;

	public UserInfoCallback(UserGameInfoActivity activity, int type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		ApiResult result = (ApiResult) obj;
		if (result.code != 0 || result.items.isEmpty()) {
			UserGameInfoActivity.getLoadingView(activity).showReload();
			return;
		}
		UserItem user = (UserItem) result.items.get(0);
		ImageLoader.getInstance().displayImage(user.getAvatarUrl(), UserGameInfoActivity.getHeadImage(activity),
				ImageOptions.avatarLargeOptions);
		LinearLayout content = UserGameInfoActivity.getContentLayout(activity);
		TextView text = (TextView) content.findViewWithTag("user_info");
		// The tag lets a later result reuse the text view at index 0 instead of stacking a second
		// one.
		if (text == null) {
			text = new TextView(activity);
			text.setTag("user_info");
			content.addView(text, 0);
		}
		text.setText(user.getNickname() + "  " + UserGameInfoActivity.formatUserInfo(activity, user));
	}
}

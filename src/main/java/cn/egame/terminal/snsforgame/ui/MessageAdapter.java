/*
 * Binds MessageItem rows for the chat screen. Each row is built in code as four children in a
 * fixed order: friend avatar, send flag, text bubble, user avatar. getView shows one avatar and
 * hides the other depending on isSelf. Avatar URLs are one per side for the whole list, set
 * through setFriendPaths and setUserPaths. The resend listener is handed to each send flag when
 * its row is created.
 */
package cn.egame.terminal.snsforgame.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.MsgDetailActivity;
import cn.egame.terminal.snsforgame.internal.widgets.MsgSendFlag;
import cn.egame.terminal.snsforgame.sdk.model.MessageItem;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Chat rows: the friend's messages on the left under the friend's avatar, the user's own on the
 * right with their send state (spinner while sending, a resend icon after a failure).
 */
public class MessageAdapter extends ItemListAdapter<MessageItem> {

	final MsgDetailActivity activity;
	/**
	 * Avatar image URL used for every friend-side row; it is null until setFriendPaths is called.
	 */
	private String friendPaths;
	private String userPaths;
	private ResendListener resendListener;

	public MessageAdapter(MsgDetailActivity activity) {
		this.activity = activity;
	}

	public void setFriendPaths(String paths) {
		friendPaths = paths;
	}

	public void setUserPaths(String paths) {
		userPaths = paths;
	}

	public void setResendListener(ResendListener listener) {
		resendListener = listener;
	}

	/**
	 * Appends at the end and redraws at once, so a newly added message shows as the last row.
	 */
	public void addItem(MessageItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; it must come from createRow, because the children are
		// read by index below.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = createRow();
		}
		MessageItem item = items.get(position);
		ImageView friendAvatar = (ImageView) row.getChildAt(0);
		MsgSendFlag flag = (MsgSendFlag) row.getChildAt(1);
		TextView text = (TextView) row.getChildAt(2);
		ImageView userAvatar = (ImageView) row.getChildAt(3);

		text.setText(item.textContent);
		// Own messages get a right-aligned green bubble, the user's avatar and the send state
		// taken from item.status.
		if (item.isSelf) {
			row.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			friendAvatar.setVisibility(View.GONE);
			userAvatar.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(userPaths, userAvatar, ImageOptions.avatarSmallOptions);
			text.setBackgroundColor(Color.rgb(0xC8, 0xEB, 0xA0));
			flag.setState(item.status);
			// The resend icon carries its message, so the listener can tell which message to send
			// again.
			flag.findViewById(R.id.sendfail).setTag(item);
		} else {
			row.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			userAvatar.setVisibility(View.GONE);
			friendAvatar.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(friendPaths, friendAvatar, ImageOptions.avatarSmallOptions);
			text.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
			flag.setVisibility(View.GONE);
		}
		return row;
	}

	private LinearLayout createRow() {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		int pad = dp(6);
		row.setPadding(pad, pad, pad, pad);
		int size = dp(40);
		row.addView(new ImageView(activity), new LinearLayout.LayoutParams(size, size));
		MsgSendFlag flag = new MsgSendFlag(activity);
		// The listener is bound only when a row is first built, so setResendListener must be
		// called before the list draws any rows.
		flag.setOnReSendListener(resendListener);
		row.addView(flag, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(activity);
		text.setTextColor(Color.BLACK);
		text.setPadding(pad * 2, pad, pad * 2, pad);
		// Caps the bubble at 220 dp so that long texts wrap instead of pushing the avatar off the
		// row.
		text.setMaxWidth(dp(220));
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = pad;
		textParams.rightMargin = pad;
		row.addView(text, textParams);
		row.addView(new ImageView(activity), new LinearLayout.LayoutParams(size, size));
		return row;
	}

	/**
	 * Converts dp to whole pixels using the screen density, truncating the result. For example,
	 * dp(40) is 80 px at density 2.0, and dp(6) is 9 px at density 1.5.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				activity.getResources().getDisplayMetrics());
	}
}

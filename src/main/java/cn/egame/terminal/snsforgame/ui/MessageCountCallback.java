package cn.egame.terminal.snsforgame.ui;

import android.os.Message;

/**
 * 未读消息数 (msg/total_count.json, 类型 24) 的结果: 由 MessageCenter 频道 1 的消息 1 (arg1 为条数)
 * 告诉个人主页.
 */
class MessageCountCallback extends ApiResponseParser {

	MessageCountCallback() {
		super(24);
	}

	@Override
	public void onSuccess(Object result) {
		ApiResult apiResult = (ApiResult) result;
		if (apiResult.code == 0 && apiResult.items.size() > 0 && apiResult.items.get(0) instanceof Integer) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.arg1 = (Integer) apiResult.items.get(0);
			MessageCenter.send(1, msg);
		}
	}
}

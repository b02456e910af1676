/*
 * Both sends and answers a declaration change. onConfirm keeps the chosen text and requests the
 * set URL with this object as callback. When the reply's code is 0, onResult stores that kept text
 * on the activity and shows it.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.UserGameInfoActivity;

import java.net.URLEncoder;

/**
 * 成绩卡上修改自己的宣言: 确定后提交, 服务器接受 (类型 36, 只有 code) 后显示新宣言.
 */
public class DeclarationCallback extends ApiResponseParser implements DecSelectCallback {

	final UserGameInfoActivity activity;
	private String declaration;

	public DeclarationCallback(UserGameInfoActivity activity) {
		super(36);
		this.activity = activity;
	}

	@Override
	public void onConfirm(String text) {
		// 从未点选时不提交
		if (text == null) {
			return;
		}
		declaration = text;
		// The text is URL-encoded with the platform default charset before it goes into the URL.
		// An empty string from a cleared choice is still sent.
		RequestManager.getInstance().request(SnsUrls.declarationSetUrl(URLEncoder.encode(text), 20001), this);
	}

	@Override
	public void onSelectionChanged(String text) {
	}

	@Override
	public void onResult(Object obj) {
		if (((ApiResult) obj).code == 0) {
			UserGameInfoActivity.setDeclarationText(activity, declaration);
			UserGameInfoActivity.getDeclarationView(activity).setText(declaration);
		} else {
			ToastUtils.show("宣言修改失败");
		}
	}
}

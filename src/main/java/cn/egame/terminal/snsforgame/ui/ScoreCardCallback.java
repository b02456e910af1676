/*
 * Handles the score-card response for the user game screen: it keeps the first card on the
 * activity, shows its declaration and a one-line summary at the top of the content layout, then
 * hides the loading view.
 */
package cn.egame.terminal.snsforgame.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.internal.activity.UserGameInfoActivity;
import cn.egame.terminal.snsforgame.sdk.model.ScoreCardItem;

/**
 * 成绩卡 (类型 28): 保存成绩卡 (分享用), 显示名次、最高分、胜负和宣言, 然后隐藏加载层.
 */
public class ScoreCardCallback extends ApiResponseParser {

	final UserGameInfoActivity activity;

	public ScoreCardCallback(UserGameInfoActivity activity, int type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj) {
		ApiResult result = (ApiResult) obj;
		// A nonzero code or an empty list offers reload, and nothing else on the screen changes.
		if (result.code != 0 || result.items.isEmpty()) {
			UserGameInfoActivity.getLoadingView(activity).showReload();
			return;
		}
		ScoreCardItem card = (ScoreCardItem) result.items.get(0);
		UserGameInfoActivity.setScoreCard(activity, card);
		UserGameInfoActivity.setDeclarationText(activity, card.getDeclaration());
		UserGameInfoActivity.getDeclarationView(activity).setText(card.getDeclaration());
		LinearLayout content = UserGameInfoActivity.getContentLayout(activity);
		TextView text = (TextView) content.findViewWithTag("score_card");
		// The tag finds the summary from an earlier load, so a reload updates it instead of adding
		// a second line at index 0.
		if (text == null) {
			text = new TextView(activity);
			text.setTag("score_card");
			content.addView(text, 0);
		}
		text.setText("排名 " + card.getRank() + "    最高分 " + card.getHignScore() + "    胜 " + card.getWinNumber()
				+ " 负 " + card.getFailNumber());
		UserGameInfoActivity.getLoadingView(activity).hide();
	}
}

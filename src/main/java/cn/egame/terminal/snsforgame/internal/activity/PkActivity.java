/*
 * Runs the PK screen. onCreate shows a score of 0, then asks for the player's score and
 * declaration. Tapping the declaration opens a chooser, and its confirmed text is sent to the
 * server. The start button asks for opponents using the current score, and tapping an opponent
 * asks for the outcome of that match. Every reply comes through PkCallback to the static
 * handleResult with its request type; the switch there updates myScore, declaration, checkId, the
 * opponent list and the result text.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;
import cn.egame.terminal.snsforgame.ui.ApiResult;
import cn.egame.terminal.snsforgame.ui.DecSelectCallback;
import cn.egame.terminal.snsforgame.ui.DialogHelper;
import cn.egame.terminal.snsforgame.ui.PkCallback;
import cn.egame.terminal.snsforgame.ui.RankListAdapter;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * PK 页: 显示自己的成绩和 PK 宣言 (点宣言可修改), 开始 PK 后列出对手, 点一个对手得出胜负.
 */
public class PkActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, DecSelectCallback {

	/** 请求类型: 我的成绩、宣言、修改宣言、开始 PK、PK 结果 (ApiResponseParser 的类型) */
	public static final int TYPE_MY_SCORE = 23;
	public static final int TYPE_DECLARATION = 21;
	public static final int TYPE_SET_DECLARATION = 36;
	public static final int TYPE_START = 39;
	public static final int TYPE_RESULT = 27;

	/** 本页的日志页码 */
	private static final int PAGE_CODE = 20006;

	private TextView scoreText;
	private TextView declarationView;
	private TextView resultText;
	private RankListAdapter opponentAdapter;

	private int myScore;
	private String declaration;
	/** 已提交、等服务器确认的宣言 */
	private String pendingDeclaration;
	/**
	 * The match id from the last start reply, sent with each result request; it is 0 before any
	 * start reply.
	 */
	private int checkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.egame_pk);
		setTitleText(getString(R.string.pk_title));
		setCloseVisible(true);

		scoreText = (TextView) findViewById(R.id.tv_pk_score);
		declarationView = (TextView) findViewById(R.id.tv_pk_declaration);
		resultText = (TextView) findViewById(R.id.tv_pk_result);
		declarationView.setOnClickListener(this);
		findViewById(R.id.btn_pk_start).setOnClickListener(this);
		ListView opponentList = (ListView) findViewById(R.id.lv_pk_opponents);
		opponentAdapter = new RankListAdapter(this);
		opponentList.setAdapter(opponentAdapter);
		opponentList.setOnItemClickListener(this);

		// This runs before the reply, so the text reads 0 until the TYPE_MY_SCORE reply arrives.
		showScore();
		RequestManager.getInstance().request(SnsUrls.markInfoUrl(), new PkCallback(this, TYPE_MY_SCORE));
		RequestManager.getInstance().request(SnsUrls.declarationGetUrl(), new PkCallback(this, TYPE_DECLARATION));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_pk_declaration) {
			// The chooser gets the current declaration and reports back through this activity's
			// onConfirm and onSelectionChanged.
			DialogHelper.showDecChooser(this, declaration, this);
		} else if (v.getId() == R.id.btn_pk_start) {
			// Clears the previous outcome so it is not shown beside the new opponent list.
			resultText.setText("");
			// Sends myScore as it stands, which is still 0 if the score reply has not come back.
			RequestManager.getInstance().request(SnsUrls.pkStartUrl(myScore), new PkCallback(this, TYPE_START));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RankItem opponent = (RankItem) opponentAdapter.getItem(position);
		RequestManager.getInstance().request(SnsUrls.pkResultUrl(opponent.getUid(), checkId, PAGE_CODE),
				new PkCallback(this, TYPE_RESULT));
	}

	@Override
	public void onConfirm(String text) {
		// 从未点选时不提交
		if (text == null) {
			return;
		}
		// Kept until the reply, because a successful set-declaration reply may carry no items to
		// show.
		pendingDeclaration = text;
		// URLEncoder.encode without a charset uses the platform's default encoding.
		RequestManager.getInstance().request(SnsUrls.declarationSetUrl(URLEncoder.encode(text), PAGE_CODE),
				new PkCallback(this, TYPE_SET_DECLARATION));
	}

	/**
	 * Live selection changes are ignored; only a confirmed choice is sent.
	 */
	@Override
	public void onSelectionChanged(String text) {
	}

	private void showScore() {
		scoreText.setText(getString(R.string.pk_my_score, myScore));
	}

	private void showDeclaration(String text) {
		declaration = text;
		declarationView.setText(text);
	}

	/**
	 * 各请求的结果, type 为请求类型. 失败 (code 非 0) 时提示服务器错误.
	 */
	public static void handleResult(PkActivity activity, int type, ApiResult result) {
		activity.handleResult(type, result);
	}

	@SuppressWarnings("unchecked")
	private void handleResult(int type, ApiResult result) {
		// Set-declaration may succeed with an empty item list, but every other type needs at least
		// one item; for example, code 0 with no items for TYPE_DECLARATION shows the error toast.
		if (result.code != 0 || (result.items.isEmpty() && type != TYPE_SET_DECLARATION)) {
			ToastUtils.show(R.string.server_error);
			return;
		}
		switch (type) {
		case TYPE_MY_SCORE:
			myScore = ((RankItem) result.items.get(0)).getScore();
			showScore();
			break;
		case TYPE_DECLARATION:
			showDeclaration((String) result.items.get(0));
			break;
		case TYPE_SET_DECLARATION:
			// Shows the text that was sent, because the reply is not read for it.
			showDeclaration(pendingDeclaration);
			break;
		case TYPE_START:
			// items[0] 为本次 PK 的 check_id, items[1] 为对手列表
			checkId = ((Integer) result.items.get(0)).intValue();
			List<RankItem> opponents = (List<RankItem>) result.items.get(1);
			opponentAdapter.clearItems();
			// Adds a new ArrayList copy, so later changes in the adapter do not touch the reply's
			// list.
			opponentAdapter.addItems(new ArrayList<RankItem>(opponents));
			resultText.setText(opponents.isEmpty() ? R.string.pk_no_opponent : R.string.pk_choose_opponent);
			break;
		case TYPE_RESULT:
			// items[0] 为结果 (1 胜, 0 负, 2 平), items[1] 为对手
			int flag = ((Integer) result.items.get(0)).intValue();
			RankItem opponent = (RankItem) result.items.get(1);
			// Any flag other than 1 or 2 reads as a loss; for example, 3 shows the lose text.
			String outcome = getString(flag == 1 ? R.string.pk_win : flag == 2 ? R.string.pk_draw : R.string.pk_lose);
			// Example: an opponent named A with score 120, myScore 100 and flag 0 gives "A 120 :
			// 100", then the lose text on a second line.
			resultText.setText(opponent.getNicknameStr() + " " + opponent.getScore() + " : " + myScore + "\n" + outcome);
			break;
		}
	}
}

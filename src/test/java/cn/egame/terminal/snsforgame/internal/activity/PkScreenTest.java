/*
 * Tests the PK screen opened through EgameSns.openPkUI. A chosen declaration is saved to the
 * server and shown again when the screen reopens. A match against a picked opponent reports the
 * score line and the result. Scores are set so the opponent list holds near at 480 and top at 900,
 * and the own 500 beats near.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.egame.terminal.snsforgame.EgameSns;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;

@RunWith(RobolectricTestRunner.class)
public class PkScreenTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sns.allowUiCall runs before openPkUI, then the started PkActivity is fetched from the host.
	 */
	private static PkActivity openPk(Activity host) {
		Sns.allowUiCall();
		EgameSns.openPkUI(host);
		return Sns.next(host, PkActivity.class);
	}

	@Test
	public void pkScreenKeepsTheDeclarationAndPlaysTheChosenOpponent() {
		Activity host = Sns.startSdk();
		Sns.myScore(500);
		int near = Sns.player("near");
		Sns.score("near", 480);
		Sns.player("top");
		Sns.score("top", 900);

		final PkActivity pk = openPk(host);
		Sns.waitFor(() -> text(pk, R.id.tv_pk_score).equals(pk.getString(R.string.pk_my_score, 500)));
		Sns.click(pk, R.id.tv_pk_declaration);
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dilog_listview);
		final String chosen = (String) choices.getAdapter().getItem(2);
		choices.performItemClick(null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		Sns.waitFor(() -> chosen.equals(text(pk, R.id.tv_pk_declaration)));
		assertEquals(chosen, ((JSONObject) Sns.call("x", "/api/v2/sns/score/score_info.json", "uid",
				String.valueOf(Sns.myUid()))).optJSONObject("main").optString("declaration"));

		// A freshly opened screen must show the declaration chosen on the first one and the own
		// score of 500.
		final PkActivity again = openPk(host);
		Sns.waitFor(() -> chosen.equals(text(again, R.id.tv_pk_declaration))
				&& text(again, R.id.tv_pk_score).equals(again.getString(R.string.pk_my_score, 500)));
		Sns.click(again, R.id.btn_pk_start);
		final ListView opponents = (ListView) again.findViewById(R.id.lv_pk_opponents);
		// The two opponents are listed as near (480) first, then top (900).
		Sns.waitFor(() -> opponents.getAdapter().getCount() == 2);
		assertEquals(again.getString(R.string.pk_choose_opponent), text(again, R.id.tv_pk_result));
		RankItem first = (RankItem) opponents.getAdapter().getItem(0);
		assertEquals(near, first.getUid());
		assertEquals(900, ((RankItem) opponents.getAdapter().getItem(1)).getScore());
		opponents.performItemClick(null, 0, 0);
		// The result line gives the opponent's name, the opponent's score, the own score and then
		// the win text; 480 against 500 is a win.
		Sns.waitFor(() -> text(again, R.id.tv_pk_result).equals(
				"玩家" + near + " 480 : 500\n" + again.getString(R.string.pk_win)));
	}
}

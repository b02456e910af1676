/*
 * Local (city) ranking tab. On creation it requests the user's rank in the configured city and the
 * first page of the city ranking list, with no login check. LocalRankCallback and
 * LocalListCallback fill the views and advance pageIndex. LocalFooterListener, LocalReloadListener
 * and LocalHandler call back into requestCityList, requestCityRank and reloadList. Footer clicks
 * are rate-limited by the static isRequestAllowed timer.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.widgets.Footer;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;

/**
 * 本地排行榜
 */

public class LocalFragment extends AppFragment {

	static String logTag = LocalFragment.class.getSimpleName();
	public static int pageLimit = 3;
	private static int startPage = 0;
	/**
	 * Static, so it is shared by every LocalFragment instance. It holds the time of the last
	 * request that isRequestAllowed let through.
	 */
	private static long lastRequestTime = 0;
	int pageIndex = 0;
	ListView localListView;
	RankListAdapter localAdapter;
	RelativeLayout myRankLayout;
	private TextView scoreText;
	private TextView daysText;
	Footer footer;
	Loading loading;
	/**
	 * Registered with MessageCenter under key 4 for the fragment's lifetime; LocalHandler turns
	 * code 10000 into reloadList.
	 */
	private Handler messageHandler = new LocalHandler(this);
	private RelativeLayout leftTabLayout;
	/**
	 * Read from AppConfig once, when the fragment is constructed. setCityId changes it only for
	 * requests made afterwards.
	 */
	private int cityId = AppConfig.getCity().getId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.egame_local_fagment, container, false);
		initViews(v);
		requestCityRank();
		requestCityList(pageIndex);
		EventReporter.reportPage(EgameSnsApp.getApp(), 20004);
		MessageCenter.register(4, messageHandler);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageCenter.unregister(4, messageHandler);
	}

	private void initViews(View v) {
		localListView = (ListView) v.findViewById(R.id.lv_rank);
		// 底部添加“点击”加载
		footer = new Footer(EgameSnsApp.getApp());
		footer.setLoadListener(new LocalFooterListener(this));
		// Added before setAdapter, as older ListView versions require for footer views.
		localListView.addFooterView(footer);

		localAdapter = new RankListAdapter(EgameSnsApp.getApp());
		localListView.setAdapter(localAdapter);
		scoreText = (TextView) v.findViewById(R.id.tv_rank_mScore);
		daysText = (TextView) v.findViewById(R.id.tv_days_account);
		myRankLayout = (RelativeLayout) v.findViewById(R.id.rl_myrank);

		loading = new Loading(EgameSnsApp.getApp());
		leftTabLayout = (RelativeLayout) v.findViewById(R.id.ll_left_tab);

		loading.attachTo(leftTabLayout);
		loading.showLoading();
		loading.setReloadListener(new LocalReloadListener(this));

	}

	/**
	 * Lets a call through only if at least 1200 ms have passed since the last allowed one, then
	 * stamps the current time. A refused call leaves the stamp alone. Example: after a call
	 * allowed at 1000 ms, a call at 2100 ms is refused (1100 < 1200) and one at 2200 ms passes.
	 * funName only appears in the log.
	 */
	static boolean isRequestAllowed(String funName) {
		if (System.currentTimeMillis() - lastRequestTime < 1200) {
			Logger.debug("SNS_SDK", "拒绝请求，调用时间间隔小于心跳时间,funName=" + funName);
			return false;
		}
		lastRequestTime = System.currentTimeMillis();
		return true;
	}

	void showMyRank(RankItem item) {
		myRankLayout.setVisibility(View.VISIBLE);
		// A user id of -1 shows the no_login text, whatever the score. isAdded guards
		// getResources, which throws when a late reply finds the fragment detached from its
		// activity.
		if (AccountUtils2.getUserId(EgameSnsApp.getApp()) == -1) {
			// 本地未登录
			if (isAdded())
				scoreText.setText((getResources().getString(R.string.no_login)));
		} else {
			// 用户积分为0
			if (item.getScore() == 0) {
				if (isAdded())
					scoreText.setText(getResources().getString(R.string.no_rank));
			} else {
				scoreText.setText(Html.fromHtml("<font color=#888888>" + "你当前&#160" + "</font>" + " " + "<strong><font color=#fff642e >"
						+ item.getScore() + "</font></strong>" + "<font color=#888888>" + "&#160分&#160" + "</font>" + " "
						+ "<strong><font color=#fff642e>" + item.getRank() + "/" + item.getRankTotal() + "</font> </strong>"
						+ "<font color=#888888>" + "&#160名" + "</font> "));
			}
		}

		// Rank type 2 hides the remaining-days line. Any other type shows it, but only while the
		// fragment is attached.
		if (item.getRankType() == 2) {
			daysText.setVisibility(View.GONE);
		} else {
			if (isAdded())
				daysText.setText(Html.fromHtml("<font color=#888888>" + "还有&#160" + "</font>" + "<strong><font color=#429fff>"
						+ RankTimeFormatter.formatAmount(RankTimeFormatter.convert(item.getRemainDay())) + "</font></strong>" + "<font color=#888888>"
						+ "&#160" + RankTimeFormatter.formatUnit(RankTimeFormatter.convert(item.getRemainDay())) + "</font>" + "<font color=#888888>"
						+ "周排行进行结算" + "</font>"));
		}

	}

	final void requestCityRank() {
		StringBuilder sb = new StringBuilder();
		sb.append(SnsUrls.markInfoUrl());
		sb.append("&is_city=1&city_id=").append(cityId);
		RequestManager.getInstance().request(sb.toString(), new LocalRankCallback(this, 31));
	}

	/**
	 * Empties the adapter, then asks for page startPage and for the rank again.
	 */
	final void reloadList() {
		if (localAdapter != null)
			localAdapter.clearItems();
		requestCityList(startPage);
		requestCityRank();
	}

	void requestCityList(int requestPage) {
		// Both the city id and the page number go into the query; only LocalListCallback advances
		// pageIndex.
		String url = SnsUrls.rankUrl("&is_city=1&city_id=" + cityId + "&page=" + requestPage);
		Logger.debug(logTag, "--=url---:" + url);
		RequestManager.getInstance().request(url, new LocalListCallback(this, 6));
	}

	/**
	 * Does not trigger a reload; the new id is used by the next requestCityRank or requestCityList
	 * call.
	 */
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
}

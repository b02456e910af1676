package cn.egame.terminal.snsforgame.internal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.widgets.Footer;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;
import cn.egame.terminal.snsforgame.ui.DevGameAdapter;
import cn.egame.terminal.snsforgame.ui.DevGamesCallback;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.SnsUrls;

/**
 * 开发商的更多游戏: the other games of a game's developer, page by page; a tapped game opens its
 * detail. Extras "gid" (the game, default the host game) and "provider" (the title).
 */
public class DevMoreGameActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final int PAGE_SIZE = 10;

	private int gameId;
	/** Next page to ask for; advanced by each page that loaded. */
	private int pageNo = 0;

	private DevGameAdapter adapter;
	private Footer footer;
	private Loading loadingView;

	public static DevGameAdapter getAdapter(DevMoreGameActivity a) {
		return a.adapter;
	}

	public static Footer getFooter(DevMoreGameActivity a) {
		return a.footer;
	}

	public static Loading getLoadingView(DevMoreGameActivity a) {
		return a.loadingView;
	}

	public static void nextPage(DevMoreGameActivity a) {
		a.pageNo++;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.egame_dev_more_game);
		gameId = getIntent().getIntExtra("gid", EgameSnsApp.getGameId());
		String provider = getIntent().getStringExtra("provider");
		setTitleText(TextUtils.isEmpty(provider) ? getString(R.string.dev_more_game_title) : provider);
		setCloseVisible(true);

		ListView listView = (ListView) findViewById(R.id.dev_more_game_listview);
		footer = new Footer(this);
		footer.setLoadListener(this);
		listView.addFooterView(footer);
		adapter = new DevGameAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		loadingView = new Loading(this);
		loadingView.attachTo((RelativeLayout) findViewById(R.id.dev_more_game_layout));
		loadingView.setReloadListener(this);
		loadingView.showLoading();
		requestPage();
	}

	private void requestPage() {
		String url = SnsUrls.devGamesUrl(pageNo, PAGE_SIZE, gameId);
		RequestManager.getInstance().request(url, new DevGamesCallback(this, pageNo));
	}

	/**
	 * The footer and the loading view's reload both ask for the page not loaded yet.
	 */
	@Override
	public void onClick(View v) {
		if (v == footer) {
			footer.showLoading();
		} else {
			loadingView.showLoading();
		}
		requestPage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row has no game.
		if (position < adapter.getCount()) {
			GameItem game = (GameItem) adapter.getItem(position);
			Intent intent = new Intent(this, GameInfoDetailActivity.class);
			intent.putExtra("gid", game.gid);
			startActivity(intent);
		}
	}
}

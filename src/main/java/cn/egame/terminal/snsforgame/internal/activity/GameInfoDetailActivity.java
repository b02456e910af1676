/*
 * Game detail screen: reads a game id from the intent, shows a loading overlay and requests the
 * detail through RequestManager with a DetailCallback. When other code calls the static
 * showGameItem, bindGameItem fills the views. A DetailHandler is registered with MessageCenter
 * under key 2 in onCreate and unregistered in onDestroy, so it gets messages only while the
 * activity lives. downloadState is computed when an item is bound and can also be set from
 * outside; it drives both the download button's appearance and what a click on it does. Every
 * click first needs a network connection.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.DetailHandler;
import cn.egame.terminal.snsforgame.ui.ReloadListener;
import cn.egame.terminal.snsforgame.ui.AlbumClickListener;
import cn.egame.terminal.snsforgame.ui.DetailCallback;
import cn.egame.terminal.snsforgame.ui.NetworkUtils;
import cn.egame.terminal.snsforgame.ui.ToastUtils;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.ImageOptions;
import cn.egame.terminal.snsforgame.ui.SnsUrls;
import cn.egame.terminal.snsforgame.ui.MessageCenter;
import cn.egame.terminal.snsforgame.ui.GameDownloader;
import cn.egame.terminal.snsforgame.ui.EventReporter;
import cn.egame.terminal.snsforgame.ui.GameShareTask;
import cn.egame.terminal.snsforgame.internal.widgets.DownLoadButton;
import cn.egame.terminal.snsforgame.internal.widgets.GameIntroduceTextview;
import cn.egame.terminal.snsforgame.internal.widgets.Loading;
import cn.egame.terminal.snsforgame.internal.widgets.ScreenShotAlbum;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

public class GameInfoDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * -1 when the intent carried no gid; resolveGameId then substitutes the app-wide id.
	 */
	private int gameId;
	/**
	 * Null until a detail is bound; onClick ignores clicks on more-games, download and share while
	 * it is null.
	 */
	private GameItem gameItem;
	/**
	 * Values 1 to 4 select the button states in applyDownloadState; on click only 1 (download) and
	 * 3 (install) trigger an action.
	 */
	private int downloadState;
	
	private TextView nameText;
	private TextView styleText;
	private TextView sizeText;
	private TextView feeText;
	private TextView playersText;
	private DownLoadButton downloadButton;
	private Button shareButton;
	private RelativeLayout detailLayout;
	private GameIntroduceTextview introduceView;
	private ImageView titleImage;
	private ImageView iconView;
	private RelativeLayout moreGameLayout;
	private ScreenShotAlbum screenShotAlbum;
	private Loading loadingView;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Created when the activity object is constructed, so the same instance is registered in
	 * onCreate and removed in onDestroy.
	 */
	private Handler handler = new DetailHandler(this);
	
	public static Loading getLoadingView(GameInfoDetailActivity a) {
		return a.loadingView;
	}

	public static void setDownloadState(GameInfoDetailActivity a, int s) {
		a.downloadState = s;
	}

	public static int getDownloadState(GameInfoDetailActivity a) {
		return a.downloadState;
	}

	public static int getGameId(GameInfoDetailActivity a) {
		return a.gameId;
	}

	public static GameItem getGameItem(GameInfoDetailActivity a) {
		return a.gameItem;
	}

	public static void setGameItem(GameInfoDetailActivity a, GameItem i) {
		a.gameItem = i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.egame_game_info_detail);
		// Paired with unregister in onDestroy using the same key and handler instance.
		MessageCenter.register(2, handler);
		gameId = getIntent().getIntExtra("gid", -1);
		initViews();
		bindListeners();
		loadDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.unregister(2, handler);
	}

	// Falls back to the host game's id when no gid was passed in.
	private int resolveGameId() {
		return gameId == -1 ? EgameSnsApp.getGameId() : gameId;
	}

	private void initViews() {
		setTitleText(getString(R.string.game_detail));
		setCloseVisible(true);
		detailLayout = (RelativeLayout) findViewById(R.id.gamedetailall);
		nameText = (TextView) findViewById(R.id.gamename);
		styleText = (TextView) findViewById(R.id.gamestytleinfo);
		sizeText = (TextView) findViewById(R.id.gamesizeinfo);
		feeText = (TextView) findViewById(R.id.isfreetxt);
		playersText = (TextView) findViewById(R.id.gameplayersnum);
		downloadButton = (DownLoadButton) findViewById(R.id.downloadbtn);
		downloadButton.setButtonTexts(getString(R.string.download),
				getString(R.string.downloading), getString(R.string.installed),
				null);
		// Passes the texts for the button's states; the fourth slot is null.
		shareButton = (Button) findViewById(R.id.sharebtn);
		introduceView = (GameIntroduceTextview) findViewById(R.id.introduceWidget);
		titleImage = (ImageView) findViewById(R.id.titleimg);
		iconView = (ImageView) findViewById(R.id.gameicon);
		moreGameLayout = (RelativeLayout) findViewById(R.id.devmoregame);
		screenShotAlbum = (ScreenShotAlbum) findViewById(R.id.gallery1);
		loadingView = new Loading(this);
		// The overlay is attached over the detail layout and reached from outside through
		// getLoadingView.
		loadingView.attachTo(detailLayout);
	}

	private void bindListeners() {
		moreGameLayout.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// The reload listener gets this activity and can re-run the request through the static
		// reloadDetail.
		loadingView.setReloadListener(new ReloadListener(this));
		screenShotAlbum.setOnAlbumItemClickListener(new AlbumClickListener(this));
	}

	public static void reloadDetail(GameInfoDetailActivity a) {
		a.loadDetail();
	}

	private void loadDetail() {
		// The overlay is shown before each request, including reloads.
		loadingView.showLoading();
		requestGameDetail();
	}

	private void requestGameDetail() {
		// Uses the intent's gid or, failing that, the host game's id; code 20011 is the same value
		// passed with downloads below.
		String url = SnsUrls.gameDetailUrl(resolveGameId(), 20011);
		RequestManager.getInstance().request(url, new DetailCallback(this));
	}

	public static void showGameItem(GameInfoDetailActivity a, GameItem i) {
		a.bindGameItem(i);
	}
	
	private void bindGameItem(GameItem game) {
		// A null game is ignored, leaving earlier texts, gameItem and downloadState as they were.
		if (game != null) {
			gameItem = game;
			nameText.setText(game.name);
			styleText.setText(game.tag);
			sizeText.setText(game.getSizeStr());
			feeText.setText(game.getFeeName());
			playersText.setText(String.valueOf(game.countUser));
			introduceView.setText(game.introduction);
			imageLoader.displayImage(game.iconUrl, iconView, ImageOptions.gameIconLargeOptions);
			imageLoader.displayImage(game.gameTitlePicPath, titleImage,
					ImageOptions.landscapePicOptions);
			if (game.gameShotsPicPath != null) {
				// The screenshot path array is wrapped as a list and laid out with the screenshot
				// width and margin dimensions and 0 for the middle argument.
				screenShotAlbum.setData(Arrays.asList(game.gameShotsPicPath),
						NetworkUtils.getDimension(R.dimen.screen_shot_width), 0,
						NetworkUtils.getDimension(R.dimen.screen_shot_margin));
			} else {
				// With no screenshots the album is hidden rather than shown empty.
				screenShotAlbum.setVisibility(View.GONE);
			}
			// The state is recomputed on each bind from the package name and gid, so reopening the
			// screen reflects installs done elsewhere.
			downloadState = NetworkUtils.getGameState(this, game.getPackageName(),
							game.gid);
			Logger.log("devlog", "current game: gid =  " + game.gid + "--------- packagename = " + game.getPackageName());
			applyDownloadState(downloadState);
		}
	}

	public static void showDownloadState(GameInfoDetailActivity a, int i) {
		a.applyDownloadState(i);
	}

	private void applyDownloadState(int state) {
		// Any value outside 1 to 4 leaves the button unchanged; for example, state 2 calls
		// setDowningState and the button shows its downloading form.
		switch (state) {
		case 1:
			downloadButton.setDownState();
			break;
		case 2:
			downloadButton.setDowningState();
			break;
		case 3:
			downloadButton.setInstallState();
			break;
		case 4:
			downloadButton.setInstalledState();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The network check comes first, so while offline every click here, even on more-games,
		// only shows the toast.
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils.show(R.string.toast_network_error2);
		} else {
			if (id == R.id.devmoregame) {
				// gameItem is set once the detail is shown; until then these clicks do nothing.
				if (gameItem != null) {
					Intent intent = new Intent(this, DevMoreGameActivity.class);
					intent.putExtra("gid", gameItem.gid);
					intent.putExtra("provider", gameItem.provider);
					this.startActivity(intent);
				}
			} else if (id == R.id.downloadbtn) {
				if (gameItem != null) {
					// In states 2 and 4 the click does nothing; for example, state 3 installs the
					// game by gid instead of downloading.
					if (downloadState == 1) {
						GameDownloader.startGameDownload(gameItem, 20011);
					} else if (downloadState == 3) {
						NetworkUtils.installGame(this, gameItem.gid);
					}
				}
			} else if (id == R.id.sharebtn) {
				if (gameItem != null) {
					// The share task runs asynchronously, and the click event with code 21036 is
					// reported right after it starts.
					new GameShareTask(this, gameItem).execute();
					EventReporter.reportClickEvent(this, 21036);
				}
			}
		}
	}
}

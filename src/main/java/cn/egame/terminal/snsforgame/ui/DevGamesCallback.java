package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.DevMoreGameActivity;

/**
 * One page of the developer's games (type 20: GameItems and the page). An empty first page shows
 * "no data"; the footer stays while more are left. A failed first page offers reload in the
 * loading view, a later one in the footer.
 */
public class DevGamesCallback extends ApiResponseParser {

	final DevMoreGameActivity activity;
	private final int page;

	public DevGamesCallback(DevMoreGameActivity activity, int page) {
		super(20);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onResult(Object obj) {
		ApiResult result = (ApiResult) obj;
		if (result.code == 0) {
			if (page == 0 && result.items.isEmpty()) {
				DevMoreGameActivity.getLoadingView(activity).showNoData(activity.getString(R.string.get_no_data));
				DevMoreGameActivity.getFooter(activity).hide();
				return;
			}
			DevMoreGameActivity.getLoadingView(activity).hide();
			DevGameAdapter adapter = DevMoreGameActivity.getAdapter(activity);
			adapter.addItems(result.items);
			DevMoreGameActivity.nextPage(activity);
			if (result.page.isAll(adapter.getCount())) {
				DevMoreGameActivity.getFooter(activity).hide();
			} else {
				DevMoreGameActivity.getFooter(activity).showClickToLoad();
			}
		} else if (page == 0) {
			DevMoreGameActivity.getLoadingView(activity).showReload();
		} else {
			DevMoreGameActivity.getFooter(activity).showReload();
		}
	}
}

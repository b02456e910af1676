/*
 * Watches the city search box and, once its text trims to empty, hides the result list and the
 * no-results panel and brings back the sv_location view; non-empty text changes nothing here.
 */
package cn.egame.terminal.snsforgame.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.SelectCityActivity;

/**
 * 搜索框清空时收起搜索结果, 重新显示热门城市.
 */
public class SearchTextWatcher implements TextWatcher {

	final SelectCityActivity activity;

	public SearchTextWatcher(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only input counts as empty, so typing only spaces also restores the default
		// view.
		if (s.toString().trim().length() == 0) {
			SelectCityActivity.getCityListView(activity).setVisibility(View.GONE);
			activity.findViewById(R.id.rl_no_search_data).setVisibility(View.GONE);
			activity.findViewById(R.id.sv_location).setVisibility(View.VISIBLE);
		}
	}
}

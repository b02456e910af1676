/*
 * Draws city search results with the platform's one-line list layout and reuses recycled rows. The
 * highlight is read from the activity's selectedPosition on every getView, so a changed selection
 * appears only after the list is redrawn.
 */
package cn.egame.terminal.snsforgame.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.egame.terminal.snsforgame.internal.activity.SelectCityActivity;
import cn.egame.terminal.snsforgame.sdk.model.CityItem;

import java.util.List;

/**
 * 城市搜索结果: "城市 (省)", 选中的一行 (activity.selectedPosition) 加底色.
 */
public class CityListAdapter extends ItemListAdapter<CityItem> {

	private final SelectCityActivity activity;

	public CityListAdapter(SelectCityActivity activity, List<CityItem> items) {
		super(items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		CityItem city = items.get(position);
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(city.getCityName() + " (" + city.getProvinceName() + ")");
		// Colors, including the transparent background, are set on every bind because a recycled
		// row may still carry the highlight of the position it showed before.
		text.setTextColor(Color.BLACK);
		convertView.setBackgroundColor(position == activity.selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
		return convertView;
	}
}

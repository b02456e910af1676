/*
 * Receives a location result for the city screen. A result with a non-empty city name goes to
 * SelectCityActivity.forwardLocation; a null result or an empty city hides the spinner and shows
 * the failure text.
 */
package cn.egame.terminal.snsforgame.ui;

import android.text.TextUtils;
import android.view.View;

import cn.egame.terminal.snsforgame.internal.activity.SelectCityActivity;

import com.baidu.location.BDLocation;

/**
 * 定位结果交给选择城市界面; 没有得到城市名时停止转圈并提示.
 */
public class CityLoadCallback {

	private final SelectCityActivity activity;

	public CityLoadCallback(SelectCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param location
	 *            定位失败时为 null
	 */
	public void onReceiveLocation(BDLocation location) {
		// A result that arrives after the activity has started finishing is dropped and touches no
		// views.
		if (activity.isFinishing()) {
			return;
		}
		if (location != null && !TextUtils.isEmpty(location.getCity())) {
			SelectCityActivity.forwardLocation(activity, location);
		} else {
			SelectCityActivity.getProgressBar(activity).setVisibility(View.GONE);
			SelectCityActivity.getCityText(activity).setText("定位失败");
		}
	}
}

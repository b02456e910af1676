/*
 * Reads the code of a city submission and acts by who started it: autoLocated is true for the
 * submission after a location fix and false for the user's confirm. A non-zero code re-enables
 * locating in both cases and shows a toast only for the user. Code 0 finishes the selection only
 * for the user; for an automatic submission, success does nothing further.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.internal.activity.SelectCityActivity;

/**
 * 提交城市的回复 (类型 32, 只有 code). 定位后的自动提交只上报位置; 用户确认的提交成功后完成选择. 失败时重新启用确认按钮.
 */
public class CitySubmitCallback extends ApiResponseParser {

	final SelectCityActivity activity;
	private final boolean autoLocated;
	private final String cityName;
	private final String provinceName;
	private final int cityId;
	private final int provinceId;

	public CitySubmitCallback(SelectCityActivity activity, int type, boolean autoLocated, boolean changeCity,
			String cityName, String provinceName, int cityId, int provinceId) {
		super(type);
		this.activity = activity;
		this.autoLocated = autoLocated;
		this.cityName = cityName;
		this.provinceName = provinceName;
		this.cityId = cityId;
		this.provinceId = provinceId;
	}

	@Override
	public void onResult(Object obj) {
		if (((ApiResult) obj).code != 0) {
			SelectCityActivity.setLocateEnabled(activity, true);
			if (!autoLocated) {
				ToastUtils.show(R.string.server_error);
			}
		} else if (!autoLocated) {
			SelectCityActivity.finishSelection(activity, cityName, provinceName, cityId, provinceId);
		}
	}
}

/*
 * Shared parser for every request made by the PK page.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.internal.activity.PkActivity;

/**
 * PK 页的各个请求: 按类型解析, 结果交给 PkActivity.
 */
public class PkCallback extends ApiResponseParser {

	final PkActivity activity;
	/**
	 * Kept so that handleResult knows which request answered, since one callback class serves
	 * every type.
	 */
	private final int type;

	public PkCallback(PkActivity activity, int type) {
		super(type);
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onResult(Object obj) {
		PkActivity.handleResult(activity, type, (ApiResult) obj);
	}
}

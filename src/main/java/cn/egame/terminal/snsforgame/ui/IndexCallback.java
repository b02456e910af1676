/*
 * Callback that receives the position of a selected index item.
 */
package cn.egame.terminal.snsforgame.ui;

public interface IndexCallback {
	/**
	 * 索引点击结果
	 */
	void onIndexSelected(int position);
}

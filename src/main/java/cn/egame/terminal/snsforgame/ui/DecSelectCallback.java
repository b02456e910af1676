package cn.egame.terminal.snsforgame.ui;

/**
 * 宣言选择对话框的回调.
 */
public interface DecSelectCallback {

	/**
	 * 点确定: 最后点选的宣言, 清除后为 "", 从未点选为 null.
	 */
	void onConfirm(String declaration);

	/**
	 * 点选一行时的宣言, 取消选中时为 "".
	 */
	void onSelectionChanged(String declaration);
}

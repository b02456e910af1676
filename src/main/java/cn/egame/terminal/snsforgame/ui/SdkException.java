/*
 * Checked exception carrying only a message; SdkCallback.onError receives it.
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * SDK 初始化失败的原因.
 */
public class SdkException extends Exception {

	private static final long serialVersionUID = 1L;

	public SdkException(String message) {
		super(message);
	}
}

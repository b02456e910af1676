package cn.egame.terminal.snsforgame.ui;

/**
 * Callback receiving a boolean result.
 *
 */
public interface OnResultListener {
	
	/**
	 * Called with the result.
	 * 
	 * @param result
	 *            Result of the pending operation
	 */
	void onResult(boolean result);

}

package cn.egame.terminal.snsforgame.ui;

/**
 * Implemented by classes that can refresh their data.
 */
public interface Refreshable {
	
	/**
	 * Refresh data.
	 */
	public void refresh();

}

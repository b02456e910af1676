/*
 * Stand-in for the carrier billing SDK's purchase listener (cn.egame.terminal.paysdk), which no
 * registry serves. Only the callbacks the game implements.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	/** The purchase went through; params is the map given to pay. */
	void paySuccess(Map<String, String> params);

	/** The purchase did not go through; params is the map given to pay. */
	void payFailed(Map<String, String> params, int errorInt);

	/** The player cancelled; params is the map given to pay. */
	void payCancel(Map<String, String> params);
}

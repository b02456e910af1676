/*
 * Stand-in for the platform service's exit callback (cn.play.dserv), which no registry serves.
 */
package cn.play.dserv;

public interface ExitCallBack {
	/** The player confirmed leaving the game. */
	void exit();

	/** The player chose to stay. */
	void cancel();
}

/*
 * Holds one process-wide flag behind a single instance; the field is volatile, so a change made on
 * one thread is seen by reads on other threads.
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * App 生命周期标志位: 游戏在前台时为 active.
 */
public class LifecycleManager {

	private static final LifecycleManager instance = new LifecycleManager();

	private volatile boolean active = false;

	public static LifecycleManager getInstance() {
		return instance;
	}

	public void setActiveFlag() {
		active = true;
	}

	public void clearActiveFlag() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}
}

package cn.egame.terminal.snsforgame.ui;

/**
 * ActionDispatcher 的操作范围.
 */
public class Actions {

	/** 所有请求. */
	public static final int ALL = 0;
}

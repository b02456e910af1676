package cn.egame.terminal.snsforgame.sdk.model;

/**
 * 标签颜色.
 */
public enum SnsColor {
	BLUE, RED
}

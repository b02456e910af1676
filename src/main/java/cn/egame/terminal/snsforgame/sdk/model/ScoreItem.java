package cn.egame.terminal.snsforgame.sdk.model;

/**
 * 一次要提交的分数.
 */
public class ScoreItem {

	private final int score;

	/** 分数的附加信息, 不为 null. */
	private final String info;

	public ScoreItem(int score, String info) {
		this.score = score;
		this.info = info;
	}

	public int getScore() {
		return score;
	}

	public String getInfo() {
		return info;
	}
}

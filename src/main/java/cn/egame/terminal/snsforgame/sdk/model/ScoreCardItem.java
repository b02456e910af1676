/*
 * A score card built from three JSON objects. The constructor reads only download_url from the
 * game object and declaration from the score object, and it never reads the user object. Rank,
 * level, high score, reviews, wins and losses start as null or 0 and are set afterwards through
 * setters.
 */
package cn.egame.terminal.snsforgame.sdk.model;

import org.json.JSONObject;

/**
 * 成绩卡: 玩家在一个游戏里的名次、等级、最高分和胜负.
 */
public class ScoreCardItem {

	private String gameDownloadUrl;

	/** PK 宣言. */
	private String declaration;

	private String rank;

	/** 等级 1..5. */
	private int rankCode;

	private int hignScore;

	private String gameReviews;

	private int winNumber;

	private int failNumber;

	/**
	 * @param refGames
	 *            游戏信息
	 * @param main
	 *            成绩信息
	 * @param refUsers
	 *            用户信息
	 */
	public ScoreCardItem(JSONObject refGames, JSONObject main, JSONObject refUsers) {
		// refGames and main must not be null, because optString is called on them; refUsers is
		// never touched.
		gameDownloadUrl = refGames.optString("download_url");
		declaration = main.optString("declaration");
	}

	public String getGameDownloadUrl() {
		return gameDownloadUrl;
	}

	public String getDeclaration() {
		return declaration;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public int getRankCode() {
		return rankCode;
	}

	public void setRankCode(int rankCode) {
		this.rankCode = rankCode;
	}

	public int getHignScore() {
		return hignScore;
	}

	public void setHignScore(int hignScore) {
		this.hignScore = hignScore;
	}

	public void setGame_reviews(String gameReviews) {
		this.gameReviews = gameReviews;
	}

	public int getWinNumber() {
		return winNumber;
	}

	public void setWinNumber(int winNumber) {
		this.winNumber = winNumber;
	}

	public int getFailNumber() {
		return failNumber;
	}

	public void setFailNumber(int failNumber) {
		this.failNumber = failNumber;
	}
}

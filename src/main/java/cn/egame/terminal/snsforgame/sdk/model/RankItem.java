/*
 * Read-only rank row parsed once from JSON. Every field uses an opt read, so a missing key yields
 * 0 or an empty string, and nothing can change after construction.
 */
package cn.egame.terminal.snsforgame.sdk.model;

import org.json.JSONObject;

/**
 * 一条排行信息: 玩家的昵称、头像、最高分和名次.
 */
public class RankItem {

	private int uid;

	private String nickname;

	private String avatar;

	private int score;

	private int rank;

	/** 参与排行的总人数. */
	private int rankTotal;

	/** 1 = 好友周排行 (显示结算倒计时), 2 = 全部玩家排行 (不显示倒计时), 3 = 同城排行. */
	private int rankType;

	/** 距周排行结算的天数. */
	private int remainDay;

	/** 分数单位. */
	private String rankUnit;

	public RankItem(JSONObject json) {
		uid = json.optInt("uid");
		nickname = json.optString("nickname");
		// The avatar comes from the head_url key.
		avatar = json.optString("head_url");
		score = json.optInt("score");
		rank = json.optInt("rank");
		rankTotal = json.optInt("rank_total");
		rankType = json.optInt("rank_type");
		remainDay = json.optInt("remain_day");
		rankUnit = json.optString("rank_unit");
	}

	public int getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Returns the same nickname as getNickname; PkActivity uses this one in its result text.
	 */
	public String getNicknameStr() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getScore() {
		return score;
	}

	public int getRank() {
		return rank;
	}

	public int getRankTotal() {
		return rankTotal;
	}

	public int getRankType() {
		return rankType;
	}

	public int getRemainDay() {
		return remainDay;
	}

	public String getRankUnit() {
		return rankUnit;
	}
}

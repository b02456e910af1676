/*
 * Immutable city record holding its own id, its province's id and both names; every value is set
 * once in the constructor.
 */
package cn.egame.terminal.snsforgame.sdk.model;

/**
 * 城市及其所在省份.
 */
public class CityItem {

	private final int id;

	/** 省份 id. */
	private final int parentId;

	private final String cityName;

	private final String provinceName;

	public CityItem(int id, int parentId, String cityName, String provinceName) {
		this.id = id;
		this.parentId = parentId;
		this.cityName = cityName;
		this.provinceName = provinceName;
	}

	public int getId() {
		return id;
	}

	public int getParentId() {
		return parentId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}
}

package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location result (com.baidu.location.BDLocation), whose jar
 * is not available. It holds what cn.egame.terminal.snsforgame.ui.ActivityHelper fills in from the
 * platform's LocationManager and Geocoder: the city name and the coordinates that
 * SelectCityActivity reads.
 */
public class BDLocation {

	private String city;
	private double latitude;
	private double longitude;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}

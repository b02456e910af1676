package cn.egame.terminal.snsforgame.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 记住游戏的 Activity (attach), 以及定位所在城市 (locate).
 */
public class ActivityHelper implements LocationListener {

	private static WeakReference<Activity> attached;

	private final Activity activity;
	private final CityLoadCallback callback;
	private LocationManager locationManager;

	private ActivityHelper(Activity activity, CityLoadCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public static void attach(Activity activity) {
		attached = new WeakReference<Activity>(activity);
	}

	/**
	 * @return 游戏的 Activity, 没有时为 null
	 */
	public static Activity getAttachedActivity() {
		return attached == null ? null : attached.get();
	}

	/**
	 * 定位任务, start() 后把结果交给 callback.
	 */
	public static ActivityHelper locate(Activity activity, CityLoadCallback callback) {
		return new ActivityHelper(activity, callback);
	}

	/**
	 * 先用最近一次的位置, 没有时向第一个可用的定位方式要一次新位置.
	 */
	public void start() {
		try {
			locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			List<String> providers = locationManager.getProviders(true);
			for (String provider : providers) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					deliver(location);
					return;
				}
			}
			if (providers.isEmpty()) {
				callback.onReceiveLocation(null);
			} else {
				locationManager.requestLocationUpdates(providers.get(0), 0, 0, this,
						Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			Logger.error("SNS_SDK", "No location permission: " + e.getLocalizedMessage());
			callback.onReceiveLocation(null);
		}
	}

	private void deliver(Location location) {
		BDLocation result = new BDLocation();
		result.setLatitude(location.getLatitude());
		result.setLongitude(location.getLongitude());
		try {
			List<Address> addresses = new Geocoder(activity, Locale.CHINA).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				result.setCity(addresses.get(0).getLocality());
			}
		} catch (Exception e) {
			Logger.error("SNS_SDK", "Geocoder: " + e.getLocalizedMessage());
		}
		callback.onReceiveLocation(result);
	}

	@Override
	public void onLocationChanged(Location location) {
		locationManager.removeUpdates(this);
		deliver(location);
	}

	/**
	 * 不再等新位置; 定位的 Activity 销毁时调用.
	 */
	public void stop() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}

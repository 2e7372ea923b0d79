/*
 * Obtains fixes from Android's LocationManager through the best enabled provider that meets a
 * fine-accuracy, altitude-capable criteria. startLocation posts a StartLocationTask to a
 * main-looper handler; that task registers for updates and then reports the last known fix. Each
 * fix, and a null last-known fix as a failure, passes through handleLocation to notifyCallback,
 * which posts a NotifyLocationTask so the callback runs on the main thread. stopLocation
 * unregisters at once and drops the listener, so the next start creates a new one.
 */
package cn.zalvelio.www.gpslib.core.loc.gpsaltiloc;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.cyrorio.lib.base.utils.EZLog;

public class AltitudeLocationer {
	private class LocationListenerImpl implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			handleLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	public interface LocationCallback {
		void onLocationResult(boolean success, Location location);
	}

	/**
	 * Package-private so NotifyLocationTask can read it when the task runs, not when it was
	 * posted.
	 */
	LocationCallback callback;
	private Context context;
	private LocationManager locationManager;
	private LocationListenerImpl listener;
	private Criteria criteria;
	private Handler handler;

	void handleLocation(Location location) {
		if (null == location) {
			notifyCallback(false, null);
		} else {
			notifyCallback(true, location);
		}
	}

	private void notifyCallback(boolean result, Location location) {
		handler.post(new NotifyLocationTask(this, result, location));
	}

	public AltitudeLocationer(Context context) {
		criteria = new Criteria();

		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		handler = new Handler(context.getMainLooper());

		// 高精度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 允许获取海拔
		criteria.setAltitudeRequired(true);
		// 不需要获取周围的方向
		criteria.setBearingRequired(false);
		// 不允许产生费用
		criteria.setCostAllowed(false);
		// 中等耗电
		criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
	}

	final Location getLastLocation() {
		// Only enabled providers are considered; when none matches the criteria the result is
		// null, which handleLocation reports as a failure.
		String providerName = locationManager.getBestProvider(criteria, true);
		if (null == providerName) {
			return null;
		}
		return locationManager.getLastKnownLocation(providerName);
	}

	final void requestUpdates() {
		if (null == listener) {
			listener = new LocationListenerImpl();
		}

		try {
			// Asks for updates no more often than every 2000 ms and 30 m. Any exception, such as
			// one for a missing location permission, is printed and swallowed, so no failure
			// reaches the callback.
			locationManager.requestLocationUpdates(2000, 30, criteria, listener, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始定位
	 */
	public void startLocation() {
		EZLog.d("AltitudeLocationer startLocation");
		// Registration happens later, in the posted task, while stopLocation acts at once, so a
		// stop called before that task runs finds no listener to remove.
		handler.post(new StartLocationTask(this));
	}

	/**
	 * 设置回调
	 */
	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		EZLog.d("AltitudeLocationer stopLocation");
		try {
			if (null != listener) {
				locationManager.removeUpdates(listener);
				listener = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

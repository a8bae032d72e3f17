/*
 * Application subclass that owns the location client for the whole process. It forwards each fix
 * to the Handler most recently passed to setHandler. The client and its listener are set up in
 * onCreate, and callers use the public mLocationClient to start and stop requests.
 */
package com.solvilia.tourismhelper.listener;

import android.app.Application;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 应用类：持有定位客户端，把每次定位结果以消息 1（arg1 纬度×1E6，arg2 经度×1E6）发给地图界面
 */
public class Location extends Application {
	public LocationClient mLocationClient;
	/**
	 * Null until setHandler runs, so fixes that arrive before then are dropped.
	 */
	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || handler == null) {
				return;
			}
			// Degrees are scaled by 1E6 and truncated to int, so latitude 30.5 becomes 30500000.
			// The largest magnitude, 180E6, still fits in an int.
			handler.sendMessage(handler.obtainMessage(1, (int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6)));
		}
	}
}

// Stand-in for the Baidu search SDK. The search server is replaced by the places that the host
// registers in PLACES, by city; a route search answers with one route from the start node to the
// end node. Every answer reaches the listener on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MKSearch {
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	/** The places a city holds, by city name: the host's way to stand in for the search server. */
	public static final Map<String, ArrayList<MKPoiInfo>> PLACES = new HashMap<String, ArrayList<MKPoiInfo>>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int poiSearchInCity(String city, String key) {
		final ArrayList<MKPoiInfo> found = PLACES.get(city);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (found == null || found.isEmpty()) {
					listener.onGetPoiResult(null, 0, ERROR_RESULT_NOT_FOUND);
				} else {
					listener.onGetPoiResult(new MKPoiResult(new ArrayList<MKPoiInfo>(found)), 0, 0);
				}
			}
		});
		return 0;
	}

	/** Drops the answers not yet handed on, so none reaches a listener that is gone. */
	public void destroy() {
		mainHandler.removeCallbacksAndMessages(null);
	}

	public int setDrivingPolicy(int policy) {
		return 0;
	}

	public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(new MKTransitRouteResult(start, end), 0);
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, end), 0);
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(new MKWalkingRouteResult(start, end), 0);
			}
		});
		return 0;
	}
}

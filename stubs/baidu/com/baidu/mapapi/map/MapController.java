// Stand-in for the Baidu map SDK: moves the map; with no map drawn, each move only
// asks the view to redraw.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint center) {
		mapView.refresh();
	}

	public float setZoom(float zoom) {
		mapView.refresh();
		return zoom;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}

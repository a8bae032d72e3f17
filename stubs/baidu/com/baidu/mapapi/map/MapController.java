// Stand-in for the Baidu map SDK: moves the map; the stand-in keeps the centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	private GeoPoint center;
	private float zoom;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		mapView.refresh();
	}

	public float setZoom(float zoom) {
		this.zoom = zoom;
		mapView.refresh();
		return zoom;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}

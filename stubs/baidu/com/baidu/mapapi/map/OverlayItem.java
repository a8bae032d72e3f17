// Stand-in for the Baidu map SDK: one marker of an ItemizedOverlay; only its point
// matters to a tap, as no marker is drawn.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
	private final GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public void setMarker(Drawable marker) {
	}

	GeoPoint getPoint() {
		return point;
	}
}

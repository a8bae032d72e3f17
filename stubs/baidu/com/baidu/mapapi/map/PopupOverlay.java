// Stand-in for the Baidu map SDK: a popup shown as a clickable picture on the map; a click on it
// calls onClickedPopup(0).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView mapView;
	private final ImageView popupView;

	public PopupOverlay(MapView mapView, final PopupClickListener listener) {
		this.mapView = mapView;
		popupView = new ImageView(mapView.getContext());
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickedPopup(0);
			}
		});
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		popupView.setImageBitmap(bitmap);
		popupView.setTranslationY(-yOffset);
		mapView.showPopupView(popupView);
	}
}

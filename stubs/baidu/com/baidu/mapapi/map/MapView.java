// Stand-in for the Baidu map SDK. No map is drawn: the view holds the overlay list, a layer for popups
// (child 1) and the built-in ZoomControls (child 2).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final FrameLayout popupLayer;
	private final ZoomControls zoomControls;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new View(context));
		popupLayer = new FrameLayout(context);
		addView(popupLayer);
		zoomControls = new ZoomControls(context);
		zoomControls.setVisibility(View.GONE);
		addView(zoomControls);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls.setVisibility(on ? View.VISIBLE : View.GONE);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/** Lets go of the overlays and popups when the host screen is gone. */
	public void destroy() {
		overlays.clear();
		popupLayer.removeAllViews();
	}

	void showPopupView(View popup) {
		popupLayer.removeAllViews();
		popupLayer.addView(popup);
	}
}

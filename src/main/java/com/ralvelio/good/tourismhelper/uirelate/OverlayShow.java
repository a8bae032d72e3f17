/*
 * Map overlay of point-of-interest markers. Tapping a marker inflates a label with the POI name,
 * draws it to a bitmap and shows it as a popup at the POI. The same tap saves the POI's name and
 * city and stores its position in MapControl. It then sends message 2 to the activity handler.
 * Clicking the popup opens ScenicInfoActivity with the saved name and city. setPois must supply
 * the list, or taps show nothing, and the handler must be set before any tap that finds a list.
 */
package com.ralvelio.good.tourismhelper.uirelate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.activity.MapViewActivity;
import com.solvilia.tourismhelper.activity.ScenicInfoActivity;

import java.util.ArrayList;

public class OverlayShow extends ItemizedOverlay<OverlayItem> {
	public MapViewActivity.myMapHandler handler;
	public   void setMyhandler(MapViewActivity.myMapHandler handler) {
		this.handler = handler;
	}

	ArrayList<MKPoiInfo> pois = null;
	PopupOverlay popup = null;
	Context mContext;
	MapView mapView; 
	/**
	 * Start empty and are overwritten on each tap, so the popup click always sends the most
	 * recently tapped POI.
	 */
	String curLocation="";
	String curCity="";
	MapControl mapControl=new MapControl();

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {

		return super.onTap(pt, mapView);
	}

	public OverlayShow(Drawable marker, MapView mapView, Context context) {
		super(marker, mapView);
		this.mContext = context;
		this.mapView = mapView;
		popup = new PopupOverlay(mapView, new PopupClickListener() {
			
			@Override
			public void onClickedPopup(int index) {
				Intent intent = new Intent(mContext, ScenicInfoActivity.class);
				intent.putExtra("location", curLocation);
				intent.putExtra("city", curCity);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	protected boolean onTap(int index) {
		// The tap index is used directly as a position in pois, so markers must be in the same
		// order as the list.
		if (pois != null) {

			View pop = LayoutInflater.from(mContext).inflate(
					R.layout.pop_text_layout, null);
			TextView tvpop = (TextView) pop.findViewById(R.id.location_name);
			tvpop.setText(pois.get(index).name);
			curLocation=pois.get(index).name;
			curCity=pois.get(index).city;
			MapControl.setIndex(index);
			Bitmap bitmap = convertViewToBitmap(pop);
			popup.showPopup(bitmap, pois.get(index).pt, 32);
			// Sent only after the popup is shown and MapControl is updated, so the handler sees
			// the new index.
			handler.sendEmptyMessage(2);
		}
		return super.onTap(index);
	}

	public void setPois(ArrayList<MKPoiInfo> pois) {
		this.pois = pois;
	}

	public static Bitmap convertViewToBitmap(View view) {
		// The inflated view is never attached to a window, so it is measured with UNSPECIFIED
		// specs and laid out by hand. Without this it would have zero size and an empty drawing
		// cache.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

}

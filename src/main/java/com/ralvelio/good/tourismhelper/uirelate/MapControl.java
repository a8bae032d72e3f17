/*
 * Static state shared across the app: tapping a point in OverlayShow stores that item's position
 * through setIndex. The other fields are only stored and returned here. Every getter and setter
 * works on class-level fields, so an instance holds nothing of its own.
 */
package com.ralvelio.good.tourismhelper.uirelate;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MapControl {

	public static boolean selectedScenic=false;
	public static ArrayList<GeoPoint> scenicPoints = new ArrayList<GeoPoint>();
	public static GeoPoint curScenicPoints ;
	/**
	 * Stays 0 until the first tap on an overlay item, and then holds the tapped item's position in
	 * the POI list.
	 */
	public static int index=0;
	public static boolean isSelectedScenic() {
		return selectedScenic;
	}
	public static int getIndex() {
		return index;
	}
	public static void setIndex(int index) {
		MapControl.index = index;
	}
	public static void setSelectedScenic(boolean selectedScenic) {
		MapControl.selectedScenic = selectedScenic;
	}
	public static ArrayList<GeoPoint> getScenicPoints() {
		return scenicPoints;
	}
	/**
	 * Swaps the list reference, so lists obtained earlier from getScenicPoints no longer reflect
	 * later changes.
	 */
	public static void setScenicPoints(ArrayList<GeoPoint> scenicPoints) {
		MapControl.scenicPoints = scenicPoints;
	}
	public static GeoPoint getCurScenicPoints() {
		return curScenicPoints;
	}
	public static void setCurScenicPoints(GeoPoint curScenicPoints) {
		MapControl.curScenicPoints = curScenicPoints;
	}
	
}

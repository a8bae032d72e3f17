package com.solvilia.tourismhelper.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

public class NetworkUtils {
    /**
     * isConnect only ever sets these flags to true, never back to false.
     */
    public static boolean isWife = false;
    public static boolean isMobile = false;
	public static boolean isConnecting =false;
	
	//获取网络的状态
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// This variable first holds the mobile info, then the wifi info. A null from
				// getNetworkInfo on a device without that network type is caught below, and the
				// method returns false.
				NetworkInfo stateWife = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				State mobileStatus = stateWife.getState();
				
				stateWife = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				State wifeStatus = stateWife.getState();
				
				if(wifeStatus == State.CONNECTING || wifeStatus == State.CONNECTED) {
					isWife = true;
				}
				
				if(mobileStatus == State.CONNECTED || mobileStatus == State.CONNECTING) {
					isMobile = true;
				}
				
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// CONNECTING counts for the wifi and mobile flags, but the method returns true
				// only when the active network is CONNECTED.
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						isConnecting = true;
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}
	
}

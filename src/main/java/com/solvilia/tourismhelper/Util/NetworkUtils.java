package com.solvilia.tourismhelper.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

public class NetworkUtils {
    /**
     * Each isConnect call sets these flags anew from the networks of that moment.
     */
    public static boolean isWife = false;
    public static boolean isMobile = false;
	public static boolean isConnecting =false;
	
	//获取网络的状态
	public static boolean isConnect(Context context) {
		isWife = isMobile = isConnecting = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// This variable first holds the mobile info, then the wifi info. A device without
				// that network type gets null from getNetworkInfo, and that type counts as down.
				NetworkInfo stateWife = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				State mobileStatus = stateWife == null ? State.UNKNOWN : stateWife.getState();
				
				stateWife = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				State wifeStatus = stateWife == null ? State.UNKNOWN : stateWife.getState();
				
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

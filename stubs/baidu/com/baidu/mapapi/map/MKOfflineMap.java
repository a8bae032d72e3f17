// Stand-in for the Baidu map SDK: offline map packages. No package is ever installed on the stand-in,
// so a scan finds none and reports no event.
package com.baidu.mapapi.map;

public class MKOfflineMap {
	public boolean init(MapController controller, MKOfflineMapListener listener) {
		return true;
	}

	public int scan() {
		return 0;
	}

	public void getUpdateInfo(int cityId) {
	}

	public void destroy() {
	}
}

/*
 * Runs the map screen: it starts the map SDK manager, the location client held by the application
 * object, the offline map and the search service, and it centres the map on a fixed starting
 * point. Location fixes arrive as messages on myMapHandler and update the shared point and the
 * my-location overlay. The current-scenic button starts a POI search. onGetPoiResult draws marker
 * overlays and keeps the result in list. The route buttons then plan from point to the POI at
 * MapControl.getIndex(). Their result callbacks replace every overlay with the route, so a POI
 * search must have run before any route button is used.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ralvelio.good.tourismhelper.uirelate.MapControl;
import com.ralvelio.good.tourismhelper.uirelate.OverlayShow;
import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.Util.NetworkUtils;
import com.solvilia.tourismhelper.listener.Location;

import java.util.ArrayList;
import java.util.List;

public class MapViewActivity extends Activity implements MKSearchListener, View.OnClickListener {
	/**
	 * MapView 是地图主控件
	 */
	MapView mMapView = null;
	/**
	 * 以下是views
	 */
	/** 返回pOi点的结果集 **/
	private ArrayList<MKPoiInfo> list;
	/** 个人视图控制按钮 **/
	private ImageButton mPersonViewButton = null;
	/** 地图视图控制按钮 **/
	private ImageButton mMapViewButton = null;
	/** 其他视图控制按钮 **/
	private ImageButton mMoreViewButton = null;
	/** 回到当前景点控制按钮 **/
	private ImageButton mCurScenic = null;
	/** 公交路线控制按钮 **/
	private ImageButton mBusButton = null;
	/** 自驾路线控制按钮 **/
	private ImageButton mDriveButton = null;
	/** 步行路线控制按钮 **/
	private ImageButton mOnFootButton = null;
	/**
	 * 路线规划曾 routePlanLayout 包含（公交，自驾，步行）的控制图标
	 * 
	 */
	public RelativeLayout routePlanLayout;
	/**
	 * 百度手机地图SDK调用类
	 */
	public Location location = null;
	/**
	 * 百度手机地图SDK管理类
	 */
	private BMapManager mBMapManager = null;
	/**
	 * 百度定位SDK调用类
	 */
	private LocationClient mLocationClient = null;
	/**
	 * 地图移动控制类
	 */
	private MapController mMapController = null;
	/**
	 * 离线地图功能
	 */
	private MKOfflineMap mOffline = null;
	/**
	 * 地图缩放控件
	 */
	private ZoomControls mZoomControls = null;
	/**
	 * 地图检索类
	 */
	private MKSearch mMKSearch = null;
	/**
	 * mapView 地图事件监听处理类
	 */
	private MKMapViewListener mapViewListener = null;
	/**
	 * boolean变量，只进行一次控制
	 */
	boolean once = true;
	/**
	 * 点聚合，当前位置
	 */
	private LocationData locData;
	/**
	 * Created once in initMapView and reused. Each location message fills it again, and
	 * onGetPoiResult adds it back after clearing the overlays.
	 */
	private MyLocationOverlay myLocationOverlay;
	/**
	 * 百度地图坐标点
	 */
	private GeoPoint point;
	/**
	 * 存放景点坐标的数组
	 */
	public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	/**
	 * 点聚合的图标
	 */
	public List<Drawable> drawableRes = new ArrayList<Drawable>();
	/**
	 * 景区展示的item图层管理
	 */
	private OverlayShow itemOverly = null;
	
	public MapControl mapControl=new MapControl();

	/*****************************************************************************
	 * 
	 * 
	 * 
	 *             生命周期方法
	 * 
	 * 
	 ****************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so these two
		// window calls must stay ahead of the layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 百度地图管理类初始化
		mBMapManager = new BMapManager(getApplication());
		// The manager is created and initialized before setContentView inflates the layout that
		// holds the MapView. It is later passed to the map view listener registration and to the
		// search init.
		mBMapManager.init("", null);
		setContentView(R.layout.mapview_layout);
		mPersonViewButton = (ImageButton) findViewById(R.id.person_view);
		mMapViewButton = (ImageButton) findViewById(R.id.map_view);
		mMoreViewButton = (ImageButton) findViewById(R.id.more_view);
		mBusButton = (ImageButton) findViewById(R.id.map_button_bus);
		mDriveButton = (ImageButton) findViewById(R.id.map_button_taxi);
		mOnFootButton = (ImageButton) findViewById(R.id.map_button_people);
		routePlanLayout = (RelativeLayout) findViewById(R.id.route_plan);

		// 线路规划监听
		mBusButton.setOnClickListener(this);
		mDriveButton.setOnClickListener(this);
		mOnFootButton.setOnClickListener(this);
		/**
		 * 底部视图切换的监听器
		 */
		mPersonViewButton.setOnClickListener(this);
		mMapViewButton.setOnClickListener(this);
		mMoreViewButton.setOnClickListener(this);
		/**
		 * 地图初始化
		 */
		initMapView();
		/**
		 * 顶部固定位置“回到当前景点”监听器
		 */
		mCurScenic = (ImageButton) findViewById(R.id.cur_scenic);
		mCurScenic.setClickable(true);
		mCurScenic.setOnClickListener(this);
	}

	/**
	 * 地图初始化
	 */
	private void initMapView() {

		// 百度定位初始化
		location = (Location) getApplication();
		// The application object doubles as the location holder. Giving it this handler routes
		// location fixes to myMapHandler, and onDestroy detaches it again.
		location.setHandler(new myMapHandler());
		mLocationClient = location.mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("");
		// With a 15000 ms scan span the client reports periodically, so myMapHandler receives a
		// what=1 message about every 15 seconds while the client runs.
		option.setScanSpan(15000);// 设置发起定位请求的间隔时间为15000ms
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置定位优先级
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();

		// The request type depends on connectivity: online uses requestLocation, offline uses
		// requestOfflineLocation. Either way, only a client that has already started is asked.
		if (NetworkUtils.isConnect(this.getApplicationContext())) {
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.requestLocation();
				Log.e("isdo", "donetwork");
			} else
				Log.d("", "locClient is null or not started");
		} else {
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.requestOfflineLocation();
				Log.e("isdo", "donetwork");
			}
		}
		/**
		 * 当前位置/第一次开启位置/
		 */
		mMapView = (MapView) findViewById(R.id.my_map_view);
		mMapView.setBuiltInZoomControls(true);
		// 取得MapView的内置缩放控件
		mZoomControls = (ZoomControls) mMapView.getChildAt(2);
		mZoomControls.setPadding(0, 0, 0, 1000);
		mMapController = mMapView.getController();
		// This one GeoPoint object is changed in place by myMapHandler on each fix. Route searches
		// read it as their start node, so before the first fix they start from these fixed
		// coordinates.
		point = new GeoPoint(23053453, 113413174);// 用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)
		mMapController.setCenter(point);// 设置地图中心点
		mMapController.setZoom(15);// 设置地图zoom级别
		// 初始化ItemizeOverlay

		itemOverly = new OverlayShow(null, mMapView, this);

		mMapView.regMapViewListener(mBMapManager, mapViewListener);
		initDrawable();
		myLocationOverlay = new MyLocationOverlay(mMapView);
		// 构造定位数据
		locData = new LocationData();

		/**
		 * MKOfflineMap类的成员方法说明：
		 * 
		 * 初始化 public void init(MapController mController,
		 * MKOfflineMapListener mOfflineListener) 参数： MapController
		 * MKOfflineMapListener
		 */
		mOffline = new MKOfflineMap();
		// Type 0 hands state to getUpdateInfo; types 4 and 6 are only logged, and any other type
		// is ignored.
		mOffline.init(mMapController, new MKOfflineMapListener() {
			@Override
			public void onGetOfflineMapState(int type, int state) {
				switch (type) {
				case 0: {
					mOffline.getUpdateInfo(state);
				}
					break;
				case 4:
					// 版本更新
					Log.d("OfflineDemo", String.format("new offlinemap ver"));
					break;
				case 6:
					// 有新离线地图安装
					Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
					break;
				}
			}
		});
		// 扫面本地已安装的离线包
		mOffline.scan();
		// 设置 mMKSearch 属性，初始化
		mMKSearch = new MKSearch();
		// Registering this activity as listener sends every search result to the onGet callbacks
		// below.
		mMKSearch.init(mBMapManager, this);
	}

	/**
	 * 添加景点图标
	 */

	private void initDrawable() {
		// The list holds nine icons. onGetPoiResult picks one with i % 9, so the tenth POI (i=9)
		// wraps back to icon_marka and the eleventh to icon_markb. Adding or removing icons means
		// changing that modulus to match.
		drawableRes.add(getResources().getDrawable(R.drawable.icon_marka));
		drawableRes.add(getResources().getDrawable(R.drawable.icon_markb));
		drawableRes.add(getResources().getDrawable(R.drawable.icon_markc));
		drawableRes.add(getResources().getDrawable(R.drawable.icon_markd));
		drawableRes.add(getResources().getDrawable(R.drawable.icon_marke));
		drawableRes.add(getResources().getDrawable(R.drawable.icon_markf));
		drawableRes.add(getResources().getDrawable(R.drawable.icon_markg));
		drawableRes.add(getResources().getDrawable(R.drawable.icon_markh));
		drawableRes.add(getResources().getDrawable(R.drawable.icon_marki));
	}

	/**
	 * The handler is detached first, so a late location message cannot touch views being
	 * destroyed. The map view, offline map and search go next, then the location client, and the
	 * manager last.
	 */
	@Override
	protected void onDestroy() {

		location.setHandler(null);
		mMapView.destroy();
		mOffline.destroy();
		mMKSearch.destroy();
		mLocationClient.stop();
		if (mBMapManager != null) {
			mBMapManager.destroy();
			mBMapManager = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 当活动暂停
	 */
	@Override
	protected void onPause() {
		// The map view is paused before the manager stops; onResume runs the reverse order,
		// resuming the map view and then starting the manager.
		mMapView.onPause();
		if (mBMapManager != null) {
			mBMapManager.stop();
		}
		super.onPause();
	}

	/**
	 * 当活动 resume
	 */
	@Override
	protected void onResume() {
		mMapView.onResume();
		if (mBMapManager != null) {
			mBMapManager.start();
		}
		super.onResume();
	}

	/**
	 * 根据地址搜索
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo addrinfo, int error) {

	}

	/**
	 * 公交线路详情检索
	 */
	@Override
	public void onGetBusDetailResult(MKBusLineResult busLineResult, int errorCode) {

	}

	/**
	 * 驾车路线
	 */
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// Only the first route of the first plan is drawn. Clearing the overlays also removes the
		// location marker and POI markers, and the camera moves to the route's end point.
		if (error == 0 && res != null) {
			RouteOverlay routeOverlay = new RouteOverlay(this, mMapView);
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			mMapView.getOverlays().clear();
			mMapView.getOverlays().add(routeOverlay);
			mMapView.refresh();
			mMapView.getController().animateTo(res.getEnd().pt);
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 根据POI点 详情检索
	 */
	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {

	}

	/**
	 * 以关键字搜索
	 */
	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		// 错误号可参考MKEvent中的定义
		if (error == 100) {
			// Both failure branches only show a toast and leave the overlays and list as they
			// were.
			Toast.makeText(MapViewActivity.this, "", Toast.LENGTH_LONG).show();

		} else if (error != 0 || res == null) {
			Toast.makeText(MapViewActivity.this, "", Toast.LENGTH_LONG).show();
		} else {
			// 清除当前的地图覆盖物
			mMapView.getOverlays().clear();
			// 基点覆盖物
			PoiOverlay poiOverlay = new PoiOverlay(MapViewActivity.this, mMapView);
			// 调用管理器设置覆盖物，data 参数解析为一个POIData对象
			poiOverlay.setData(res.getAllPoi());
			// This replaces the list the route buttons index into. After a new search,
			// MapControl.getIndex() refers to positions in this result.
			list = res.getAllPoi();
			itemOverly.setPois(list);
			// The item overlay gets its own myMapHandler, so a what=2 message from it shows
			// routePlanLayout.
			itemOverly.setMyhandler(new myMapHandler());
			List<OverlayItem> geoList = new ArrayList<OverlayItem>();
			if (list != null) {
				// POIs without coordinates are skipped, but i still counts every POI. Labels and
				// icons therefore follow the POI's position in list: if POI 2 has no point, POI 3
				// still gets "item3" and icon_markd.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).pt != null) {
						OverlayItem it = new OverlayItem(list.get(i).pt, "item" + i, "item" + i);
						it.setMarker(drawableRes.get(i % 9));
						geoList.add(it);
					}
				}
				itemOverly.addItem(geoList);
			}

			// clear() above removed the location marker as well, so it is added again next to the
			// POI markers.
			mMapView.getOverlays().add(myLocationOverlay);
			mMapView.getOverlays().add(itemOverly);
			// 添加景点标记
			mMapView.refresh();
			// Moves to the first POI that has a point; if none has one, the map stays where it is.
			for (MKPoiInfo poi : res.getAllPoi()) {
				if (poi.pt != null) {
					// 跳转到第一个点上
					mMapView.getController().animateTo(poi.pt);
					break;
				}
			}

		}

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		// Draws the whole first transit plan, again clearing all other overlays, and moves the
		// camera to the start rather than the end.
		if (error == 0 && res != null) {
			TransitOverlay routeOverlay = new TransitOverlay(this, mMapView);
			routeOverlay.setData(res.getPlan(0));
			mMapView.getOverlays().clear();
			mMapView.getOverlays().add(routeOverlay);
			mMapView.refresh();
			mMapView.getController().animateTo(res.getStart().pt);
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		// Matches the driving case, except that the camera goes to the start point.
		if (error == 0 && res != null) {
			RouteOverlay routeOverlay = new RouteOverlay(this, mMapView);
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			mMapView.getOverlays().clear();
			mMapView.getOverlays().add(routeOverlay);
			mMapView.refresh();
			mMapView.getController().animateTo(res.getStart().pt);
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	/********************************************************************************************************
	 * <p>
	 * 
	 * 
	 * 
	 *           定义的方法
	 * 
	 * 
	 * 
	 ********************************************************************************************************/
	@Override
	public void onClick(View v) {

		// Buttons are told apart by identity against the fields set in onCreate.
		if (v == mCurScenic) {
			// 搜索景点的poi检索
			mMKSearch.poiSearchInCity("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd");
		} else if (v == mPersonViewButton) {
			finish();
		} else if (v == mMapViewButton) {
			// 已在地图视图
		} else if (v == mMoreViewButton) {
			Intent intent = new Intent();
			intent.setClass(this, MoreAcitivity.class);
			startActivity(intent);
			// Finishing here makes the more screen replace this one rather than stack on top of
			// it.
			finish();
		}
		else if (v == mBusButton) {
			// Only the chosen mode's button shows its pressed background; the other two go back to
			// normal.
			mOnFootButton.setBackgroundResource(R.drawable.hall_map_button_people);
			mDriveButton.setBackgroundResource(R.drawable.hall_map_button_taxi);
			mBusButton.setBackgroundResource(R.drawable.hall_map_button_bus_pressed);
			MKPlanNode start = new MKPlanNode();
			start.pt = point;
			MKPlanNode end = new MKPlanNode();
			// The destination is read from the last POI result, so list must already be filled and
			// the index must fall inside it.
			end.pt = list.get(MapControl.getIndex()).pt;
			mMKSearch.transitSearch(null, start, end);
		} else if (v == mDriveButton) {
			mOnFootButton.setBackgroundResource(R.drawable.hall_map_button_people);
			mDriveButton.setBackgroundResource(R.drawable.hall_map_button_taxi_pressed);
			mBusButton.setBackgroundResource(R.drawable.hall_map_button_bus);
			MKPlanNode start = new MKPlanNode();
			start.pt = point;
			MKPlanNode end = new MKPlanNode();
			end.pt = list.get(MapControl.getIndex()).pt;
			// The driving policy is set on the shared search object just before each driving
			// search.
			mMKSearch.setDrivingPolicy(0);
			mMKSearch.drivingSearch(null, start, null, end);
		} else if (v == mOnFootButton) {
			mOnFootButton.setBackgroundResource(R.drawable.hall_map_button_people_pressed);
			mDriveButton.setBackgroundResource(R.drawable.hall_map_button_taxi);
			mBusButton.setBackgroundResource(R.drawable.hall_map_button_bus);
			MKPlanNode start = new MKPlanNode();
			start.pt = point;
			MKPlanNode end = new MKPlanNode();
			end.pt = list.get(MapControl.getIndex()).pt;
			mMKSearch.walkingSearch(null, start, null, end);

		}
	}

	/**
	 * <p>
	 * 景区的消息处理
	 * 
	 */
	public final class myMapHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			// The base dispatch runs first, so any posted callback or handleMessage still gets the
			// message before the switch below.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1: {

				// arg1 carries latitude and arg2 longitude, both in microdegrees.
				point.setLatitudeE6(msg.arg1);
				point.setLongitudeE6(msg.arg2);
				/**
				 * 修改自定义图标
				 */
				locData.latitude = point.getLatitudeE6() / 1e6;
				locData.longitude = point.getLongitudeE6() / 1e6;
				locData.direction = 2.0f;
				myLocationOverlay.setData(locData);
				// 添加自定义的图标到覆盖物中
				mMapView.getOverlays().add(myLocationOverlay);
				mMapView.refresh();
				// Only the first fix pans the map; later fixes move the marker and leave the
				// camera alone.
				if (once) {
					mMapView.getController().animateTo(point);
					once = false;
				}
				Log.e("coordinate", "" + msg.arg1 + "   " + msg.arg2);
			}
				break;
			case 2:
				// 显示路线规划图层
				routePlanLayout.setVisibility(View.VISIBLE);
				break;

			}
		}

	}

}

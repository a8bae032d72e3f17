/*
 * Robolectric tests for the map screen, the More page and the bottom bar shared by the map, More
 * and personal screens. Before each test the app gets fine-location permission, the location
 * service gets a GPS last-known fix at 23.1, 113.3, and two places are built in E6 units. A test
 * fills the static MKSearch.PLACES, keyed by city, with the places the scenic search should find,
 * and @After clears it. mapWithTempleTapped runs the order the route buttons need: open the map,
 * run the scenic search, then tap the temple's marker. Route endpoints are private, so they are
 * read by reflection through TestSupport.field.
 */
package com.solvilia.tourismhelper;

import static com.solvilia.tourismhelper.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ralvelio.good.tourismhelper.uirelate.OverlayShow;
import com.solvilia.tourismhelper.activity.MapViewActivity;
import com.solvilia.tourismhelper.activity.MoreAcitivity;
import com.solvilia.tourismhelper.activity.PersonalActivity;
import com.solvilia.tourismhelper.activity.ScenicInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map of scenic spots with its route plans, the More page and the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/** The city and key that the app's own search names, as given. */
	private static final String SEARCH_CITY = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	/**
	 * Rebuilt before every test. Coordinates are integers in millionths of a degree, so 23120000
	 * is 23.12 degrees.
	 */
	private MKPoiInfo lake;
	private MKPoiInfo temple;

	@Before
	public void deviceAndPlaces() {
		// Granted before any activity is built, so the screen may read the fix planted below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// This fix, at 23.1 and 113.3, is what assertRoute expects as every route's start, and
		// what the my-location overlay must carry.
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.1);
		fix.setLongitude(113.3);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// The temple sits at 23.13 and 113.32, the same point mapWithTempleTapped taps.
		lake = place("Lake", 23120000, 113310000);
		temple = place("Temple", 23130000, 113320000);
	}

	@After
	public void clearPlaces() {
		// PLACES is static and outlives each test. Clearing it keeps one test's places out of the
		// next, which matters most for searchWithNoPlacesToastsAndAddsNoMarker.
		MKSearch.PLACES.clear();
	}

	private static MKPoiInfo place(String name, int lat, int lon) {
		MKPoiInfo poi = new MKPoiInfo();
		poi.name = name;
		// Every place uses SEARCH_CITY, the key its list is filed under, and the scenic page
		// intent must carry this city.
		poi.city = SEARCH_CITY;
		poi.pt = new GeoPoint(lat, lon);
		return poi;
	}

	private static void idle() {
		// Runs the tasks already posted to the main looper without moving the clock forward, so
		// posted search results and UI updates land before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the first overlay of the given type, or null if there is none. The no-results test
	 * relies on that null.
	 */
	private static <T> T overlay(MapView map, Class<T> type) {
		for (Overlay overlay : map.getOverlays()) {
			if (type.isInstance(overlay)) {
				return type.cast(overlay);
			}
		}
		return null;
	}

	/** Opens the map, searches the scenic spots and taps the temple's marker. */
	private MapViewActivity mapWithTempleTapped() throws Exception {
		// Must come before the search click, or the search finds nothing. A fresh ArrayList is
		// used on every call.
		MKSearch.PLACES.put(SEARCH_CITY, new ArrayList<MKPoiInfo>(Arrays.asList(lake, temple)));
		MapViewActivity activity = Robolectric.buildActivity(MapViewActivity.class).setup().get();
		idle();
		MapView map = (MapView) activity.findViewById(R.id.my_map_view);
		activity.findViewById(R.id.cur_scenic).performClick();
		idle();
		// Tapping exactly at the temple's point selects it as the route target and shows its
		// popup.
		overlay(map, OverlayShow.class).onTap(new GeoPoint(23130000, 113320000), map);
		idle();
		return activity;
	}

	/**
	 * The start must be the device fix in E6, so 23.1 becomes 23100000 and 113.3 becomes
	 * 113300000. The end is compared as one "lat,lon" string, so a failure shows both numbers
	 * together.
	 */
	private static void assertRoute(Object route, GeoPoint to) throws Exception {
		GeoPoint start = (GeoPoint) field(route, "start");
		GeoPoint end = (GeoPoint) field(route, "end");
		assertEquals(23100000, start.getLatitudeE6());
		assertEquals(113300000, start.getLongitudeE6());
		assertEquals(to.getLatitudeE6() + "," + to.getLongitudeE6(), end.getLatitudeE6() + "," + end.getLongitudeE6());
	}

	private static int background(Activity activity, int id) {
		// Reads the drawable resource the button's background was created from, so a button's
		// pressed state is checked by which drawable it shows.
		return shadowOf(((ImageButton) activity.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void mapShowsMyPlaceAndScenicMarkersAndThePopupOpensTheScenicPage() throws Exception {
		MapViewActivity activity = mapWithTempleTapped();
		MapView map = (MapView) activity.findViewById(R.id.my_map_view);
		MyLocationOverlay me = overlay(map, MyLocationOverlay.class);
		assertNotNull(me);
		com.baidu.mapapi.map.LocationData data = (com.baidu.mapapi.map.LocationData) field(me, "data");
		assertEquals(23.1, data.latitude, 1e-6);
		assertEquals(113.3, data.longitude, 1e-6);
		// There is one marker for each seeded place.
		assertEquals(2, ((List<?>) field(overlay(map, OverlayShow.class), "items")).size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.route_plan).getVisibility());

		// The test takes the map's second child as the popup holder and clicks its first child.
		ViewGroup popups = (ViewGroup) map.getChildAt(1);
		popups.getChildAt(0).performClick();
		Intent scenic = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScenicInfoActivity.class.getName(), scenic.getComponent().getClassName());
		assertEquals("Temple", scenic.getStringExtra("location"));
		assertEquals(SEARCH_CITY, scenic.getStringExtra("city"));
	}

	@Test
	public void searchWithNoPlacesToastsAndAddsNoMarker() {
		MapViewActivity activity = Robolectric.buildActivity(MapViewActivity.class).setup().get();
		activity.findViewById(R.id.cur_scenic).performClick();
		idle();
		assertNotNull(ShadowToast.getLatestToast());
		assertNull(overlay((MapView) activity.findViewById(R.id.my_map_view), OverlayShow.class));
		// With nothing found, the route bar stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.route_plan).getVisibility());
	}

	@Test
	public void routeButtonsShowTheirChoiceAndPlanFromMeToTheTappedPlace() throws Exception {
		MapViewActivity activity = mapWithTempleTapped();
		MapView map = (MapView) activity.findViewById(R.id.my_map_view);

		// The bus choice draws a TransitOverlay holding a "plan". The taxi and walking choices
		// draw a RouteOverlay holding a "route". Each click leaves only its own button in the
		// pressed drawable.
		activity.findViewById(R.id.map_button_bus).performClick();
		idle();
		assertEquals(R.drawable.hall_map_button_bus_pressed, background(activity, R.id.map_button_bus));
		assertEquals(R.drawable.hall_map_button_taxi, background(activity, R.id.map_button_taxi));
		assertEquals(R.drawable.hall_map_button_people, background(activity, R.id.map_button_people));
		assertRoute(field(overlay(map, TransitOverlay.class), "plan"), temple.pt);

		activity.findViewById(R.id.map_button_taxi).performClick();
		idle();
		assertEquals(R.drawable.hall_map_button_bus, background(activity, R.id.map_button_bus));
		assertEquals(R.drawable.hall_map_button_taxi_pressed, background(activity, R.id.map_button_taxi));
		assertRoute(field(overlay(map, RouteOverlay.class), "route"), temple.pt);

		activity.findViewById(R.id.map_button_people).performClick();
		idle();
		assertEquals(R.drawable.hall_map_button_taxi, background(activity, R.id.map_button_taxi));
		assertEquals(R.drawable.hall_map_button_people_pressed, background(activity, R.id.map_button_people));
		// After the walking choice the map holds just one overlay, the walking route. The earlier
		// overlays are not kept.
		assertEquals(1, map.getOverlays().size());
		assertRoute(field(overlay(map, RouteOverlay.class), "route"), temple.pt);
	}

	@Test
	public void morePageAndBottomBarMoveBetweenTheScreens() throws Exception {
		MoreAcitivity more = Robolectric.buildActivity(MoreAcitivity.class).setup().get();
		more.findViewById(R.id.about).performClick();
		assertEquals("欢迎使用旅游小助手，我们竭诚为您提供最简洁优美的旅游日记服务--途游", ShadowToast.getTextOfLatestToast());
		// Share wraps an ACTION_SEND intent inside a chooser intent.
		more.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		more.findViewById(R.id.more_view).performClick();
		// Tapping the tab for the page already open starts nothing.
		assertNull(shadowOf(more).getNextStartedActivity());
		more.findViewById(R.id.map_view).performClick();
		assertEquals(MapViewActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		assertTrue(more.isFinishing());
		// A second instance is needed because the first one is now finishing.
		MoreAcitivity more2 = Robolectric.buildActivity(MoreAcitivity.class).setup().get();
		more2.findViewById(R.id.person_view).performClick();
		assertTrue(more2.isFinishing());

		MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class).setup().get();
		map.findViewById(R.id.more_view).performClick();
		assertEquals(MoreAcitivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		assertTrue(map.isFinishing());
		MapViewActivity map2 = Robolectric.buildActivity(MapViewActivity.class).setup().get();
		map2.findViewById(R.id.person_view).performClick();
		assertTrue(map2.isFinishing());

		// The database accessor is reset before the personal page is built.
		TestSupport.resetDatabaseAccessor();
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		personal.findViewById(R.id.map_view).performClick();
		assertEquals(MapViewActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
		personal.findViewById(R.id.more_view).performClick();
		assertEquals(MoreAcitivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
		personal.findViewById(R.id.person_view).performClick();
		// On the personal page, tapping its own tab answers with a toast.
		assertEquals("已在当前界面", ShadowToast.getTextOfLatestToast());
	}
}

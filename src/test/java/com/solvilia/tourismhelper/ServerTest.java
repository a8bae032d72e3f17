/*
 * Robolectric tests of the screens that talk to the server, run against a local TourServer. The
 * server listens on the port in AsyncManager.URL_IP and serves files from a per-test temporary
 * folder. Each test seeds the server's users, comments and photos maps or its files, drives a
 * screen, then waits with TestSupport.waitFor until the background work lands. Setup gives each
 * test a freshly reset and initialised database accessor. Teardown stops the server and clears the
 * static NetworkUtils flags, which some tests set directly and isConnect sets as a side effect.
 * The file also checks StringParser's reply parsing, ConfigCache's network-dependent expiry and
 * NetworkUtils.isConnect.
 */
package com.solvilia.tourismhelper;

import static com.solvilia.tourismhelper.TestSupport.png;
import static com.solvilia.tourismhelper.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvilia.tourismhelper.Util.ConfigCache;
import com.solvilia.tourismhelper.Util.NetworkUtils;
import com.solvilia.tourismhelper.Util.StringParser;
import com.solvilia.tourismhelper.activity.PersonalActivity;
import com.solvilia.tourismhelper.activity.ScenicInfoActivity;
import com.solvilia.tourismhelper.activity.SplashAcivity;
import com.solvilia.tourismhelper.activity.TakePhotoActivity;
import com.solvilia.tourismhelper.activity.WriteCommentActivity;
import com.solvilia.tourismhelper.adapter.ScenicAdapter;
import com.solvilia.tourismhelper.async.AsyncManager;
import com.solvilia.tourismhelper.database.TourismDatabaseAccessor;
import com.solvilia.tourismhelper.model.Comment;
import com.solvilia.tourismhelper.model.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import tourserver.TourServer;

/** The screens that talk to the app's server, run against the server's stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	/**
	 * The server files scenic data under CITY + PLACE joined with no separator, and the app stores
	 * and shows them joined with a space.
	 */
	private static final String CITY = "Guangzhou";
	private static final String PLACE = "Canton Tower";

	/**
	 * This folder is the server's data root and is deleted after each test.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private TourServer server;

	@Before
	public void startServer() throws Exception {
		// The port is taken from AsyncManager.URL_IP so the app's own requests reach this server.
		server = new TourServer(URI.create(AsyncManager.URL_IP).getPort(), data.getRoot());
		server.start();
		// The accessor is reset before init so each test gets a database bound to this test's
		// application.
		TestSupport.resetDatabaseAccessor();
		TourismDatabaseAccessor.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
		// These flags are static, so leaving them set would change how ConfigCache and other tests
		// behave.
		NetworkUtils.isWife = false;
		NetworkUtils.isMobile = false;
		NetworkUtils.isConnecting = false;
	}

	private static SharedPreferences preferences() {
		// The app's "tourism" preferences file, opened with mode 0, which is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("tourism", 0);
	}

	private static void saveUser() {
		// Uses commit, not apply, so the user is stored before any screen reads it.
		preferences().edit().putString("username", "Lin").putString("telnumber", "13800000000").commit();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static Intent scenicIntent(Class<?> screen) {
		// Supplies the same location and city extras the map's popup sends.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("location", PLACE).putExtra("city", CITY);
	}

	@Test
	public void signInRecordsTheUserAndOpensThePersonalPage() throws Exception {
		SplashAcivity splash = Robolectric.buildActivity(SplashAcivity.class).setup().get();
		((EditText) splash.findViewById(R.id.username)).setText("Lin");
		((EditText) splash.findViewById(R.id.mobile_num)).setText("13800000000");
		splash.findViewById(R.id.log_btn).performClick();

		// Sign-in runs off the main thread, so the test polls until the server has recorded the
		// name under the number.
		waitFor(() -> "Lin".equals(server.users.get("13800000000")));
		assertEquals("Lin", preferences().getString("username", null));
		assertEquals("13800000000", preferences().getString("telnumber", null));
		assertEquals(View.GONE, splash.findViewById(R.id.log_layout).getVisibility());
		// Moves the main looper clock forward 2000 ms so the delayed start of the personal page
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(PersonalActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signInDoesNotWaitForAServerThatIsSlowToAnswer() throws Exception {
		// The real server is stopped to free the port for the silent socket.
		server.stop();
		// Takes the connection but never answers; closed after three seconds, which resets it.
		final ServerSocket silent = new ServerSocket(URI.create(AsyncManager.URL_IP).getPort(), 5, InetAddress.getLoopbackAddress());
		// A daemon timer, so it cannot keep the JVM alive after the test.
		new Timer(true).schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					silent.close();
				} catch (Exception e) {
					// already closed
				}
			}
		}, 3000);
		SplashAcivity splash = Robolectric.buildActivity(SplashAcivity.class).setup().get();
		((EditText) splash.findViewById(R.id.mobile_num)).setText("13800000000");
		long start = System.nanoTime();
		splash.findViewById(R.id.log_btn).performClick();
		// The click must return within two seconds (2000000000 ns) while the socket stays silent
		// for three. So the request cannot run on the thread that handles the click.
		assertTrue(System.nanoTime() - start < 2000000000L);
		assertEquals(View.GONE, splash.findViewById(R.id.log_layout).getVisibility());
		// Closing early is harmless, because closing an already closed ServerSocket does nothing,
		// and the timer's later close then has no effect.
		silent.close();
	}

	@Test
	public void scenicPageShowsTextPictureCommentsAndPhotos() throws Exception {
		saveUser();
		// The server answers the scenic text from <CITY><PLACE>.txt and the picture from
		// <CITY><PLACE>.jpg in its data root.
		Files.write(new File(data.getRoot(), CITY + PLACE + ".txt").toPath(), "Tall tower\nBy the river".getBytes("UTF-8"));
		png(new File(data.getRoot(), CITY + PLACE + ".jpg"), 300);
		png(new File(data.getRoot(), "photo1.jpg"), 100);
		server.comments.put(CITY + PLACE, new ArrayList<String[]>(Arrays.asList(
				new String[] { "great view", "2024-05-01", "Wang" }, new String[] { "too busy \"today\"", "2024-05-02", "Li" })));
		// The photo URL points back at this server, which serves photo1.jpg from the same folder.
		server.photos.put(CITY + PLACE, new ArrayList<String>(Arrays.asList(AsyncManager.URL_IP + "/photo1.jpg")));

		ScenicInfoActivity scenic = Robolectric.buildActivity(ScenicInfoActivity.class, scenicIntent(ScenicInfoActivity.class)).setup().get();
		assertEquals(PLACE, text(scenic.getWindow().getDecorView(), R.id.location_name));
		ViewPager pager = (ViewPager) scenic.findViewById(R.id.vPager);
		// The pager's pages are the introduction at index 0, comments at 1 and photos at 2.
		final List<View> pages = ((ScenicAdapter) pager.getAdapter()).mListViews;
		final ImageView picture = (ImageView) pages.get(0).findViewById(R.id.scenic_photo);
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		// Each line of the text comes back followed by "\n", the last one included.
		assertEquals("Tall tower\nBy the river\n", text(pages.get(0), R.id.scenic_content));
		assertEquals(View.GONE, pages.get(0).findViewById(R.id.progressBar).getVisibility());

		final ListView comments = (ListView) pages.get(1).findViewById(R.id.scenic_comment_list);
		waitFor(() -> comments.getAdapter() != null);
		assertEquals(2, comments.getAdapter().getCount());
		// The row view is built directly from the adapter to read the second comment's fields.
		View second = comments.getAdapter().getView(1, null, comments);
		assertEquals("too busy \"today\"", text(second, R.id.comment_content));
		assertEquals("2024-05-02", text(second, R.id.date));
		assertEquals("Li", text(second, R.id.username));

		RadioGroup tabs = (RadioGroup) scenic.findViewById(R.id.tab_content);
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		final ListView photos = (ListView) pages.get(2).findViewById(R.id.scenic_photo_list);
		waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
		assertNotNull(photos.getAdapter().getItem(0));
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		// Back on the photo page, made anew: the photo is fetched again and shown once.
		final Object shown = photos.getAdapter().getItem(0);
		tabs.getChildAt(2).performClick();
		// Passes only once a different item object is in place and the count is still 1. So the
		// reload replaces the list rather than adding to it.
		waitFor(() -> photos.getAdapter().getCount() == 1 && photos.getAdapter().getItem(0) != shown);

		scenic.findViewById(R.id.scenic_return_map).performClick();
		// The return-to-map button closes the scenic page.
		assertTrue(scenic.isFinishing());
	}

	@Test
	public void scenicCommentIsStoredAndSentUnderTheScenic() throws Exception {
		saveUser();
		// With personal set to false, the place comes from the intent, and the place editor stays
		// hidden.
		final WriteCommentActivity write = Robolectric.buildActivity(WriteCommentActivity.class,
				scenicIntent(WriteCommentActivity.class).putExtra("personal", false)).setup().get();
		assertEquals(CITY + " " + PLACE, text(write.getWindow().getDecorView(), R.id.location));
		assertEquals(View.GONE, write.findViewById(R.id.location_edit).getVisibility());
		((EditText) write.findViewById(R.id.write_comment_edit)).setText("night lights");
		write.findViewById(R.id.ok_button).performClick();

		// The comment is stored in the local database under "CITY PLACE", with a space, before the
		// screen finishes.
		assertEquals("night lights", TourismDatabaseAccessor.getComments().get(0).getContent());
		assertEquals(CITY + " " + PLACE, TourismDatabaseAccessor.getComments().get(0).getLocation());
		waitFor(() -> write.isFinishing());
		// The progress dialog shown while sending must be gone once the screen finishes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// On the server the comment is filed under CITY + PLACE with no space, as a text, date and
		// name triple.
		String[] sent = server.comments.get(CITY + PLACE).get(0);
		// The expected date is today in yyyy-MM-dd format, from a calendar in Locale.CHINA.
		String day = (String) DateFormat.format("yyyy-MM-dd", Calendar.getInstance(Locale.CHINA));
		assertArrayEquals(new String[] { "night lights", day, "Lin" }, sent);
	}

	@Test
	public void photoFromTheScenicPageIsKeptWithItsPlaceAndUploaded() throws Exception {
		saveUser();
		server.comments.put(CITY + PLACE, new ArrayList<String[]>());
		// External storage must read as mounted for the camera intent to carry an output file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<ScenicInfoActivity> screen = Robolectric.buildActivity(ScenicInfoActivity.class, scenicIntent(ScenicInfoActivity.class)).setup();
		ScenicInfoActivity scenic = screen.get();
		scenic.findViewById(R.id.take_photo).performClick();
		Intent camera = shadowOf(scenic).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes a picture where the camera was told to save it, standing in for the camera's own
		// output.
		File shot = png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 160);
		// The screen is made anew while the camera runs, as under memory pressure.
		scenic = screen.recreate().get();
		// The result reaches the recreated instance, which must still know the output path for the
		// later getUrl check to pass.
		shadowOf(scenic).receiveResult(camera, Activity.RESULT_OK, null);
		Intent take = shadowOf(scenic).getNextStartedActivity();
		assertEquals(TakePhotoActivity.class.getName(), take.getComponent().getClassName());

		final TakePhotoActivity taking = Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
		((EditText) taking.findViewById(R.id.info_edit)).setText("at dusk");
		taking.findViewById(R.id.ok_button).performClick();
		// Picks the second item of the dialog that follows OK. After that the photo is in the
		// local database.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Photo kept = TourismDatabaseAccessor.getPhotos().get(0);
		assertEquals(CITY + " " + PLACE, kept.getLocation());
		assertEquals(shot.getPath(), kept.getUrl());

		waitFor(() -> taking.isFinishing());
		List<String> uploaded = server.photos.get(CITY + PLACE);
		assertEquals(1, uploaded.size());
		// The server keeps the upload in its data root under the last path segment of the returned
		// URL. The stored bytes must match the shot exactly.
		String name = uploaded.get(0).substring(uploaded.get(0).lastIndexOf('/') + 1);
		assertArrayEquals(Files.readAllBytes(shot.toPath()), Files.readAllBytes(new File(data.getRoot(), name).toPath()));
	}

	@Test
	public void parsersReadRepliesInTheServersForm() {
		// In scenicdata each "/enter" marks a line break, and each line gets a trailing "\n", so
		// "a/enterb" becomes "a\nb\n". The picture link is returned as it stands, %20 included,
		// with the trailing CRLF ignored.
		String info = "{\"scenicdata\":\"a/enterb\",\"scenicpic\":\"http://h:1/x%20y.jpg\"}\r\n";
		assertEquals("a\nb\n", StringParser.getScenicdataFromJson(info));
		assertEquals("http://h:1/x%20y.jpg", StringParser.getPicUrlFromJson(info));

		ArrayList<Comment> comments = StringParser.getInfoFromJson(
				"{\"allcomment\":[{\"comment\":\"c1\",\"date\":\"d1\",\"username\":\"u1\"},{\"comment\":\"c2\"}]}");
		// The second entry lacks a date and a username, so only the first of the two is kept.
		assertEquals(1, comments.size());
		assertEquals("c1|d1|u1", comments.get(0).getContent() + "|" + comments.get(0).getDate() + "|" + comments.get(0).getUsername());
		assertEquals(0, StringParser.getInfoFromJson("").size());

		// Empty links are skipped, so three entries give two URLs.
		assertEquals(Arrays.asList("http://a", "http://b"), StringParser.getPicFromJson("{\"selectpic\":[\"http://a\",\"\",\"http://b\"]}"));
		assertEquals(0, StringParser.getPicFromJson("not json").size());
		// A failed post answers "", and a reply may lack a key or a link: nothing to show, no throw.
		assertEquals("", StringParser.getScenicdataFromJson(""));
		// A reply that lists scenicpic before scenicdata also gives "" for the text.
		assertEquals("", StringParser.getScenicdataFromJson("{\"scenicpic\":\"http://h/x.jpg\",\"scenicdata\":\"a\"}"));
		assertEquals("", StringParser.getPicUrlFromJson(""));
		assertEquals("", StringParser.getPicUrlFromJson("{\"scenicdata\":\"a\",\"scenicpic\":\"\"}"));
	}

	@Test
	public void cachedPicturesExpireByNetwork() throws Exception {
		String url = "http://h/pictures/pic_01.jpg";
		// Each ":", "/" and "." becomes "+", with "://" collapsing to a single "+". Underscores
		// are kept.
		assertEquals("http+h+pictures+pic_01+jpg", ConfigCache.getCacheDecodeString(url));
		assertEquals("http+h+scenic+pic_01+jpg", ConfigCache.getCacheDecodeString("http://h/scenic/pic_01.jpg"));
		assertEquals("h+a+jpg", ConfigCache.getCacheDecodeString("h/a.jpg"));
		// With no mounted external storage, the cache returns null.
		assertNull(ConfigCache.getUrlCache(url));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertNull(ConfigCache.getUrlCache(url));
		byte[] datas = { 1, 2, 3 };
		ConfigCache.setUrlCache(datas, url);
		// Cached entries live in the "perfectday" folder of external storage, named by the encoded
		// URL.
		File cached = new File(Environment.getExternalStorageDirectory(), "perfectday/http+h+pictures+pic_01+jpg");
		long now = System.currentTimeMillis();

		NetworkUtils.isWife = true;
		// On wifi a fresh entry is returned, but one six minutes old counts as expired.
		assertArrayEquals(datas, ConfigCache.getUrlCache(url));
		cached.setLastModified(now - 6 * 60 * 1000);
		assertNull(ConfigCache.getUrlCache(url));
		NetworkUtils.isWife = false;
		NetworkUtils.isMobile = true;
		// On mobile the same six-minute-old entry is still returned, while one eleven hours old is
		// not.
		assertArrayEquals(datas, ConfigCache.getUrlCache(url));
		cached.setLastModified(now - 11 * 60 * 60 * 1000);
		assertNull(ConfigCache.getUrlCache(url));
		NetworkUtils.isMobile = false;
		// With no network flag set, even the eleven-hour-old entry is returned.
		assertArrayEquals(datas, ConfigCache.getUrlCache(url));
		NetworkUtils.isConnecting = true;
		cached.setLastModified(now + 60 * 60 * 1000);
		// While connecting, an entry dated an hour in the future is treated as expired.
		assertNull(ConfigCache.getUrlCache(url));
	}

	@Test
	public void networkFlagsFollowTheNetworksOfEachCheck() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager networks = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// A wifi-only device: no mobile network at all.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED);
		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		networks.setActiveNetworkInfo(wifi);
		assertTrue(NetworkUtils.isConnect(app));
		// isConnect returns its answer and also sets the static flags as a side effect.
		assertTrue(NetworkUtils.isWife && NetworkUtils.isConnecting);

		NetworkInfo mobile = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, State.CONNECTED);
		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.DISCONNECTED));
		// Wifi is now disconnected and mobile is the active network.
		networks.setActiveNetworkInfo(mobile);
		assertTrue(NetworkUtils.isConnect(app));
		assertFalse(NetworkUtils.isWife);
		assertTrue(NetworkUtils.isMobile);

		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		networks.setActiveNetworkInfo(null);
		// With no active network, isConnect returns false and clears the mobile and connecting
		// flags.
		assertFalse(NetworkUtils.isConnect(app));
		assertFalse(NetworkUtils.isMobile || NetworkUtils.isConnecting);
	}
}

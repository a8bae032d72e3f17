/*
 * Robolectric tests for the personal page, comment writing, diaries and photos. They drive real
 * activities and check results through the static TourismDatabaseAccessor. freshAccessor resets
 * that shared state before every test, and most tests call initDatabase themselves, while the two
 * PersonalActivity tests rely on the activity's own setup. Rows are built by calling getView with
 * no convertView, so no layout pass is needed. Photo tests switch the shadowed external storage
 * state and write image files with TestSupport.png.
 */
package com.solvilia.tourismhelper;

import static com.solvilia.tourismhelper.TestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelio.good.tourismhelper.uirelate.MyGridView;
import com.solvilia.tourismhelper.activity.DiaryActivity;
import com.solvilia.tourismhelper.activity.DiaryScanActivity;
import com.solvilia.tourismhelper.activity.PersonalActivity;
import com.solvilia.tourismhelper.activity.PhotoAcitivity;
import com.solvilia.tourismhelper.activity.PhotoPreview;
import com.solvilia.tourismhelper.activity.TakePhotoActivity;
import com.solvilia.tourismhelper.activity.WriteCommentActivity;
import com.solvilia.tourismhelper.activity.WriteDiaryActivity;
import com.solvilia.tourismhelper.database.TourismDatabaseAccessor;
import com.solvilia.tourismhelper.model.Comment;
import com.solvilia.tourismhelper.model.Diary;
import com.solvilia.tourismhelper.model.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** The journal screens: personal page and comments, diary, photos. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {

	/**
	 * The accessor's state is static. Without this reset, rows and setup would carry over from one
	 * test into the next.
	 */
	@Before
	public void freshAccessor() throws Exception {
		TestSupport.resetDatabaseAccessor();
	}

	private static void initDatabase() {
		TourismDatabaseAccessor.init(RuntimeEnvironment.getApplication());
	}

	private static String today() {
		// Uses a Locale.CHINA calendar and the same pattern as the stored dates it is compared
		// with. It is computed at call time, so it matches a row stored earlier in the same test.
		return (String) DateFormat.format("yyyy\ufffd\ufffdMM\ufffd\ufffddd\ufffd\ufffd", Calendar.getInstance(Locale.CHINA));
	}

	/**
	 * Leaves username unset, because these tests check only content, date and location.
	 */
	private static Comment comment(String content, String date, String location) {
		Comment comment = new Comment();
		comment.setContent(content);
		comment.setDate(date);
		comment.setLocation(location);
		return comment;
	}

	private static Diary diary(String month, String day, String content) {
		Diary diary = new Diary();
		diary.setMonth(month);
		diary.setDay(day);
		// Location is fixed to "here", and eachTableReadsBackTheColumnsItWasGiven checks that it
		// comes back.
		diary.setLocation("here");
		diary.setContent(content);
		return diary;
	}

	private static Photo photo(String date, String location, String url, String info) {
		Photo photo = new Photo();
		photo.setDate(date);
		photo.setLocation(location);
		photo.setUrl(url);
		photo.setInfo(info);
		return photo;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate and bind a fresh row, so rows can be read
		// without laying out the ListView.
		return list.getAdapter().getView(position, null, list);
	}

	private static void click(Activity activity, int id) {
		// performClick calls the click listener directly, with no touch events.
		activity.findViewById(id).performClick();
	}

	@Test
	public void personalPageListsCommentsNewestFirstAndSecondBackEndsTheApp() {
		// Only create runs before the inserts, so the comments exist before start and resume. No
		// initDatabase call comes before them.
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).create();
		TourismDatabaseAccessor.insertComment(comment("first", "d1", "Canton"));
		TourismDatabaseAccessor.insertComment(comment("second", "d2", "Xian"));
		PersonalActivity personal = controller.start().resume().visible().get();

		click(personal, R.id.my_comment);
		assertEquals(View.VISIBLE, personal.findViewById(R.id.comment_layout).getVisibility());
		assertEquals(View.GONE, personal.findViewById(R.id.main_layout).getVisibility());
		ListView list = (ListView) personal.findViewById(R.id.comment_listview);
		// "first" was inserted before "second", so "second" in row 0 is what proves newest-first
		// order.
		assertEquals(2, list.getAdapter().getCount());
		View newest = row(list, 0);
		assertEquals("second", text(newest, R.id.comment_content));
		assertEquals("d2", text(newest, R.id.date));
		assertEquals("Xian", text(newest, R.id.address));
		assertEquals("first", text(row(list, 1), R.id.comment_content));

		// Back from the comment panel restores the main layout and does not leave the activity.
		click(personal, R.id.person_btn_back);
		assertEquals(View.VISIBLE, personal.findViewById(R.id.main_layout).getVisibility());
		assertEquals(View.GONE, personal.findViewById(R.id.comment_layout).getVisibility());

		// ShadowProcess uses this pid to report whether the activity killed its own process.
		int pid = android.os.Process.myPid();
		personal.onBackPressed();
		assertEquals(personal.getString(R.string.press_one_more_time_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(pid));
		// past two seconds the first Back no longer counts
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// Once the window has lapsed, this Back counts as a first press again, so the process
		// survives.
		personal.onBackPressed();
		assertFalse(ShadowProcess.wasKilled(pid));
		// A second press inside the new window kills the process.
		personal.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(pid));
		// Stops the recorded kill from showing up in later tests.
		ShadowProcess.clearKilledProcesses();
	}

	@Test
	public void personalCommentIsStoredAndListed() {
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
		PersonalActivity personal = controller.get();
		click(personal, R.id.write_comment);
		Intent next = shadowOf(personal).getNextStartedActivity();
		assertEquals(WriteCommentActivity.class.getName(), next.getComponent().getClassName());
		// The "personal" extra marks a comment written from the personal page.
		assertTrue(next.getBooleanExtra("personal", false));
		// The personal page is stopped while the write screen runs. The restart and resume below
		// bring it back.
		controller.pause().stop();

		WriteCommentActivity write = Robolectric.buildActivity(WriteCommentActivity.class, next).setup().get();
		// The location view is hidden for a personal comment, yet text put in location_edit is
		// still stored.
		assertEquals(View.INVISIBLE, write.findViewById(R.id.location).getVisibility());
		((EditText) write.findViewById(R.id.write_comment_edit)).setText("lovely lake");
		((EditText) write.findViewById(R.id.location_edit)).setText("Hangzhou");
		click(write, R.id.ok_button);
		assertTrue(write.isFinishing());
		ArrayList<Comment> stored = TourismDatabaseAccessor.getComments();
		assertEquals(1, stored.size());
		assertEquals("lovely lake", stored.get(0).getContent());
		assertEquals("Hangzhou", stored.get(0).getLocation());
		// The user does not enter the date. The screen stamps today's date in the format that
		// today() rebuilds.
		assertEquals(today(), stored.get(0).getDate());

		// The list is checked only after restart and resume, so it must show a comment stored
		// while the page was stopped.
		controller.restart().resume();
		ListView list = (ListView) personal.findViewById(R.id.comment_listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("lovely lake", text(row(list, 0), R.id.comment_content));
	}

	@Test
	public void writingADiaryNeedsTenCharactersAndCyclesTheWeather() {
		initDatabase();
		WriteDiaryActivity write = Robolectric.buildActivity(WriteDiaryActivity.class).setup().get();
		Calendar now = Calendar.getInstance();
		assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(write.getWindow().getDecorView(), R.id.year));
		// Calendar.MONTH is zero-based while the screen shows one-based months, hence the +1.
		assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), text(write.getWindow().getDecorView(), R.id.month));
		assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), text(write.getWindow().getDecorView(), R.id.day));

		ImageView weather = (ImageView) write.findViewById(R.id.weather_icon);
		// Five clicks over four icons. The fifth click returns to sunny, which shows the cycle
		// wraps after overcast.
		int[] cycle = { R.drawable.weather_sunny, R.drawable.weather_rainy, R.drawable.weather_cloud,
				R.drawable.weather_overcast, R.drawable.weather_sunny };
		for (int icon : cycle) {
			weather.performClick();
			// getCreatedFromResId reports which drawable resource the image view now shows.
			assertEquals(icon, shadowOf(weather.getDrawable()).getCreatedFromResId());
		}

		EditText edit = (EditText) write.findViewById(R.id.diary_edit);
		// "too short" has nine characters, so saving is refused with a toast and nothing is
		// stored.
		edit.setText("too short");
		click(write, R.id.finish_diary);
		assertNotNull(ShadowToast.getLatestToast());
		assertFalse(write.isFinishing());
		assertEquals(0, TourismDatabaseAccessor.getDiarys().size());

		// 24 characters pass, so the diary is saved and the screen finishes.
		edit.setText("A long walk by the river");
		click(write, R.id.finish_diary);
		assertTrue(write.isFinishing());
		Diary stored = TourismDatabaseAccessor.getDiarys().get(0);
		assertEquals("A long walk by the river", stored.getContent());
		// The stored month and day come from today's date, not from anything typed.
		assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), stored.getMonth());
		assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), stored.getDay());
	}

	@Test
	public void diaryListGroupsByMonthAndEachDayOpensItsOwnDiary() {
		initDatabase();
		TourismDatabaseAccessor.insertDiary(diary("3", "1", "march first"));
		TourismDatabaseAccessor.insertDiary(diary("3", "5", "march fifth"));
		TourismDatabaseAccessor.insertDiary(diary("4", "2", "april second"));
		DiaryActivity diaries = Robolectric.buildActivity(DiaryActivity.class).setup().get();
		ListView list = (ListView) diaries.findViewById(R.id.diary_list);
		// Three diaries across two months give two rows, one per month.
		assertEquals(2, list.getAdapter().getCount());

		View march = row(list, 0);
		assertEquals("3", text(march, R.id.month));
		// Each month row holds its own grid, with one cell per diary in that month.
		MyGridView marchDays = (MyGridView) march.findViewById(R.id.day_gridview);
		assertEquals(2, marchDays.getAdapter().getCount());
		View april = row(list, 1);
		assertEquals("4", text(april, R.id.month));
		MyGridView aprilDays = (MyGridView) april.findViewById(R.id.day_gridview);
		assertEquals(1, aprilDays.getAdapter().getCount());

		// Position 1 in March is the second March diary inserted (the fifth), so clicking it must
		// send that diary's content.
		marchDays.getAdapter().getView(1, null, marchDays).findViewById(R.id.day_item_text).performClick();
		assertEquals("march fifth", shadowOf(diaries).getNextStartedActivity().getStringExtra("content"));

		TextView day = (TextView) aprilDays.getAdapter().getView(0, null, aprilDays).findViewById(R.id.day_item_text);
		assertEquals("2", day.getText().toString());
		day.performClick();
		Intent scan = shadowOf(diaries).getNextStartedActivity();
		assertEquals(DiaryScanActivity.class.getName(), scan.getComponent().getClassName());
		// The date extra must equal this fixed literal, and DiaryScanActivity then shows it
		// unchanged.
		assertEquals("2013\ufffd\ufffd4\ufffd\ufffd2\ufffd\ufffd", scan.getStringExtra("date"));
		assertEquals("april second", scan.getStringExtra("content"));

		DiaryScanActivity shown = Robolectric.buildActivity(DiaryScanActivity.class, scan).setup().get();
		assertEquals("2013\ufffd\ufffd4\ufffd\ufffd2\ufffd\ufffd", text(shown.getWindow().getDecorView(), R.id.date_text));
		assertEquals("april second", text(shown.getWindow().getDecorView(), R.id.content_text));
		click(shown, R.id.return_to_diary);
		assertTrue(shown.isFinishing());
	}

	@Test
	public void eachTableReadsBackTheColumnsItWasGiven() {
		initDatabase();
		TourismDatabaseAccessor.insertComment(comment("c", "2024-05-01", "Lhasa"));
		TourismDatabaseAccessor.insertPhoto(photo("2024-05-02", "Dali", "/sd/a.jpg", "sunset"));
		TourismDatabaseAccessor.insertDiary(diary("5", "3", "text"));

		Comment c = TourismDatabaseAccessor.getComments().get(0);
		// Joining the columns with "|" checks every column and its order in one assertion, so two
		// swapped columns would show up in the failure message.
		assertEquals("c|2024-05-01|Lhasa", c.getContent() + "|" + c.getDate() + "|" + c.getLocation());
		Photo p = TourismDatabaseAccessor.getPhotos().get(0);
		assertEquals("2024-05-02|Dali|/sd/a.jpg|sunset", p.getDate() + "|" + p.getLocation() + "|" + p.getUrl() + "|" + p.getInfo());
		Diary d = TourismDatabaseAccessor.getDiarys().get(0);
		assertEquals("5|3|here|text", d.getMonth() + "|" + d.getDay() + "|" + d.getLocation() + "|" + d.getContent());

		// One call empties all three tables, so the summed size is 0.
		TourismDatabaseAccessor.clearDatabase();
		assertEquals(0, TourismDatabaseAccessor.getComments().size() + TourismDatabaseAccessor.getPhotos().size()
				+ TourismDatabaseAccessor.getDiarys().size());
	}

	@Test
	public void myPhotosListNewestFirstAndOpenThePreview() throws Exception {
		initDatabase();
		// The photo screens check external storage state, so it is set to mounted here to keep
		// them open.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "WonderTour/photo");
		// png writes an image file and returns it, and only its path is stored in the Photo row.
		String older = png(new File(dir, "a.jpg"), 80).getPath();
		String newer = png(new File(dir, "b.jpg"), 120).getPath();
		TourismDatabaseAccessor.insertPhoto(photo("d1", "Guilin", older, "river"));
		TourismDatabaseAccessor.insertPhoto(photo("d2", "Suzhou", newer, "garden"));

		PhotoAcitivity photos = Robolectric.buildActivity(PhotoAcitivity.class).setup().get();
		ListView list = (ListView) photos.findViewById(R.id.photos_listview);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("d2", text(first, R.id.date));
		assertEquals("Suzhou", text(first, R.id.address_text));
		assertEquals("garden", text(first, R.id.info_text));
		// The row's bitmap must have been decoded from the path stored in the database.
		assertNotNull(((BitmapDrawable) ((ImageView) first.findViewById(R.id.photo_preview)).getDrawable()).getBitmap());

		// Clicking position 0 picks the newest photo, whose path must reach PhotoPreview as the
		// "url" extra.
		list.performItemClick(first, 0, 0);
		Intent preview = shadowOf(photos).getNextStartedActivity();
		assertEquals(PhotoPreview.class.getName(), preview.getComponent().getClassName());
		assertEquals(newer, preview.getStringExtra("url"));
		PhotoPreview shown = Robolectric.buildActivity(PhotoPreview.class, preview).setup().get();
		assertNotNull(((BitmapDrawable) ((ImageView) shown.findViewById(R.id.preview_picture)).getDrawable()).getBitmap());
	}

	@Test
	public void withoutStorageThePhotoScreensToastAndClose() {
		initDatabase();
		// With storage removed, both photo screens finish during setup, and the list screen also
		// shows a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PhotoAcitivity photos = Robolectric.buildActivity(PhotoAcitivity.class).setup().get();
		assertTrue(photos.isFinishing());
		assertNotNull(ShadowToast.getLatestToast());
		// The preview still finishes, even with a url extra supplied, while storage is not
		// mounted.
		PhotoPreview preview = Robolectric.buildActivity(PhotoPreview.class, new Intent().putExtra("url", "/none.jpg")).setup().get();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void takenPhotoIsShownAndKeptWithItsPlace() throws Exception {
		initDatabase();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<PhotoAcitivity> screen = Robolectric.buildActivity(PhotoAcitivity.class).setup();
		PhotoAcitivity photos = screen.get();
		click(photos, R.id.take_photo);
		Intent camera = shadowOf(photos).getNextStartedActivity();
		// Capture goes to the system camera, and the output file is named in EXTRA_OUTPUT.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File shot = new File(output.getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "WonderTour/photo"), shot.getParentFile());
		// Writes the image at the requested path, as a camera would on success.
		png(shot, 200);
		// The screen is made anew while the camera runs, as under memory pressure.
		photos = screen.recreate().get();
		// The result has no data intent and arrives at a recreated activity. The capture path must
		// therefore survive recreation, since it cannot come from the result.
		shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);

		// An OK result opens TakePhotoActivity, where place and notes are added to the shot.
		Intent take = shadowOf(photos).getNextStartedActivity();
		assertEquals(TakePhotoActivity.class.getName(), take.getComponent().getClassName());
		TakePhotoActivity taking = Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
		assertNotNull(((BitmapDrawable) ((ImageView) taking.findViewById(R.id.photo_taking)).getDrawable()).getBitmap());
		((EditText) taking.findViewById(R.id.location_edit)).setText("West Lake");
		((EditText) taking.findViewById(R.id.info_edit)).setText("boats");
		// OK opens a choice dialog and does not save straight away.
		click(taking, R.id.ok_button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The first item saves the photo and finishes the screen.
		shadowOf(dialog).clickOnItem(0);
		assertTrue(taking.isFinishing());
		Photo kept = TourismDatabaseAccessor.getPhotos().get(0);
		assertEquals(today(), kept.getDate());
		assertEquals("boats", kept.getInfo());
		assertEquals("West Lake", kept.getLocation());
		// The stored url is the exact path that was passed to the camera.
		assertEquals(shot.getPath(), kept.getUrl());
	}

	@Test
	public void aCancelledCaptureOpensNothing() {
		initDatabase();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoAcitivity photos = Robolectric.buildActivity(PhotoAcitivity.class).setup().get();
		click(photos, R.id.take_photo);
		Intent camera = shadowOf(photos).getNextStartedActivity();
		// A cancelled capture must not open TakePhotoActivity or anything else.
		shadowOf(photos).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(photos).getNextStartedActivity());
	}
}

/*
 * Lists the user's saved photos, newest first, with their dates, places and notes, and lets the
 * user take a new one with the camera app. Each start reloads the photos from the database and
 * decodes their bitmaps; each stop recycles those bitmaps if a list was built. Picking a row opens
 * the preview screen, and a finished shot goes to TakePhotoActivity along with its file path. The
 * chosen file name is kept in the saved state so the camera's result can be matched to its file.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.Util.GetPicture;
import com.solvilia.tourismhelper.adapter.PhotoListAdapter;
import com.solvilia.tourismhelper.database.TourismDatabaseAccessor;
import com.solvilia.tourismhelper.model.Photo;
import com.solvilia.tourismhelper.model.WonderTour;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PhotoAcitivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener

{

	private ImageButton mReturnToMain;
	private ImageButton mPersonView;
	private ImageButton mMapView;
	private ImageButton mMoreView;
	private ImageButton mTakePhoto;
	private ListView mListView;
	private String name;
	private String filePath;
	private String fileName;
	private PhotoListAdapter adapter;
	private WonderTour wonderTour;
	private boolean tokenPhoto = false;
	/**
	 * Set only once an adapter exists, so onStop never touches a missing adapter when there were
	 * no photos.
	 */
	private boolean onceOpen = false;

	/**
	 * Parallel lists fed to the adapter; entry i of each describes the same photo.
	 */
	private ArrayList<Bitmap> pictureList = new ArrayList<Bitmap>();
	private ArrayList<String> dateList = new ArrayList<String>();
	private ArrayList<String> addressList = new ArrayList<String>();
	private ArrayList<String> infoList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_photo_layout);
		// Restores the file name chosen before the camera opened, in case this screen was rebuilt
		// while the camera ran.
		if (savedInstanceState != null) {
			name = savedInstanceState.getString("name");
		}
		// Without mounted external storage there is nothing to list or save, so the screen closes.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "SD\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
					Toast.LENGTH_LONG).show();
			finish();
		}
		initView();
	}

	private void initView() {
		mPersonView = (ImageButton) findViewById(R.id.person_view);
		mMapView = (ImageButton) findViewById(R.id.map_view);
		mMoreView = (ImageButton) findViewById(R.id.more_view);
		mTakePhoto = (ImageButton) findViewById(R.id.take_photo);
		mReturnToMain = (ImageButton) findViewById(R.id.photo_btn_back);
		mListView = (ListView) findViewById(R.id.photos_listview);

		mReturnToMain.setOnClickListener(this);
		mTakePhoto.setOnClickListener(this);
		mPersonView.setOnClickListener(this);
		mMapView.setOnClickListener(this);
		mMoreView.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		initList();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Recycles each decoded bitmap and nulls its slot to free its pixel memory while hidden;
		// onStart decodes them again.
		if (onceOpen && pictureList.size() != 0) {
			adapter.removeAllData();
			for (int i = 0; i < pictureList.size(); i++) {
				if (pictureList.get(i) != null) {
					pictureList.get(i).recycle();
					pictureList.set(i, null);
				}
			}
		}
		super.onStop();
	}

	private void initList() {
		wonderTour = new WonderTour();
		wonderTour.setPhotoList(TourismDatabaseAccessor.getPhotos());
		ArrayList<Photo> photoList = wonderTour.getPhotoList();
		if (photoList.size() != 0) {
			// Reversed like the comment list, so the last stored photo becomes row 0; onItemClick
			// undoes this mapping.
			for (int i = photoList.size() - 1; i >= 0; i--) {
				Bitmap bitmap = GetPicture.getLoacalBitmap(
						photoList.get(i).getUrl(), 4);
				pictureList.add(bitmap);
				dateList.add(photoList.get(i).getDate());
				addressList.add(photoList.get(i).getLocation());
				infoList.add(photoList.get(i).getInfo());
			}
			adapter = new PhotoListAdapter(this, pictureList, dateList,
					addressList, infoList);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(this);
			onceOpen = true;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mPersonView) {
			finish();
		} else if (v == mMapView) {
			// Starts the other screen and finishes this one so it does not stay beneath it.
			Intent intent = new Intent(this, MapViewActivity.class);
			startActivity(intent);
			finish();
		} else if (v == mMoreView) {
			Intent intent = new Intent(this, MoreAcitivity.class);
			startActivity(intent);
			finish();
		} else if (v == mReturnToMain) {
		
			finish();
		} else if (v == mTakePhoto) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "SD\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File dir = new File(Environment.getExternalStorageDirectory()
						+ "/WonderTour/photo/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				DateFormat dateFormat = new DateFormat();
				// Kept in a field, and in the saved state, so onActivityResult can rebuild the same
				// path after the camera returns, even to a screen made anew.
				name = "free"
						+ dateFormat.format("yyyyMMddhhmmss",
								Calendar.getInstance(Locale.CHINA)) + ".jpg";
				File f = new File(dir, name);
				Uri u = Uri.fromFile(f);
				intent.putExtra("orientation", 0);
				// EXTRA_OUTPUT makes the camera app write the image to this file instead of
				// returning it, which is why onActivityResult only rebuilds the path.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PhotoPreview.class);
		int size = wonderTour.getPhotoList().size();
		// Maps the row back to the model's order: with 5 photos, row 0 gives index 4 and row 4
		// gives index 0.
		intent.putExtra("url", wonderTour.getPhotoList().get(size - position - 1).getUrl());
		startActivity(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("name", name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture continues; a cancelled shot changes nothing.
		if (resultCode == RESULT_OK) {
			filePath = Environment.getExternalStorageDirectory()
					+ "/WonderTour/photo/";
			// Uses the same directory and name as the file handed to the camera, so
			// TakePhotoActivity receives the shot just saved.
			fileName = filePath + name;
			tokenPhoto = true;
			Intent intent = new Intent(this, TakePhotoActivity.class);
			intent.putExtra("filename", fileName);
			intent.putExtra("filepath", filePath);
			intent.putExtra("name", name);
			intent.putExtra("personal", true);
			startActivity(intent);
		}
	}

}

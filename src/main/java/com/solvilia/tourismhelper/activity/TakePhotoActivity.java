/*
 * Previews a just-captured photo, takes a note about it and offers a two-item choice dialog. Item
 * 0 stores a Photo row in the local database and closes. Item 1 stores the same row, uploads the
 * file with the stored user name and phone number through AsyncManager, shows a progress dialog
 * and closes when onUploadPhoto gets the response. The "personal" extra decides where the location
 * comes from. If false, it is the intent's city and location, shown read-only; if true, it is what
 * the user types in an editable field.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.Util.GetPicture;
import com.solvilia.tourismhelper.async.AsyncManager;
import com.solvilia.tourismhelper.database.TourismDatabaseAccessor;
import com.solvilia.tourismhelper.http.HttpClientManager;
import com.solvilia.tourismhelper.model.Photo;
import com.solvilia.tourismhelper.model.UploadPhotoRequest;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class TakePhotoActivity extends Activity implements View.OnClickListener,AsyncManager.OnUploadPhotoListener{
	private EditText mInfoEdit;
	private EditText locationEdit;
	private ImageView mPhototaking;
	private ImageButton mOKButton,mReturnButton;
	private Intent intent;
	private String filePath,fileName;
	private String name;
	private boolean tokenPhoto = false;
	private boolean isPersonal = false;
	private TextView locationName;
	private String location,city;
	private AsyncManager asyncManager;
	private ProgressDialog pd;
	/**
	 * This client is handed to the AsyncManager in onCreate, which sends the upload through it.
	 */
	private HttpClientManager hcm = new HttpClientManager();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_photo_layout);
		this.asyncManager = new AsyncManager(this.hcm);
		// The listener is registered before any upload is started, so the response always reaches
		// onUploadPhoto.
		this.asyncManager.setOnUploadPhotoListener(this);
		initList();
	}


	private void initList() {
		mPhototaking = (ImageView)findViewById(R.id.photo_taking);
		mInfoEdit = (EditText)findViewById(R.id.info_edit);
		mOKButton = (ImageButton)findViewById(R.id.ok_button);
		mReturnButton = (ImageButton)findViewById(R.id.return_list);
		
		
		intent = getIntent();
		fileName = intent.getStringExtra("filename");
		filePath = intent.getStringExtra("filepath");
		name  = intent.getStringExtra("name");
		
		
		// The preview is decoded from the directory and bare name. fileName, the full path, is
		// what gets stored and uploaded.
		Bitmap bitmap = GetPicture.adjustPicture(filePath, name);

		mPhototaking.setImageBitmap(bitmap);	
    
		locationName = (TextView)findViewById(R.id.location);
		locationEdit = (EditText)findViewById(R.id.location_edit);
		
		intent = getIntent();
		// When personal is true, the read-only label is hidden and the user types a location.
		// Otherwise the edit field is removed and the label shows city and location separated by a
		// space.
		isPersonal = intent.getBooleanExtra("personal", false);	
		if (intent.getBooleanExtra("personal", false)) 
			locationName.setVisibility(View.INVISIBLE);
		else{
			locationEdit.setVisibility(View.GONE);
			city = intent.getStringExtra("city");
			location = intent.getStringExtra("location");
			locationName.setText(city+" "+location);
		}
		
		mOKButton.setOnClickListener(this);
		mReturnButton.setOnClickListener(this);
		
		
	}
 
	
	public void onClick(View v) {

		if(v == mOKButton){
			showDialog();
		}
		else if(v == mReturnButton){
			TakePhotoActivity.this.finish();
		}
	}
	
	private void SaveInLocal(){
		Photo photo = new Photo();
		// The local row uses a different date pattern from the server request, which uses
		// yyyy-MM-dd.
		String date = (String) DateFormat.format("yyyy\ufffd\ufffdMM\ufffd\ufffddd\ufffd\ufffd", Calendar
				.getInstance(Locale.CHINA));
		photo.setDate(date);
		photo.setInfo(mInfoEdit.getText().toString());
		// Uses the same location source as the preview: city and location for a scenic spot, typed
		// text for a personal photo.
		if (!isPersonal)
			photo.setLocation(city+" "+location);
		else
			photo.setLocation(locationEdit.getText().toString());
		photo.setUrl(fileName);
		TourismDatabaseAccessor.insertPhoto(photo);

		TakePhotoActivity.this.finish();
	}
	/**
	 * The local row is written before the upload starts, so the photo stays in the database even
	 * if the server never answers.
	 */
	private void SaveInServer(){
		Photo photo = new Photo();
		String date = (String) DateFormat.format("yyyy\ufffd\ufffdMM\ufffd\ufffddd\ufffd\ufffd", Calendar
				.getInstance(Locale.CHINA));
		photo.setDate(date);
		photo.setInfo(mInfoEdit.getText().toString());
		if (!isPersonal)
			photo.setLocation(city+" "+location);
		else
			photo.setLocation(locationEdit.getText().toString());
		photo.setUrl(fileName);
		TourismDatabaseAccessor.insertPhoto(photo);

		UploadPhotoRequest upr = new UploadPhotoRequest();
		date = (String) DateFormat.format("yyyy-MM-dd", Calendar
				.getInstance(Locale.CHINA));
		upr.setDate(date);
		SharedPreferences preferences = TakePhotoActivity.this.getSharedPreferences("tourism", MODE_PRIVATE);
		String telnum = preferences.getString("telnumber", "null");
		String username = preferences.getString("username", "null");
		upr.setTelNumber(telnum);

		upr.setUsername(username);
		File file = new File(fileName);
		upr.setFileStream(file);
		// The server's scenic value joins city and location without a space. For a personal photo
		// it is replaced by the typed location.
		upr.setScenic(city+location);
		if (isPersonal)
			upr.setScenic(locationEdit.getText().toString());
		this.asyncManager.getHttpUploadPhotoRequest(upr);
		pd = ProgressDialog.show(this, null, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd..");
        // A cancelable dialog can be dismissed with back while the upload goes on; onUploadPhoto
        // still dismisses it and finishes.
        pd.setCancelable(true);
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Choosing either item closes the dialog at once and saves. The negative button only
		// closes the dialog and saves nothing.
		builder.setTitle("\ufffd\ufffd\ufffd\u0573\u0279\ufffd").setSingleChoiceItems(new String[]{"\ufffd\ufffd\ufffd\ufffd\ufffd\u06b1\ufffd\ufffd\ufffd","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"},0,new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (which == 0) 
						SaveInLocal();
					else if (which == 1)						
						SaveInServer();
					
				}
			}).setNegativeButton("\u0221\ufffd\ufffd", null).setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();

	}

	 @Override
	public void onUploadPhoto(AsyncManager manager, String response) {
		// Runs when AsyncManager reports the upload response. It closes the progress dialog, logs
		// the reply and leaves the screen.
		this.pd.dismiss();
		Log.e("info", response);
		this.finish();
		
	}
	
	
}

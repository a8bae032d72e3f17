/*
 * Shows one stored photo, named by the "url" extra, in an image view, with a back button that
 * closes the screen.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.Util.GetPicture;

public class PhotoPreview extends Activity {

	private ImageView mPicture;
	private ImageButton mReturn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		mPicture = (ImageView) findViewById(R.id.preview_picture);
		mReturn = (ImageButton) findViewById(R.id.person_btn_back);
		mReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The photo file lives on external storage, so the screen closes when it is not mounted.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "SD\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
					Toast.LENGTH_LONG).show();
			finish();
		}
		// The path comes from PhotoAcitivity's onItemClick, and the bitmap is decoded from that
		// local file.
		String url = getIntent().getStringExtra("url");
		Bitmap bitmap = GetPicture.getLoacalBitmap(url,1);
		mPicture.setImageBitmap(bitmap);
	}

}

/*
 * Displays a diary passed in by intent and closes when the return button is tapped. Nothing is
 * read from or written to storage here.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvilia.tourismhelper.R;

/**
 * Shows one diary: its date and text come from the "date" and "content" extras.
 */
public class DiaryScanActivity extends Activity implements View.OnClickListener {

	private ImageButton mReturnToDiary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_scan_activity);
		// Only the return button is kept in a field. The two text views are filled once and never
		// touched again.
		mReturnToDiary = (ImageButton) findViewById(R.id.return_to_diary);
		((TextView) findViewById(R.id.date_text)).setText(getIntent().getStringExtra("date"));
		((TextView) findViewById(R.id.content_text)).setText(getIntent().getStringExtra("content"));
		mReturnToDiary.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Compares by identity, because this activity listens only to that button.
		if (v == mReturnToDiary) {
			finish();
		}
	}
}

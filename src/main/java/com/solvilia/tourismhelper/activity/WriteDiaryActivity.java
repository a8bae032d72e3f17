/*
 * Lets the user write a diary entry for today. initView shows the current year, month and day and
 * sends clicks from three buttons to onClick. onClick closes the screen, steps the weather icon,
 * or builds a Diary from the text plus the month and day strings and stores it through
 * TourismDatabaseAccessor before closing. The month and day are read once in initView, so a saved
 * entry keeps the date the screen was opened on.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.database.TourismDatabaseAccessor;
import com.solvilia.tourismhelper.model.Diary;

import java.util.Calendar;

public class WriteDiaryActivity extends Activity implements View.OnClickListener{

	private TextView mYear, mMonth, mDay;
	private ImageButton mReturnButton, mFinishDiaryButton, mWeatherIcon;
	private EditText mDiaryEdit;
	final Calendar calendar = Calendar.getInstance();
	private String year, month, day;
	private int[] icon = {R.drawable.weather_sunny, R.drawable.weather_rainy, R.drawable.weather_cloud, R.drawable.weather_overcast};
	private int iconCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_diary_layout);
		initView();
	}
	private void initView(){
		mReturnButton = (ImageButton) findViewById(R.id.return_button);
		mFinishDiaryButton = (ImageButton) findViewById(R.id.finish_diary);
		mDiaryEdit = (EditText) findViewById(R.id.diary_edit);
		mYear = (TextView) findViewById(R.id.year);
		mMonth = (TextView) findViewById(R.id.month);
		mDay = (TextView) findViewById(R.id.day);
		mWeatherIcon = (ImageButton) findViewById(R.id.weather_icon);

		year =  String.valueOf(calendar.get(Calendar.YEAR));
		day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH counts from 0, so March gives 2 and is stored as "3"; values are not zero
		// padded, so the 5th day is stored as "5".
		month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		mYear.setText(year);
		mMonth.setText(month);
		mDay.setText(day);
		mWeatherIcon.setOnClickListener(this);
		mReturnButton.setOnClickListener(this);
		mFinishDiaryButton.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		if(v == mReturnButton){
			this.finish();
		}else if(v == mFinishDiaryButton){
			// Text under 10 characters shows a toast and keeps the screen open; the text is not
			// trimmed, so spaces count toward the length.
			if(mDiaryEdit.getText().toString().length() < 10){
				Toast.makeText(this, "\ufffd\u057c\u01f2\ufffd\ufffd\ufffd\ufffd\ufffd20\ufffd\ufffd", Toast.LENGTH_SHORT).show();
			}else{
				Diary diary = new Diary();
				diary.setContent(mDiaryEdit.getText().toString());
				diary.setDay(day);
				diary.setMonth(month);
				// The location is a fixed string, not taken from any input on this screen.
				diary.setLocation("\ufffd\ufffd\ufffd\ufffd");
				TourismDatabaseAccessor.insertDiary(diary);
				this.finish();
			}
		}else if(v == mWeatherIcon){
			// Tracing from 0: clicks show icon[0], icon[1] and icon[2] while the counter climbs to
			// 3, then the fourth click shows icon[3] and resets to 0, so all four icons cycle.
			if(iconCount < 3){
				mWeatherIcon.setImageResource(icon[iconCount]);
				iconCount ++;
			}else{
				mWeatherIcon.setImageResource(icon[iconCount]);
				iconCount = 0;
			}
		}
	}

}

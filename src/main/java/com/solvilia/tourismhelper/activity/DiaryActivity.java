/*
 * Shows the stored diaries in a list grouped by month, with buttons to write a new diary or go
 * back. Each time the screen starts, initList reads the diaries from the database, groups their
 * days by month and hands the lists to a DiaryListAdapter. onStop has the adapter remove its data
 * again.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.adapter.DiaryListAdapter;
import com.solvilia.tourismhelper.database.TourismDatabaseAccessor;
import com.solvilia.tourismhelper.model.Diary;
import com.solvilia.tourismhelper.model.WonderTour;

import java.util.ArrayList;

public class DiaryActivity extends Activity implements OnClickListener{

	private ImageButton mWriteDiary;
	
	private ImageButton mReturnToMain;
	
	private ListView mDiaryListView;
	
	private ArrayList<String> monthList = new ArrayList<String>();
	
	private ArrayList<ArrayList<String>> dayList  = new ArrayList<ArrayList<String>>();
	
	private ArrayList<Diary> diaryList = new ArrayList<Diary>();
	
	private DiaryListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android only accepts window features requested
		// before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.diary_layout);
		initView();
	}
	
	private void initView(){
		mWriteDiary = (ImageButton) findViewById(R.id.write_diary);
		mReturnToMain = (ImageButton) findViewById(R.id.person_btn_back);
		mDiaryListView = (ListView) findViewById(R.id.diary_list);
		
		mReturnToMain.setOnClickListener(this);
		mWriteDiary.setOnClickListener(this);
	}
	
	private void initList(){
		
		WonderTour wonderTour=new WonderTour();
		wonderTour.getDaysOfMonth().clear();
		// With no diaries the loop does not run, and the adapter gets empty lists.
		diaryList = TourismDatabaseAccessor.getDiarys();
		int i=0;
		// daysOfMonth collects the index in diaryList where each month begins, starting with 0.
		// With months 3, 3, 4 and days 1, 5, 2 it ends as [0, 2], monthList as [3, 4] and dayList
		// as [[1, 5], [2]].
		wonderTour.getDaysOfMonth().add(i);
		int j=0;
		// group the days of each diary under its month
		for(i=0; i<diaryList.size(); i++){
			String day = diaryList.get(i).getDay();
		    if(i>0){
		    	String nowMonth = diaryList.get(i).getMonth();
		    	String preMonth = diaryList.get(i-1).getMonth();
		    	// Only a change from the previous diary starts a new group, so diaries must come
		    	// sorted by month; a month that shows up again later gets a second group.
		    	if(!nowMonth.equals(preMonth)){
		    		monthList.add(nowMonth);
		    		dayList.add(new ArrayList<String>());
		    		j++;
		    		wonderTour.getDaysOfMonth().add(i);
		    		dayList.get(j).add(day);
		    	}else{
		    		dayList.get(j).add(day);
		    	}
		    }else{
		    	dayList.add(new ArrayList<String>());
		    	dayList.get(j).add(day);
		    	monthList.add(diaryList.get(i).getMonth());
		    }
		}
		adapter = new DiaryListAdapter(this, monthList, dayList, diaryList);
		mDiaryListView.setAdapter(adapter);
	} 

	@Override
	protected void onStart() {
		// Reloading on every start makes a diary written in WriteDiaryActivity appear on return.
		// initList appends to monthList and dayList without clearing them itself.
		initList();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// removeAllData runs only when some diary was loaded.
		if(diaryList.size()!=0){
			adapter.removeAllData();
		}
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if(mWriteDiary == v) {
			startActivity(new Intent(this, WriteDiaryActivity.class));
		} else if(mReturnToMain == v) {
			finish();
		}
	}
}

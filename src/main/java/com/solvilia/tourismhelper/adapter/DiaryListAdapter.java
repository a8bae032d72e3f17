/*
 * Builds the diary list with one row per month label. Each row shows the label and a grid driven
 * by a new DayAdapter. That adapter gets the row's day list along with the full month and diary
 * lists. monthList and dayList must line up by index, because row position picks from both. The
 * lists are held by reference, not copied, so the caller and every DayAdapter see the same
 * objects.
 */
package com.solvilia.tourismhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvelio.good.tourismhelper.uirelate.MyGridView;
import com.ralvelio.good.tourismhelper.uirelate.ViewHolder;
import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.model.Diary;

import java.util.ArrayList;

/** 
 * @ClassName: DiaryListAdapter
 * @Description: 点燃天灯的主listview的adapter
 * */
public class DiaryListAdapter extends BaseAdapter {
	
	private Context context = null;
	private ArrayList<String> monthList = null;
	/**
	 * Element i holds the day labels of monthList element i.
	 */
	private ArrayList<ArrayList<String>> dayList = null;
	private ArrayList<Diary> diaryList;
	private LayoutInflater mLayoutInflater;

	public DiaryListAdapter(Context context, ArrayList<String> monthList, ArrayList<ArrayList<String>> dayList, ArrayList<Diary> diaryList){
		this.context = context;
		this.monthList = monthList;
		this.dayList = dayList;
		this.diaryList = diaryList;
		mLayoutInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return monthList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.diary_list_item, null);
			holder = new ViewHolder();
			holder.mMonthTextView = (TextView) convertView.findViewById(R.id.month);
			holder.mDayGridView = (MyGridView) convertView.findViewById(R.id.day_gridview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//设置这一项中的listview和它的内容
		if(monthList != null){
			holder.mMonthTextView.setText(monthList.get(position));
		}
		if(dayList != null){
			// A new DayAdapter is built on every getView, recycled rows included, so the grid
			// always matches the row's current position.
			DayAdapter dayItemAdapter = new DayAdapter(context, dayList.get(position), monthList.get(position), diaryList, monthList);
			holder.mDayGridView.setAdapter(dayItemAdapter);
		}
		return convertView;
	}
	/**
	 * 清除所有数据
	 */
	public void removeAllData(){
		// These clears empty the caller's own lists, and each DayAdapter holds the same monthList
		// and diaryList. notifyDataSetChanged then redraws with a count of 0.
		monthList.clear();
		dayList.clear();
		diaryList.clear();
		notifyDataSetChanged();
	}

}

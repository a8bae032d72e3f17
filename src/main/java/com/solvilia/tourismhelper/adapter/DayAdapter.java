/*
 * Fills the day grid inside one month row of the diary list. getView shows each day label of the
 * month and gives it a click listener. The listener finds the tapped day's diary in the shared
 * diary list and opens DiaryScanActivity with its date and content. The month label, the month
 * list and the diary list come from DiaryListAdapter, so indexes here depend on how that adapter
 * built them.
 */
package com.solvilia.tourismhelper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvelio.good.tourismhelper.uirelate.ViewHolder;
import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.activity.DiaryScanActivity;
import com.solvilia.tourismhelper.model.Diary;
import com.solvilia.tourismhelper.model.WonderTour;

import java.util.ArrayList;

/** 
 * @ClassName: DayAdapter
 * @Description: 点燃天灯Listview子项中的Gridview，显示日期的adapter
 * */
public class DayAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Day labels of this adapter's single month; its size is the number of grid cells.
	 */
	private ArrayList<String> dayList = null;
	private ArrayList<Diary> diaryList = null;
	private String month = null;
	/**
	 * Full list of month labels, shared with the parent adapter, searched to find this month's
	 * index.
	 */
	private ArrayList<String> monthList = null;
	private LayoutInflater mLayoutInflater;

	public DayAdapter(Context context, ArrayList<String> dayList, String month, ArrayList<Diary> diaryList, ArrayList<String> monthList){
		this.context = context;
		this.dayList = dayList;
		this.month = month;
		this.diaryList = diaryList;
		this.monthList = monthList;
		mLayoutInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return dayList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.day_gridview_item, null);
			holder = new ViewHolder();
			holder.mDayTextView = (TextView) convertView.findViewById(R.id.day_item_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(dayList != null){
			holder.mDayTextView.setText(dayList.get(position));
		}
		holder.mDayTextView.setTag(Integer.valueOf(position));
		//设置click事件
		holder.mDayTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//固定传到日记展示的月和日，那么日记是里面的列表中的第几个
				Intent intent = new Intent(context, DiaryScanActivity.class);
				// The date extra joins a fixed prefix, the month and the tapped day with fixed
				// separator strings.
				intent.putExtra("date", "2013\ufffd\ufffd" + month + "\ufffd\ufffd" + dayList.get(position) + "\ufffd\ufffd");
				// The index of this month in monthList picks the value from
				// WonderTour.getDaysOfMonth() used as the offset of the month's first diary, and
				// position adds the day's place. Example: offset 5 and the third day (position 2)
				// read diaryList index 7. If no label matches, no activity starts.
				for(int i = 0; i < monthList.size(); i++){
					if(monthList.get(i).equals(month)){
						int num = (Integer) WonderTour.getDaysOfMonth().get(i);
						String content = diaryList.get(num + position).getContent();
						intent.putExtra("content", content);
						context.startActivity(intent);
						// Stops at the first matching label, so a repeated month label always
						// resolves to its first index.
						break;
					}
				}
			}
		});
		return convertView;
	}

}

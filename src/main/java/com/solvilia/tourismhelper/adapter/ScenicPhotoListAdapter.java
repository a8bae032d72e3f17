/*
 * Shows a growing list of downloaded bitmaps, one image per row, and keeps the row count apart
 * from the list size.
 */
package com.solvilia.tourismhelper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvelio.good.tourismhelper.uirelate.ViewHolder;
import com.solvilia.tourismhelper.R;

import java.util.ArrayList;

/** 
 * @ClassName: ScenicPhotoListAdapter
 * @Description: 景点页面图片列表的adapter，图片逐张下载后调用update刷新
 * The list grows as each download reaches the main thread, and the rows shown are counted when
 * update runs; a ListView that saw the count change unannounced would throw.
 * */
public class ScenicPhotoListAdapter extends BaseAdapter {

	private ArrayList<Bitmap> pictureList;
	private LayoutInflater mLayoutInflater;
	/**
	 * A snapshot of pictureList.size(), taken at construction and refreshed only by update.
	 */
	private int count;

	public ScenicPhotoListAdapter(Context context, ArrayList<Bitmap> pictureList){
		this.pictureList = pictureList;
		count = pictureList.size();
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Example: built with 3 bitmaps, then 2 more are added. getCount stays 3 until update
		// runs, then reports 5.
		return count;
	}

	@Override
	public Object getItem(int position) {
		return pictureList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.scenic_photo_listitem, null);
			holder = new ViewHolder();
			holder.pictureImageView = (ImageView) convertView.findViewById(R.id.picture_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// position is below count, and count never exceeds the list size while items are only
		// added, so this get stays in range.
		holder.pictureImageView.setImageBitmap(pictureList.get(position));
		return convertView;
	}

	/**
	 * Call this on the main thread after adding to pictureList. Changing count and notifying in
	 * one step keeps the ListView's count in line with the adapter's.
	 */
	public void update(){
		count = pictureList.size();
		notifyDataSetChanged();
	}
}

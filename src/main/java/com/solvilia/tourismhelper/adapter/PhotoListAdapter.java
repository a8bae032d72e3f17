/*
 * Binds a bitmap list and three parallel text lists (date, address, info) to photo_item rows, one
 * index per row, and recycles rows through a ViewHolder tag. The adapter holds the caller's lists,
 * not copies. Changes to them show after notifyDataSetChanged, and removeAllData clears them at
 * the source.
 */
package com.solvilia.tourismhelper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvelio.good.tourismhelper.uirelate.ViewHolder;
import com.solvilia.tourismhelper.R;

import java.util.ArrayList;

/** 
 * @ClassName: PhotoListAdapter
 * @Description: 我的照片列表的adapter
 * */
public class PhotoListAdapter extends BaseAdapter {

	/**
	 * All four lists are indexed by the same position. pictureList sets the count, so the other
	 * lists must be at least as long.
	 */
	private ArrayList<Bitmap> pictureList;
	private ArrayList<String> dateList;
	private ArrayList<String> addressList;
	private ArrayList<String> infoList;
	private LayoutInflater mLayoutInflater;

	public PhotoListAdapter(Context context, ArrayList<Bitmap> pictureList, ArrayList<String> dateList, ArrayList<String> addressList, ArrayList<String> infoList){
		this.pictureList = pictureList;
		this.dateList = dateList;
		this.addressList = addressList;
		this.infoList = infoList;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return pictureList.size();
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
			// Inflated with no parent and tagged with its holder, so later calls can reuse it.
			convertView = mLayoutInflater.inflate(R.layout.photo_item, null);
			holder = new ViewHolder();
			holder.pictureImageView = (ImageView) convertView.findViewById(R.id.photo_preview);
			holder.dateTextView = (TextView) convertView.findViewById(R.id.date);
			holder.addreseeTextView = (TextView) convertView.findViewById(R.id.address_text);
			holder.InfoTextView = (TextView) convertView.findViewById(R.id.info_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Sets the bitmap as it is, so any decoding or scaling must happen before it is added to
		// pictureList.
		holder.pictureImageView.setImageBitmap(pictureList.get(position));
		holder.dateTextView.setText(dateList.get(position));
		holder.addreseeTextView.setText(addressList.get(position));
		holder.InfoTextView.setText(infoList.get(position));
		return convertView;
	}

	/**
	 * 清除所有数据
	 */
	public void removeAllData(){
		pictureList.clear();
		dateList.clear();
		addressList.clear();
		infoList.clear();
		// Redraws the list, now that pictureList is empty and getCount returns 0.
		notifyDataSetChanged();
	}
}

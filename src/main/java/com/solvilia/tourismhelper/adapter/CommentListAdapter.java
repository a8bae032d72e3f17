/*
 * Binds three parallel string lists to rows, one index per row, and reuses inflated rows through a
 * ViewHolder stored as the view's tag. The public constructor uses comment_listitem with address
 * as the third field, while ScenicCommentListAdapter passes its own layout and view id through the
 * protected one. The adapter keeps the lists it was given, so removeAllData empties the caller's
 * lists as well.
 */
package com.solvilia.tourismhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvelio.good.tourismhelper.uirelate.ViewHolder;
import com.solvilia.tourismhelper.R;

import java.util.ArrayList;

/** 
 * @ClassName: CommentListAdapter
 * @Description: 个人评论列表的adapter：评论、日期和第三项（地点）
 * */
public class CommentListAdapter extends BaseAdapter {

	/**
	 * All three lists are read at the same position.
	 */
	private ArrayList<String> commentList;
	private ArrayList<String> dateList;
	private ArrayList<String> addressList;
	private LayoutInflater mLayoutInflater;
	private int layout;
	private int thirdId;

	public CommentListAdapter(Context context, ArrayList<String> commentList, ArrayList<String> dateList, ArrayList<String> addressList){
		this(context, commentList, dateList, addressList, R.layout.comment_listitem, R.id.address);
	}

	/**
	 * For a row layout whose third text view, under thirdId, shows the third list.
	 */
	protected CommentListAdapter(Context context, ArrayList<String> commentList, ArrayList<String> dateList, ArrayList<String> addressList, int layout, int thirdId){
		this.layout = layout;
		this.thirdId = thirdId;
		this.commentList = commentList;
		this.dateList = dateList;
		this.addressList = addressList;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Only commentList sets the row count. If the date or address list is shorter, getView
		// throws IndexOutOfBoundsException.
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// Inflated without a parent. The holder is built only here and then stored as the tag.
			convertView = mLayoutInflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.commentTextView = (TextView) convertView.findViewById(R.id.comment_content);
			holder.dateTextView = (TextView) convertView.findViewById(R.id.date);
			// The view named by thirdId must be a TextView in the chosen layout, because its text
			// is set below.
			holder.addreseeTextView = (TextView) convertView.findViewById(thirdId);
			convertView.setTag(holder);
		}else{
			// A recycled row already carries its holder, so the findViewById lookups are not
			// repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.commentTextView.setText(commentList.get(position));
		holder.dateTextView.setText(dateList.get(position));
		holder.addreseeTextView.setText(addressList.get(position));
		return convertView;
	}

	/**
	 * 清除所有数据
	 */
	public void removeAllData(){
		commentList.clear();
		dateList.clear();
		addressList.clear();
		// Tells the attached list to redraw, now that getCount returns 0.
		notifyDataSetChanged();
	}
}

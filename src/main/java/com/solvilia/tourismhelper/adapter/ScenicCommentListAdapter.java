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
 * @ClassName: ScenicCommentListAdapter
 * @Description: 景点页面评论列表的adapter
 * */
public class ScenicCommentListAdapter extends BaseAdapter {

	private ArrayList<String> contentList;
	private ArrayList<String> dateList;
	private ArrayList<String> usernameList;
	private LayoutInflater mLayoutInflater;

	public ScenicCommentListAdapter(Context context, ArrayList<String> contentList, ArrayList<String> dateList, ArrayList<String> usernameList){
		this.contentList = contentList;
		this.dateList = dateList;
		this.usernameList = usernameList;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public Object getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.scenic_comment_listitem, null);
			holder = new ViewHolder();
			holder.commentTextView = (TextView) convertView.findViewById(R.id.comment_content);
			holder.dateTextView = (TextView) convertView.findViewById(R.id.date);
			holder.usernameTextView = (TextView) convertView.findViewById(R.id.username);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.commentTextView.setText(contentList.get(position));
		holder.dateTextView.setText(dateList.get(position));
		holder.usernameTextView.setText(usernameList.get(position));
		return convertView;
	}
}

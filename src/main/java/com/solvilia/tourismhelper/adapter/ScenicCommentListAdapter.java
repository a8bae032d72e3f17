/*
 * Reuses CommentListAdapter's row binding for the scenic page, with usernames as the third column.
 */
package com.solvilia.tourismhelper.adapter;

import android.content.Context;

import com.solvilia.tourismhelper.R;

import java.util.ArrayList;

/** 
 * @ClassName: ScenicCommentListAdapter
 * @Description: 景点页面评论列表的adapter：评论、日期和评论者
 * */
public class ScenicCommentListAdapter extends CommentListAdapter {

	public ScenicCommentListAdapter(Context context, ArrayList<String> contentList, ArrayList<String> dateList, ArrayList<String> usernameList){
		// usernameList fills the view with id username in scenic_comment_listitem.
		super(context, contentList, dateList, usernameList, R.layout.scenic_comment_listitem, R.id.username);
	}
}

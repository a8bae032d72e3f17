/*
 * Public holder for text, image and grid view references, filled and read directly by callers; it
 * has no behaviour of its own.
 */
package com.ralvelio.good.tourismhelper.uirelate;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public TextView dateTextView;
	public TextView InfoTextView;
	public TextView usernameTextView;
	public TextView commentTextView;
	public ImageView pictureImageView;
	public MyGridView mDayGridView;
	public TextView mMonthTextView;
	public TextView  mDayTextView;
	public TextView addreseeTextView;

}

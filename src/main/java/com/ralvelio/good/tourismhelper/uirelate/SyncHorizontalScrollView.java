/*
 * Shows or hides two arrow images next to a horizontally scrolling strip as it moves. setSomeParam
 * must be called first to pass in the scrolled content view, both arrows and the activity whose
 * display width is read. Until then content is null, and onScrollChanged does only the default
 * scrolling.
 */
package com.ralvelio.good.tourismhelper.uirelate;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Tab strip that shows the left arrow once scrolled from the start and the right arrow while
 * content lies past the right edge of the window.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View content;
	private ImageView leftArrow;
	private ImageView rightArrow;
	/**
	 * Stays 0 until setSomeParam reads the display width in pixels.
	 */
	private int windowWidth = 0;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSomeParam(View content, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.content = content;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (content == null) {
			return;
		}
		leftArrow.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
		// Example: content is 1500 px wide on a 1080 px screen. At offset 300 the remaining 1200
		// exceeds 1080, so the arrow shows. At 420 the remaining 1080 is not greater, so it hides.
		rightArrow.setVisibility(content.getWidth() - l > windowWidth ? View.VISIBLE : View.GONE);
	}
}

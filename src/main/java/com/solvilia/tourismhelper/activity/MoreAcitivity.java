/*
 * Shows the "more" screen and handles its five buttons. Two of them switch back to the personal or
 * map screen, one shows an about toast, one opens a share chooser, and one does nothing here. The
 * back key is ignored, so the bottom buttons are the only way to leave.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solvilia.tourismhelper.R;

public class MoreAcitivity extends Activity implements View.OnClickListener {

	private ImageButton mPersonViewButton = null;
	/** 地图视图控制按钮 **/
	private ImageButton mMapViewButton = null;
	/** 其他视图控制按钮 **/
	private ImageButton mMoreViewButton = null;

	private ImageButton aboutButton,shareButton; 
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.more_view_layout);
		// Kept as a field, although this class's own calls use this directly.
		context=this;
		initView();
	}

	private void initView() {
		
		aboutButton= (ImageButton) findViewById(R.id.about);
		shareButton= (ImageButton) findViewById(R.id.share);
		
		mPersonViewButton = (ImageButton) findViewById(R.id.person_view);
		mMapViewButton = (ImageButton) findViewById(R.id.map_view);
		mMoreViewButton = (ImageButton) findViewById(R.id.more_view);
		
		aboutButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		mPersonViewButton.setOnClickListener(this);
		mMapViewButton.setOnClickListener(this);
		mMoreViewButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mPersonViewButton) {
			// Finishing returns to whichever activity lies underneath.
			finish();
		} else if (v == mMapViewButton) {
			Intent intent = new Intent();
			intent.setClass(this, MapViewActivity.class);
			startActivity(intent);
			// Finishing after the start makes the map screen replace this one.
			finish();
		} else if (v == mMoreViewButton) {
			// 已在更多视图
		}
		else if (v == aboutButton) {
			Toast.makeText(this, "欢迎使用旅游小助手，我们竭诚为您提供最简洁优美的旅游日记服务--途游", Toast.LENGTH_LONG).show();
		}
		else if (v == shareButton) {
			// The share chooser is titled with this activity's title.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			intent.putExtra(Intent.EXTRA_TEXT, "");
			// The flag puts any activity started from this intent into a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getTitle()));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 屏蔽返回键
	 */
	@Override
	public void onBackPressed() {
	}
}

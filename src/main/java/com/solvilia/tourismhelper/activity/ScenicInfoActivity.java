/*
 * Shows one scenic spot in three swipeable pages under a row of tab radio buttons, with a cursor
 * image that slides under the checked tab. It also has buttons to write a comment, take a photo or
 * go back. onCreate reads "location" and "city" from the launching intent. init then builds the
 * pager, adapter and tab buttons, initView wires the three action buttons, and setListener links
 * the tabs and pager so that checking a tab turns the page and swiping a page checks its tab.
 * Taking a photo sends the camera a timestamped file; when the camera returns OK, that file is
 * handed to TakePhotoActivity, and the file name survives recreation through the saved instance
 * state.
 */
package com.solvilia.tourismhelper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelio.good.tourismhelper.uirelate.SyncHorizontalScrollView;
import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.adapter.ScenicAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScenicInfoActivity extends Activity implements View.OnClickListener{

	private SyncHorizontalScrollView mhsv;
	private LayoutInflater mInflater;
	private ScenicAdapter mainAdapter;
	private RelativeLayout rl_scroll;
	private ViewPager vPager;                  //手机屏幕下方包含的
	private RadioGroup tab_content;   //页面上方
	private ImageView cursor;
	/**
	 * Start x for the next cursor animation; onCheckedChanged sets it to the checked tab's left
	 * edge after each move.
	 */
	private int mCurrentCheckedRadioLeft;   //当前被选中的RadioButton距离左侧的距离
	private ImageView main_iv_left,main_iv_right;  //两侧的按钮 可点击
	private ImageButton takePhotoButton,writeCommentButton,returnToMap;
	private String location;
	private TextView locationName;
	private String city;
	private String filePath,fileName;
	private String name;
	private boolean tokenPhoto = false;

	private List<RadioButton> rb_pages = new ArrayList<RadioButton>();
	private List<View> listViews = new ArrayList<View>(); // Tab页面列表
	/**
	 * One third of the screen width, by integer division (1080 px gives 360). The cursor and every
	 * tab button get this width, so the cursor covers exactly one tab.
	 */
	private int cursorWidth;//均分屏幕后的宽度

	/**
	 * initTabValue reads these titles by page index, so there must be at least as many titles as
	 * pages in listViews.
	 */
	private String[] rb_pageStr = {"One","Two","Three"};  //页标题


	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_info);
		// Restores the photo file name, so onActivityResult can still build the path if the
		// activity was recreated while the camera was open.
		if (savedInstanceState != null) {
			name = savedInstanceState.getString("name");
		}
		Intent intent = this.getIntent();
		location = intent.getStringExtra("location");
		city = intent.getStringExtra("city");
		// init must run before setListener, because the listeners are attached to the RadioGroup
		// and ViewPager that init looks up.
		init();
		initView();
		setListener();
	}

	protected void onResume() {
		super.onResume();		
		// Tab ids equal child indexes (0 to 2), so the checked id is reused as a child index. With
		// nothing checked the id is -1, getChildAt returns null and the re-check is skipped.
		int checkId=tab_content.getCheckedRadioButtonId();
		// Removing the last tab and adding it back puts it at the end again, so the tab order
		// stays the same.
		tab_content.removeView(rb_pages.get(rb_pageStr.length-1));		
		tab_content.addView(rb_pages.get(rb_pageStr.length-1));	
    if (tab_content != null && tab_content.getChildAt(checkId)!=null)
      ((RadioButton) this.tab_content.getChildAt(checkId)).setChecked(true);
          
    
  }

	
	private void init() {
		mInflater = LayoutInflater.from(this);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division drops any remainder pixels.
		cursorWidth =  dm.widthPixels/3;

		mhsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		rl_scroll = (RelativeLayout) findViewById(R.id.rl_scroll);

		tab_content = (RadioGroup) findViewById(R.id.tab_content);
		cursor = (ImageView) findViewById(R.id.cursor);
		main_iv_left = (ImageView) findViewById(R.id.main_iv_left);
		main_iv_right = (ImageView) findViewById(R.id.main_iv_right);
		vPager =(ViewPager) findViewById(R.id.vPager);

		//设置游标图标的宽度
		ViewGroup.LayoutParams cursor_Params = cursor.getLayoutParams();
		cursor_Params.width = cursorWidth;//初始化滑动下标的宽
		cursor.setLayoutParams(cursor_Params);
		//设置界面布局
		//main_iv_left  左边移动按钮   main_iv_right  右侧移动按钮    要想使其点击后可以移动  需要做相应的参数设置
		mhsv.setSomeParam(rl_scroll, main_iv_left,main_iv_right,this);

		// The order of inflation fixes the page positions 0, 1 and 2, which match the tab ids.
		listViews.add(mInflater.inflate(R.layout.page_scenic_info, null));
		listViews.add(mInflater.inflate(R.layout.page_comment, null));
		listViews.add(mInflater.inflate(R.layout.page_photo, null));
		mainAdapter = new ScenicAdapter(this,listViews, location, city); // 构造适配器

		vPager.setAdapter(mainAdapter); //设置适配器为布局管理器
		vPager.setCurrentItem(0); //设置当前条目为0
		initTabContent();
		initTabValue();
    
	}

	/* 设置RadioGroup */
	@SuppressWarnings("deprecation")
	private void initTabContent(){
		for(int i = 0;i < rb_pageStr.length; i++){
			RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.homepage_tabgroup_item, null);
			// The id is set to the index, so a checkedId is at once the RadioGroup child index and
			// the ViewPager position.
			radioButton.setId(i);
			radioButton.setText(rb_pageStr[i]);
			radioButton.setLayoutParams(new ViewGroup.LayoutParams(cursorWidth, ViewGroup.LayoutParams.FILL_PARENT));
			rb_pages.add(radioButton);
		}
	}

	/* 为每个条目设置数据 可以动态的添加RadioButton 并将其加入到RadioGroup中 */
	private void initTabValue(){
		// Clears the group first, so calling this again does not add the same buttons twice.
		tab_content.removeAllViews();//先将现有的条目全部移除掉
		for(int i = 0;i < listViews.size(); i++){
			rb_pages.get(i).setText(rb_pageStr[i]);
			this.tab_content.addView(rb_pages.get(i));
		}
	}

	private void setListener(){
		tab_content.setOnCheckedChangeListener(tab_onCheckedChangeListener);
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	//回调函数 当checkid 发生改变时运行的方法
	private RadioGroup.OnCheckedChangeListener tab_onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
        if (tab_content != null && tab_content.getChildCount() > 0 && tab_content.getChildAt(checkedId)!=null) {
          // Moves the cursor from the previous tab's left edge to the new one. setFillAfter keeps
          // it at the end position, because the view's layout position itself never changes.
          TranslateAnimation animation = new TranslateAnimation(
              mCurrentCheckedRadioLeft,
              tab_content.getChildAt(checkedId).getLeft(), 0f, 0f);
          animation.setInterpolator(new LinearInterpolator());
          animation.setDuration(100);
          animation.setFillAfter(true);
          cursor.startAnimation(animation);
          // Turning the page fires onPageSelected, which clicks the same button. That button is
          // already checked, so no second check-change follows.
          vPager.setCurrentItem(checkedId);
          mCurrentCheckedRadioLeft = tab_content.getChildAt(checkedId).getLeft();

          // For tab 2 the target x is its left edge minus itself, which is 0. For tabs 0 and 1 it
          // is minus tab 2's left edge, for example -720 with 360 px tabs.
          mhsv.smoothScrollTo(
              (checkedId > 1 ? tab_content.getChildAt(checkedId).getLeft() : 0)
                  - tab_content.getChildAt(2).getLeft(), 0);
          
        }
			} catch (Exception e) {
				// Any failure in the animation or scroll is only printed, so a tab change does not
				// stop the activity.
				e.printStackTrace();
			}

		}

	};
	/*ViewPager 滑动事件*/
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int position) {
			// Keeps the tabs in step with swiping: performClick checks the button, which runs
			// onCheckedChanged to move the cursor.
			if(rb_pages != null && rb_pages.size()>position)
        rb_pages.get(position).performClick();
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	private void initView() {
		takePhotoButton = (ImageButton)findViewById(R.id.take_photo);
		writeCommentButton = (ImageButton)findViewById(R.id.write_comment);
		returnToMap = (ImageButton)findViewById(R.id.scenic_return_map);
		locationName = (TextView)findViewById(R.id.location_name);
		locationName.setText(location);
		takePhotoButton.setOnClickListener(this);
		writeCommentButton.setOnClickListener(this);
		returnToMap.setOnClickListener(this);
		
	}

	public void onClick(View v) {
		
		if(v == this.returnToMap){
			this.finish();
		}		
		else if(v == writeCommentButton){
			// personal=false tells WriteCommentActivity that the comment belongs to this spot, so
			// it shows city and location and also sends the comment to the server.
			Intent intent = new Intent(ScenicInfoActivity.this,WriteCommentActivity.class);
			intent.putExtra("personal", false);
			intent.putExtra("location", location);
			intent.putExtra("city", city);
			ScenicInfoActivity.this.startActivity(intent);
		}
		else if(v == takePhotoButton){
			
			// Without mounted external storage, only a toast is shown and the camera is not
			// opened.
			if(!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)){
				Toast.makeText(ScenicInfoActivity.this, "拍照",
						Toast.LENGTH_LONG).show();
			}
			else {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File dir = new File(Environment
						.getExternalStorageDirectory()
						+ "/WonderTour/photo/");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				DateFormat df = new DateFormat();
				// The name is kept in a field, because onActivityResult rebuilds the full path
				// from it after the camera returns.
				name = "free"+df.format("yyyyMMddhhmmss", Calendar
						.getInstance(Locale.CHINA))+".jpg";
				File myCaptureFile = new File(dir,name);
				Uri uri = Uri.fromFile(myCaptureFile);
				intent.putExtra(
						MediaStore.Images.Media.ORIENTATION, 0);
				// EXTRA_OUTPUT makes the camera write the picture to myCaptureFile. The request
				// code 1 is not checked when the result comes back.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, 1);

			}
			
		}
	}
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending photo name, which onCreate reads back after recreation.
		outState.putString("name", name);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any OK result opens TakePhotoActivity; a cancelled capture does nothing.
		if (resultCode == Activity.RESULT_OK) {
			filePath = Environment.getExternalStorageDirectory()
					+ "/WonderTour/photo/";
			fileName = filePath + name;
			tokenPhoto = true;
			Intent i = new Intent(ScenicInfoActivity.this,
					TakePhotoActivity.class);
			// The extras are: "filename", the full path; "filepath", the directory; and "name",
			// the bare file name. TakePhotoActivity loads its preview from the directory and name,
			// and keeps the full path.
			i.putExtra("filename", fileName);
			i.putExtra("filepath", filePath);
			i.putExtra("name", name);
			i.putExtra("personal", false);
			i.putExtra("location", location);
			i.putExtra("city", city);
			ScenicInfoActivity.this.startActivity(i);
		}
	}
	
		
}

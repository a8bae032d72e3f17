/*
 * Shows the personal screen. It has a main panel whose three buttons slide in one after another,
 * and a comment panel that slides over it to list saved comments, newest first. Comments are
 * reloaded from the database each time the screen starts, and the adapter's data is dropped each
 * time it stops. The layoutIn field records which panel is showing. The back key uses it to slide
 * back to the main panel, or, on the main panel, to ask for a second press before ending the
 * process.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvelio.good.tourismhelper.uirelate.MyAnimation;
import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.Util.ExitReminder;
import com.solvilia.tourismhelper.adapter.CommentListAdapter;
import com.solvilia.tourismhelper.database.TourismDatabaseAccessor;
import com.solvilia.tourismhelper.model.Comment;
import com.solvilia.tourismhelper.model.WonderTour;

import java.util.ArrayList;

public class PersonalActivity extends Activity implements View.OnClickListener {

	private ImageButton mReturnToMain;
	private ImageButton mWriteComment;
	private RelativeLayout mMainLayout;
	private RelativeLayout mCommentLayout;
	private ImageButton mComment;
	private ImageButton mPhoto;
	private ImageButton mDiary;
	private ImageButton mPersonView;
	private ImageButton mMapView;
	private ImageButton mMoreView;
	private RelativeLayout mBottomBar;
	private Animation animationTranslate;
	private MyAnimation myAnimation;
	private CommentListAdapter adapter;

	private static final int IN_MAIN_LAYOUT = 0;
	private static final int IN_COMMENT_LAYOUT = 1;
	private static final int IN_PHOTO_LAYOUT = 2;
	private static final int IN_DIARY_LAYOUT = 3;
	private int layoutIn = IN_MAIN_LAYOUT;

	private ListView mListView;
	public String telnum = "";
	public String username = "";
	public WonderTour wonderTour;
	private ExitReminder exitReminder;
	private Activity activity;

	/**
	 * Parallel lists: entry i of each holds the content, date and location of the same comment,
	 * and all three go to the adapter together.
	 */
	private ArrayList<String> commentList = new ArrayList<String>();
	private ArrayList<String> dateList = new ArrayList<String>();
	private ArrayList<String> addressList = new ArrayList<String>();

	int width = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.personal_layout);

		activity = this;
		// The accessor is set up before any list is loaded, because onStart reads comments right
		// after onCreate returns.
		TourismDatabaseAccessor.init(this.getApplicationContext());
		wonderTour = new WonderTour();
		exitReminder = new ExitReminder();
		initView();
		telnum = wonderTour.getTelNum();
		username = wonderTour.getUserName();
	};

	private void initView() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels is the slide distance for every panel and button animation here.
		width = wm.getDefaultDisplay().getWidth();
		myAnimation = new MyAnimation(this, width);

		mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		mCommentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
		mComment = (ImageButton) findViewById(R.id.my_comment);
		mPhoto = (ImageButton) findViewById(R.id.my_photo);
		mDiary = (ImageButton) findViewById(R.id.my_diary);
		mPersonView = (ImageButton) findViewById(R.id.person_view);
		mMapView = (ImageButton) findViewById(R.id.map_view);
		mMoreView = (ImageButton) findViewById(R.id.more_view);
		mWriteComment = (ImageButton) findViewById(R.id.write_comment);
		mReturnToMain = (ImageButton) findViewById(R.id.person_btn_back);
		mListView = (ListView) findViewById(R.id.comment_listview);

		mBottomBar = (RelativeLayout) findViewById(R.id.bottombar);

		mReturnToMain.setOnClickListener(this);
		mWriteComment.setOnClickListener(this);

		mComment.setOnClickListener(this);
		mPhoto.setOnClickListener(this);
		mDiary.setOnClickListener(this);
		mPersonView.setOnClickListener(this);
		mMapView.setOnClickListener(this);
		mMoreView.setOnClickListener(this);

		// Photo and diary start hidden and become visible only when their own slide-in begins,
		// chained from the comment button's animation.
		mPhoto.setVisibility(ImageButton.INVISIBLE);
		mDiary.setVisibility(ImageButton.INVISIBLE);
		mBottomBar.startAnimation(myAnimation.menuAnimation());
		mComment.startAnimation(buttonTranslateAnimation(width, 0, 0, 0,
				mPhoto, mDiary, 700));
	};

	@Override
	protected void onStart() {
		// Runs before super.onStart, so the list is refilled from the database each time the
		// screen becomes visible, including on return from writing a comment.
		initList();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// Pairs with initList in onStart, which has always created the adapter by the time the
		// screen stops.
		adapter.removeAllData();
		super.onStop();
	}
	private void initList() {
		wonderTour.setCommentList(TourismDatabaseAccessor.getComments());
		ArrayList<Comment> comments = wonderTour.getCommentList();
		// Walks the stored comments from last to first, so with three comments the indices 2, 1, 0
		// become rows 0, 1, 2.
		for (int i = comments.size() - 1; i >= 0; i--) {
			commentList.add(comments.get(i).getContent());
			dateList.add(comments.get(i).getDate());
			addressList.add(comments.get(i).getLocation());
		}
		adapter = new CommentListAdapter(this, commentList, dateList,
				addressList);
		mListView.setAdapter(adapter);
		Log.e("do", "do");
	}

	/**
	 * Builds a horizontal slide whose end starts the next button's slide. The two button arguments
	 * act only as flags for the next step: both set means photo follows, only diary set means
	 * diary follows, and neither set ends the chain.
	 */
	private Animation buttonTranslateAnimation(float fromX, float toX,
			float fromY, float toY, final ImageButton photoButton,
			final ImageButton diaryButton, long duringTime) {
		animationTranslate = new TranslateAnimation(fromX, toX, fromY, toY);
		animationTranslate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Trace: the comment button enters from the right over 700 ms with both flags set;
				// its end slides photo in from the left over 300 ms with only diary set; that end
				// slides diary in from the right over 300 ms with neither set, and the chain
				// stops.
				if (photoButton != null && diaryButton != null) {
					mPhoto.startAnimation(buttonTranslateAnimation(-width, 0,
							0, 0, null, mDiary, 300));
					mPhoto.setVisibility(ImageButton.VISIBLE);
				} else if (photoButton == null && diaryButton != null) {
					mDiary.startAnimation(buttonTranslateAnimation(width, 0, 0,
							0, null, null, 300));
					mDiary.setVisibility(ImageButton.VISIBLE);
				}
			}
		});
		animationTranslate.setDuration(duringTime);
		return animationTranslate;
	}

	@Override
	public void onClick(View v) {
		if (v == mComment) {
			// The animations are attached first and visibility is switched right after, so the
			// main panel leaves left while the comment panel enters from the right.
			mMainLayout.setAnimation(myAnimation.layoutMoveAnimation(0, -width,
					0, 0));
			mCommentLayout.setAnimation(myAnimation.layoutMoveAnimation(width,
					0, 0, 0));
			mMainLayout.setVisibility(RelativeLayout.GONE);
			mCommentLayout.setVisibility(RelativeLayout.VISIBLE);
			layoutIn = IN_COMMENT_LAYOUT;
		} else if (v == mPhoto) {
			Intent intent = new Intent(this, PhotoAcitivity.class);
			startActivity(intent);
		} else if (v == mDiary) {
			Intent intent = new Intent(this, DiaryActivity.class);
			startActivity(intent);
		} else if (v == mPersonView) {
			Toast.makeText(this, "已在当前界面", Toast.LENGTH_SHORT).show();
		} else if (v == mMapView) {
			Intent intent = new Intent(this, MapViewActivity.class);
			startActivity(intent);
		} else if (v == mMoreView) {
			Intent intent = new Intent(this, MoreAcitivity.class);
			startActivity(intent);
		} else if (v == mReturnToMain) {
			returnToMain(mCommentLayout);
		} else if (v == mWriteComment) {
			Intent intent = new Intent(this, WriteCommentActivity.class);
			intent.putExtra("personal", true);
			startActivity(intent);
		}
	};

	/**
	 * Reverses the comment-panel slide and resets layoutIn, so later back presses act on the main
	 * panel again.
	 */
	private void returnToMain(RelativeLayout rela) {
		mMainLayout.setAnimation(myAnimation
				.layoutMoveAnimation(-width, 0, 0, 0));
		rela.setAnimation(myAnimation.layoutMoveAnimation(0, width, 0, 0));
		mMainLayout.setVisibility(RelativeLayout.VISIBLE);
		rela.setVisibility(RelativeLayout.GONE);
		layoutIn = IN_MAIN_LAYOUT;
	}

	@Override
	public void onBackPressed() {
		switch (layoutIn) {
		case IN_MAIN_LAYOUT:
			// The first press shows a reminder and calls doExitInTwoSecond; a press while
			// exitReminder.isExit holds kills the whole process rather than just finishing this
			// activity.
			if (exitReminder.isExit)
				android.os.Process.killProcess(android.os.Process.myPid());
			else {
				String oneMoreTimeString = activity.getResources().getString(
						R.string.press_one_more_time_to_exit);
				Toast.makeText(getApplicationContext(), oneMoreTimeString,
						Toast.LENGTH_SHORT).show();
				exitReminder.doExitInTwoSecond();
			}
			break;
		case IN_COMMENT_LAYOUT:
			returnToMain(mCommentLayout);
			break;
		case IN_PHOTO_LAYOUT:

			break;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

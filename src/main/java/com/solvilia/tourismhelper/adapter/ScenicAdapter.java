/*
 * Runs a three-page ViewPager over views the caller supplies: page 0 shows scenic text and a
 * picture, page 1 shows comments, and page 2 shows photos. instantiateItem finds each page's
 * widgets and asks AsyncManager for that page's data. The listener callbacks fill those widgets
 * and start background downloads. Those downloads hand their bitmaps back through MyHandler
 * messages. Each request is keyed by the stored phone number and the city joined with the
 * location.
 */
package com.solvilia.tourismhelper.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.Util.GetPicture;
import com.solvilia.tourismhelper.Util.StringParser;
import com.solvilia.tourismhelper.Util.ThreadPoolUtils;
import com.solvilia.tourismhelper.async.AsyncManager;
import com.solvilia.tourismhelper.http.HttpClientManager;
import com.solvilia.tourismhelper.model.Comment;

import java.util.ArrayList;
import java.util.List;

public class ScenicAdapter extends PagerAdapter implements AsyncManager.OnGetScenicInfoListener, AsyncManager.OnGetPhotoListener, AsyncManager.OnGetCommentListener{


	/**
	 * Three parallel lists: index i of each holds the content, date and user name of the same
	 * comment.
	 */
	private ArrayList<String> commentcontentList = new ArrayList<String>();
	private ArrayList<String> dateList = new ArrayList<String>();
	private ArrayList<String> usernameList = new ArrayList<String>();
	/**
	 * The photo list adapter reads this list, so adding to it and calling update shows a new
	 * photo.
	 */
	private ArrayList<Bitmap> pictureList = new ArrayList<Bitmap>();
	private Context context;
	public List<View> mListViews;
	private String location;
	private String city;
	private ListView commentListView;
	private String telnum;
	private MyHandler handler;
	private Thread thread;
	private HttpClientManager hcm = new HttpClientManager();
	private String scenicPicUrl = null;
	private AsyncManager asyncManager;
	private Bitmap scenicBitmap = null;
	private ListView photoListView;
	/**
	 * Set only when the info callback runs, so page 0 keeps requesting until one answer has
	 * arrived, and never again after that.
	 */
	private boolean hasGetInfo = false;
	private boolean isInGetPhoto = false;
	private ProgressDialog pd;
	private ImageView scenicPicture;
	private TextView scenicInfo;
	private ProgressBar progressBar;
	
	
   
    
    public ScenicAdapter(Context context, List<View> mListViews,  String location, String city)
    {
        this.mListViews = mListViews;//构造方法，参数是我们的页卡，这样比较方便。
        this.context = context;
        this.location = location;
        this.city = city;
        asyncManager=new AsyncManager(hcm);
        asyncManager.setOnGetScenicInfoListener(this);
        asyncManager.setOnGetCommentListener(this);
        asyncManager.setOnGetPhotoListener(this);
        
        // Falls back to the literal text "null" when no number is saved.
        telnum = context.getSharedPreferences("tourism", Context.MODE_PRIVATE).getString("telnumber", "null");
        
        handler = new MyHandler();
        // One Runnable is wrapped once here and handed to the thread pool in OnGetScenicInfo to
        // fetch the scenic picture.
        thread=new Thread(new MyRunnable());
       
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
    	// Skips removal when the page list has shrunk below this position.
    	if (getCount()>position) 
    	{
    		 ((ViewPager) container).removeView(mListViews.get(position));//删除页卡
		}
       
    }


    
    @Override
    public void finishUpdate(View container)
    {
    	
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which runs the
        // requests in instantiateItem again.
        return POSITION_NONE;
    }

    @Override
    public int getCount()
    {
        return mListViews!=null? mListViews.size() : 0;//返回页卡的数量
    }


    /**
     * The view is removed before it is added, because addView throws IllegalStateException on a
     * view that still has a parent. The page View itself is returned as the key that
     * isViewFromObject compares.
     */
    @Override
    public Object instantiateItem(View view, int position)
    {  	
    	((ViewPager) view).removeView(mListViews.get(position));
        ((ViewPager) view).addView(mListViews.get(position));//添加页卡
       //调用相应的请求
        switch (position) {
		case 0:
			scenicPicture = (ImageView) view.findViewById(R.id.scenic_photo);
			scenicInfo = (TextView) view.findViewById(R.id.scenic_content);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			if(!hasGetInfo)
			asyncManager.getHttpGetScenicInfo(telnum, city + location);
			break;
		// Comments and photos are requested again each time their page is made, unlike the scenic
		// info.
		case 1:
			commentListView = (ListView) view.findViewById(R.id.scenic_comment_list);
			asyncManager.getHttpGetCommentRequest(telnum, city + location);
			break;
		case 2:
			photoListView = (ListView) view.findViewById(R.id.scenic_photo_list);
			asyncManager.getHttpGetPhotoRequest(telnum, city + location);
			break;
		default:
			break;
		}
       
        return mListViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view==object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
       
    }

    @Override
    public Parcelable saveState()
    {
        return null;
    }

    @Override
    public void startUpdate(View container)
    {
    	
    }
    
    
    

	

	@Override
	public void OnGetScenicInfo(AsyncManager manager, String response) {
		// The progress bar is hidden and the text is set before the picture download starts.
		// MyRunnable reads scenicPicUrl, so it must be parsed before the thread is queued.
		this.progressBar.setVisibility(View.GONE);
		hasGetInfo = true;
		String scenicContent = StringParser.getScenicdataFromJson(response);
		
		scenicInfo.setText(scenicContent);
		
		scenicPicUrl = StringParser.getPicUrlFromJson(response);
		Log.e("image", scenicPicUrl);
		
		this.isInGetPhoto = false;
		ThreadPoolUtils.execute(thread);//获取图片
	}

	@Override
	public void onGetComment(AsyncManager manager,
			ArrayList<Comment> commentList) {
		// Appends to the field lists and binds a new adapter over them.
		for(int i = 0; i < commentList.size(); i++){
			commentcontentList.add(commentList.get(i).getContent());
			usernameList.add(commentList.get(i).getUsername());
			dateList.add(commentList.get(i).getDate());
		}
		commentListView.setAdapter(new ScenicCommentListAdapter(context, commentcontentList, dateList, usernameList));
	}

	@Override
	public void onGetPhoto(AsyncManager manager, ArrayList<String> photoList) {
		// The list is bound to pictureList before any download finishes and fills in as each
		// bitmap is added. A page made again starts from an empty list.
		pictureList.clear();
		photoListView.setAdapter(new ScenicPhotoListAdapter(context, pictureList));
		ThreadPoolUtils.execute(new Thread(new MyRunnablePic(photoList)));
	}
	
	
    /**
     * Built with no Looper argument, so it runs on the thread that built the adapter; widget
     * updates from background downloads go through it.
     */
    private class MyHandler extends Handler {
    	
    	
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Message codes: 1 means the scenic bitmap is ready, 2 brings one more photo to add,
			// 4 dismisses the dialog. Case 4 falls into default, which only breaks.
			switch (msg.what) {
			case 1:
				scenicPicture.setImageBitmap(scenicBitmap);
				break;
			case 2:
				pictureList.add((Bitmap) msg.obj);
				//更新列表信息
				((ScenicPhotoListAdapter)photoListView.getAdapter()).update();
				break;
			case 4:
				pd.dismiss();
			default:
				break;
			}
		}

	}
	
    //加载景区图片的线程
	public class MyRunnable implements Runnable {
		@Override
		public void run() {
			// Downloads the URL parsed in OnGetScenicInfo, then posts message 1 so the handler
			// shows the bitmap.
			scenicBitmap = GetPicture.getHttpBitmap(scenicPicUrl);
			handler.sendEmptyMessage(1);
		}

	}
	
	
	
	//向图片列表中添加图片的线程
	public class MyRunnablePic implements Runnable {
		ArrayList<String> photoList;
		public MyRunnablePic(ArrayList<String> photoList) {
			this.photoList = photoList; 
		}


		@Override
		public void run() {
			// Downloads run one after another, and each bitmap is posted as message 2 in list
			// order, so photos appear in the order given.
			for(int i = 0; i < photoList.size(); i++){
				Bitmap bitmap = GetPicture.getHttpBitmap(photoList.get(i));
				//更新列表信息
				handler.sendMessage(handler.obtainMessage(2, bitmap));
			}
		}

	}


}

/*
 * Sends each request to the tour server on a pooled worker thread and hands the reply back through
 * a Handler to whichever listener is registered for that request kind. Each request method posts a
 * form body, stores the raw or parsed reply in this object's field for that kind, then sends a
 * message coded with the matching constant. EventHandler reads that same field when the message
 * arrives and calls the listener, so worker threads and the handler share those fields. A listener
 * has to be set before the message is handled, or that reply is dropped.
 */
package com.solvilia.tourismhelper.async;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvilia.tourismhelper.Util.StringParser;
import com.solvilia.tourismhelper.Util.ThreadPoolUtils;
import com.solvilia.tourismhelper.http.HttpClientManager;
import com.solvilia.tourismhelper.model.Comment;
import com.solvilia.tourismhelper.model.CommentRequest;
import com.solvilia.tourismhelper.model.GetCommentandPic;
import com.solvilia.tourismhelper.model.GetScenicInfoRequest;
import com.solvilia.tourismhelper.model.LoginRequest;
import com.solvilia.tourismhelper.model.UploadPhotoRequest;

import java.util.ArrayList;

public class AsyncManager {
	/**
	 * Read once when the class loads, from the system property tourism.server or the built-in
	 * default; each request appends its own script path to it.
	 */
	public static final String URL_IP = System.getProperty("tourism.server", "http://203.0.113.10");
	private HttpClientManager hcm;
	/**
	 * These message codes pick the result field and listener in EventHandler.handleMessage, so
	 * each one must stay distinct.
	 */
	public static final int LOGIN = 1;
	public static final int GET_COMMENT = 2;
	public static final int SENT_COMMENT = 3;
	public static final int GET_PHOTO = 4;
	public static final int UPLOAD_PHOTO = 5;
	public static final int GET_SCENIC_INFO = 6;
	private OnLoginListener mOnLoginListener;
	private OnGetCommentListener mOnGetCommentListener;
	private OnSentCommentListener mOnSentCommentListener;
	private OnGetPhotoListener mOnGetPhotoListener;
	private OnUploadPhotoListener mOnUploadPhotoListener;
	private OnGetScenicInfoListener mOnGetScenicInfoListener;
	/**
	 * Built when the instance is created, and with no Looper argument an Android Handler binds to
	 * the creating thread's Looper, so AsyncManager must be constructed on a thread that has one
	 * and callbacks run there.
	 */
	EventHandler mHandler=new EventHandler(this);
	/**
	 * The result fields below each start empty and are overwritten by the worker thread for their
	 * request kind just before its message is sent; the handler passes the current value to the
	 * listener.
	 */
	String LoginResponse="";
	ArrayList<Comment> commentList=new ArrayList<Comment>();
	ArrayList<String> photoList=new ArrayList<String>();
	String CommentSendResponse="";
	String PhotoUploadResponse="";
	String PhotoListString="";
	String ScenciInfoString="";
	
	// 回调函数接口 START
	public static interface OnLoginListener {
		void onLogin(AsyncManager manager, String response);
	}

	public static interface OnGetCommentListener {
		void onGetComment(AsyncManager manager, ArrayList<Comment> commentList);
	}

	public static interface OnSentCommentListener {
		void OnSentComment(AsyncManager manager, String response);
	}

	public static interface OnGetPhotoListener {
		void onGetPhoto(AsyncManager manager, ArrayList<String> photoList);
	}

	public static interface OnUploadPhotoListener {
		void onUploadPhoto(AsyncManager manager, String response);
	}

	public static interface OnGetScenicInfoListener {
		void OnGetScenicInfo(AsyncManager manager, String response);
	}

	// 回调函数接口 END

	public AsyncManager(HttpClientManager hcm) {
		this.hcm = hcm;
	}

	// 登陆
	public void getHttpLoginRequest(final String telnum, final String username) {
		// The Thread object only wraps the Runnable; it is handed to ThreadPoolUtils.execute
		// rather than started here, so how and when it runs is up to that utility.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				LoginRequest lr = new LoginRequest();
				lr.setTelNumber(telnum);
				lr.setUsername(username);
				// The reply is stored before sendMessage runs, so by the time the handler reads
				// LoginResponse it already holds this request's reply.
				LoginResponse = hcm.httpPost(AsyncManager.URL_IP
						+ "/wamp/www/WonderTour/response1.php",
						lr.getmPostContent());
				sendMessage(LOGIN);
			}
		});
		thread.setDaemon(true);
		ThreadPoolUtils.execute(thread);
	}

	// 获取评论
	public void getHttpGetCommentRequest(final String telnum,
			final String scenci) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GetCommentandPic gcp = new GetCommentandPic();
				gcp.setScenic(scenci);
				gcp.setTelNumber(telnum);
				String CommentListString=hcm.httpPost(URL_IP+"/wamp/www/WonderTour/response5.php",gcp.getmPostContent());
				// The field is replaced with a newly parsed list rather than filled in place, and
				// the listener receives that same list object.
				commentList = StringParser.getInfoFromJson(CommentListString);
				sendMessage(GET_COMMENT);
			}
		});
		thread.setDaemon(true);
		ThreadPoolUtils.execute(thread);
	}

	// 发送评论
	public void getHttpSentCommentRequest(final CommentRequest cr) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				CommentSendResponse = hcm.httpPost(URL_IP
						+ "/wamp/www/WonderTour/response2.php",
						cr.getmPostContent());
				sendMessage(SENT_COMMENT);
			}
		});
		thread.setDaemon(true);
		ThreadPoolUtils.execute(thread);
	}

	// 获取图片
	public void getHttpGetPhotoRequest(final String telnum, final String scenci) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GetCommentandPic gcp = new GetCommentandPic();
				gcp.setScenic(scenci);
				gcp.setTelNumber(telnum);
				PhotoListString = hcm.httpPost(URL_IP
						+ "/wamp/www/WonderTour/response6.php",
						gcp.getmPostContent());
				photoList = StringParser.getPicFromJson(PhotoListString);
				// Logs the raw photo JSON at error level under the tag photojson on every fetch.
				Log.e("photojson", PhotoListString);
				sendMessage(GET_PHOTO);
			}
		});
		thread.setDaemon(true);
		ThreadPoolUtils.execute(thread);
	}

	// 上传图片
	public void getHttpUploadPhotoRequest(final UploadPhotoRequest upr) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Upload uses the httpPost overload that also takes the photo's file stream
				// alongside the form content.
				PhotoUploadResponse = hcm.httpPost(URL_IP
						+ "/wamp/www/WonderTour/response3.php",
						upr.getmPostContent(), upr.getFileStream());
				sendMessage(UPLOAD_PHOTO);
			}
		});
		thread.setDaemon(true);
		ThreadPoolUtils.execute(thread);
	}

	// 获取地点信息
	public void getHttpGetScenicInfo(final String telNum, final String location) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GetScenicInfoRequest gsir = new GetScenicInfoRequest();
				gsir.setScenic(location);
				gsir.setTelNumber(telNum);
				ScenciInfoString = hcm.httpPost(URL_IP
						+ "/wamp/www/WonderTour/response4.php",
						gsir.getmPostContent());
				sendMessage(GET_SCENIC_INFO);
			}
		});
		thread.setDaemon(true);
		ThreadPoolUtils.execute(thread);
	}

	/**
	 * obtainMessage takes a Message from the pool with only what set, and sending it queues it for
	 * handleMessage on the Handler's thread.
	 */
	private void sendMessage(int what) {
		mHandler.sendMessage(mHandler.obtainMessage(what));
	}

	// 设置监听器 START
	public void setOnLoginListener(OnLoginListener listener) {
		mOnLoginListener = listener;
	}

	public void setOnGetCommentListener(OnGetCommentListener listener) {
		mOnGetCommentListener = listener;
	}

	public void setOnSentCommentListener(OnSentCommentListener listener) {
		mOnSentCommentListener = listener;
	}

	public void setOnGetPhotoListener(OnGetPhotoListener listener) {
		mOnGetPhotoListener = listener;
	}

	public void setOnUploadPhotoListener(OnUploadPhotoListener listener) {
		mOnUploadPhotoListener = listener;
	}

	public void setOnGetScenicInfoListener(OnGetScenicInfoListener listener) {
		mOnGetScenicInfoListener = listener;
	}

	// 设置监听器 END

	// 接受回调 START
	private class EventHandler extends Handler {
		private AsyncManager manager;

		public EventHandler(AsyncManager manager) {
			this.manager = manager;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes outside the six constants fall through to default and are ignored, and a null
			// listener also drops the reply without storing it for later.
			switch (msg.what) {
			case LOGIN:
				if (mOnLoginListener != null) {
					mOnLoginListener.onLogin(manager, LoginResponse);
				}
				break;
			case GET_COMMENT:
				if (mOnGetCommentListener!=null) {
					mOnGetCommentListener.onGetComment(manager, commentList);
				}
				break;
			case SENT_COMMENT:
				if (mOnSentCommentListener!=null) {
					mOnSentCommentListener.OnSentComment(manager, CommentSendResponse);
				}
				break;
			case GET_PHOTO:
				if (mOnGetPhotoListener!=null) {
					mOnGetPhotoListener.onGetPhoto(manager,photoList);
				}
				break;
			case UPLOAD_PHOTO:
				if (mOnUploadPhotoListener!=null) {
					mOnUploadPhotoListener.onUploadPhoto(manager,PhotoUploadResponse);
				}
				break;
			case GET_SCENIC_INFO:
				if (mOnGetScenicInfoListener!=null) {
					mOnGetScenicInfoListener.OnGetScenicInfo(manager, ScenciInfoString);
				}
				break;
			default:
				break;
			}
		}

	}
	// 接受回调 END
}

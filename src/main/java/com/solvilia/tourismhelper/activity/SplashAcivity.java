/*
 * Launch screen. When no user name is stored in the "tourism" preferences, it shows a login form.
 * Submitting the form posts the name and number to the server on a pooled thread, stores both in
 * the preferences and opens PersonalActivity after 2 seconds. Once a name is stored, later
 * launches skip the form and open PersonalActivity after the same delay. On releases above 2.3 it
 * also enables StrictMode checks.
 */
package com.solvilia.tourismhelper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.Util.ThreadPoolUtils;
import com.solvilia.tourismhelper.async.AsyncManager;
import com.solvilia.tourismhelper.http.HttpClientManager;
import com.solvilia.tourismhelper.model.LoginRequest;
import com.solvilia.tourismhelper.model.WonderTour;

public class SplashAcivity extends Activity implements View.OnClickListener {
	private RelativeLayout loginLayout;
	private EditText username;
	private EditText mobileNum;
	private Button login;
	
	private WonderTour wondertour;
	private SharedPreferences preferences=null;//文件名
	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		// Parses at most the first three characters of the release string: "4.4.2" gives 4.4 and
		// "10" gives 10.0. A release that does not start with a number throws
		// NumberFormatException here.
		float fv = Float.valueOf(Build.VERSION.RELEASE.substring(0, Math.min(3, Build.VERSION.RELEASE.length())).trim());
		if (fv > 2.3){
		// The thread policy logs disk and network access on the main thread. The VM policy kills
		// the process when a SQLite object is leaked.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		.detectDiskReads().detectDiskWrites().detectNetwork()
		.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		.detectLeakedSqlLiteObjects().penaltyLog()
		.penaltyDeath().build());}


		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the call fails.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		//去标题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //屏幕方向始终为竖的
		setContentView(R.layout.splash_layout);
		preferences = getSharedPreferences("tourism", MODE_PRIVATE);
		loginLayout = (RelativeLayout)findViewById(R.id.log_layout);
		wondertour = new WonderTour();
		// The literal "null" is the default for a missing key, so a stored user name spelled
		// "null" also brings the form back.
		if (preferences.getString("username", "null").equals("null")) {
			loginLayout.setVisibility(View.VISIBLE);
			username = (EditText)findViewById(R.id.username);
			mobileNum = (EditText)findViewById(R.id.mobile_num);
			/*读取文件*/
			wondertour.setTelNum(preferences.getString("telnumber", "null"));
			wondertour.setUserName(preferences.getString("username", "null"));
			
			login = (Button)findViewById(R.id.log_btn);
			login.setOnClickListener(this);
		} 
		else {
			delayedStartActivity(this,PersonalActivity.class, 2000);
		}
	}	
	
	
	/**
	 * The Handler posts the Runnable to this thread's looper after delayedTime milliseconds.
	 * Finishing the activity keeps the back button from returning to the splash screen.
	 */
	private void delayedStartActivity( final Activity activity,final Class clazz,int delayedTime){
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent i=new Intent(activity,clazz);
				activity.startActivity(i);
				activity.finish();
			}
		}, delayedTime);
	}

	
	public void onClick(View v) {
		if(v == login){
			String phoneNum = mobileNum.getText().toString() ;
			String userName = username.getText().toString();
			
			LoginRequest lr = new LoginRequest();
			lr.setTelNumber(phoneNum);
			lr.setUsername(userName);
			wondertour.setTelNum(phoneNum);
			wondertour.setUserName(userName);
			
			HttpClientManager hcm = new HttpClientManager();
			// The sign-in is posted from the pool, so a slow network does not hold up the screen.
			ThreadPoolUtils.execute(new Runnable() {
				public void run() {
					// The server's reply is only logged; neither success nor failure changes what
					// the screen does.
					String result = hcm.httpPost(AsyncManager.URL_IP + "/wamp/www/WonderTour/response1.php", lr.getmPostContent());
					Log.e("result", result);
				}
			});
			
			//将username和手机号存入文件中
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("telnumber", phoneNum);
			editor.putString("username", userName);
			// commit writes the values before moving on. Because any saved user name, even an
			// empty one, differs from "null", the next launch skips the form.
			editor.commit();
			
			loginLayout.setVisibility(View.GONE);
			delayedStartActivity(this, PersonalActivity.class, 2000);
			
			
		}
		
	}
	
}

/*
 * Composes a text comment and always saves it as a Comment row in the local database. If opened
 * with personal=false, from a scenic page, it also sends the comment to the server with the stored
 * user name and phone number through AsyncManager. It shows a progress dialog and closes when
 * OnSentComment fires. A personal comment closes at once. Every exit goes through the finish
 * override, which hides the soft keyboard first.
 */
package com.solvilia.tourismhelper.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvilia.tourismhelper.R;
import com.solvilia.tourismhelper.async.AsyncManager;
import com.solvilia.tourismhelper.database.TourismDatabaseAccessor;
import com.solvilia.tourismhelper.http.HttpClientManager;
import com.solvilia.tourismhelper.model.Comment;
import com.solvilia.tourismhelper.model.CommentRequest;

import java.util.Calendar;
import java.util.Locale;

public class WriteCommentActivity extends Activity implements View.OnClickListener,AsyncManager.OnSentCommentListener{
	private EditText writeComment;
	private ImageButton okButton,returnButton;
	private InputMethodManager imm ;
	private TextView locationName;
	private String location,city;
	private Intent intent;
	private EditText locationEdit;
	private ProgressDialog pd;
	private AsyncManager asyncManager;
	private HttpClientManager hcm = new HttpClientManager();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_comment_layout);
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		this.asyncManager = new AsyncManager(hcm);
		// Registered before any request is sent, so the server's reply reaches OnSentComment.
		this.asyncManager.setOnSentCommentListener(this);
		initView();
		// Runs after initView, so the edit field exists before the keyboard is forced open for it.
		imm.showSoftInput(writeComment, InputMethodManager.SHOW_FORCED);
	}
	
	
	private void initView() {
		writeComment = (EditText)findViewById(R.id.write_comment_edit);
		okButton = (ImageButton)findViewById(R.id.ok_button);					
		returnButton = (ImageButton)findViewById(R.id.return_list);
		
		locationName = (TextView)findViewById(R.id.location);
		locationEdit = (EditText)findViewById(R.id.location_edit);
		intent = getIntent();
		// personal=true hides the read-only label and leaves an editable location field. Otherwise
		// the field is removed and the label shows city and location separated by a space.
		if (intent.getBooleanExtra("personal", false)) 
			locationName.setVisibility(View.INVISIBLE);
		else{
			locationEdit.setVisibility(View.GONE);
			city = intent.getStringExtra("city");
			location = intent.getStringExtra("location");
			locationName.setText(city+" "+location);
		}
		
		okButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if(v == okButton){
			Comment comment = new Comment();
			comment.setContent(writeComment.getText().toString());
			// The local date uses a different pattern from the yyyy-MM-dd sent to the server.
			String date = (String) DateFormat.format("yyyy\ufffd\ufffdMM\ufffd\ufffddd\ufffd\ufffd", Calendar.getInstance(Locale.CHINA));
			comment.setDate(date);
			// The local location is the typed text for a personal comment, or "city location" with
			// a space for a scenic spot.
			comment.setLocation(intent.getBooleanExtra("personal", false) ? locationEdit.getText().toString() : city+" "+location);
			
			//将用户的评论存入本地数据库
			TourismDatabaseAccessor.insertComment(comment);
			
			//如果用户是在景点页面写的评论，将评论信息发送到服务器
			if (!intent.getBooleanExtra("personal", false)){

				CommentRequest cr = new CommentRequest();
				cr.setComment(writeComment.getText().toString());
				date = (String) DateFormat.format("yyyy-MM-dd", Calendar.getInstance(Locale.CHINA));
				cr.setDate(date);
				// The server gets city and location joined without a space, unlike the local row.
				cr.setScenic(city+location);		
				//用户基本信息的加载
				SharedPreferences preferences = WriteCommentActivity.this.getSharedPreferences("tourism", MODE_PRIVATE);
				String telnum = preferences.getString("telnumber", "null");
				String username = preferences.getString("username", "null");
				cr.setTelNumber(telnum);
				cr.setUsername(username);
				 // The request is handed to AsyncManager; its reply arrives through OnSentComment,
				 // which closes the screen.
				 this.asyncManager.getHttpSentCommentRequest(cr);
			     pd = ProgressDialog.show(this, null, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd..");
		         // Back can dismiss the spinner while the request is still running; the reply
		         // still closes the activity.
		         pd.setCancelable(true);
			}
			else
				this.finish();
		}
		else if(v == returnButton){
			this.finish();
		}
		
		
		
	}
	 /**
	  * The return button, a personal save and the server reply all end here, so the keyboard is
	  * hidden before the window goes away. This needs imm and writeComment, which onCreate sets
	  * up.
	  */
	 public void finish() {
			imm.hideSoftInputFromWindow(writeComment.getWindowToken(), 0);  
			super.finish();
	}


	@Override
	public void OnSentComment(AsyncManager manager, String response) {
		// Closes the progress dialog, logs the server's reply and finishes, which also hides the
		// keyboard.
		pd.dismiss();
		
		Log.e("info", response);
		this.finish();
		
	}
	

	
}

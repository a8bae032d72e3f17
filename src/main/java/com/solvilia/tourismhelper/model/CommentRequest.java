/*
 * Collects a review's text, author name, phone number, date and scenic spot into a string map for
 * posting; each setter writes only to that map, under a fixed lowercase key.
 */
package com.solvilia.tourismhelper.model;

import java.util.HashMap;
import java.util.Map;

/**发送到后台的评价信息**/
public class CommentRequest {
	private String comment;
	private String username;
	private String telNumber;
	private String date;
	private String scenic;
	private Map<String, String> mPostContent;

	public CommentRequest(){
		comment = "";
		username = "";
		telNumber = "";
		date = "";
		scenic = "";
		mPostContent = new HashMap<String, String>();
	}
	
	public void setComment(String comment) {
		// Setting the same key again replaces the earlier value, and a key never set is absent
		// from the map rather than empty.
		mPostContent.put("comment", comment);

	}
	
	public void setUsername(String username) {
		mPostContent.put("username", username);

	}
	
	public void setTelNumber(String telNumber) {
		mPostContent.put("telnumber", telNumber);

	}
	
	public void setScenic(String scenic) {
		mPostContent.put("scenic", scenic);

	}	
	
	public void setDate(String date) {
		mPostContent.put("date", date);

	}	
	
	public Map<String, String> getmPostContent() {
		return mPostContent;
	}
}

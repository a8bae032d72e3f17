/*
 * Collects a username and phone number under the keys "username" and "telnumber" in a map that
 * getmPostContent returns for a login post.
 */
package com.solvilia.tourismhelper.model;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest {

	private String username;
	private String telNumber;
	private Map<String, String> mPostContent;

	public LoginRequest() {
		username = "";
		telNumber = "";
		mPostContent = new HashMap<String, String>();
	}

	public void setUsername(String username) {
		mPostContent.put("username", username);

	}

	public void setTelNumber(String telNumber) {
		mPostContent.put("telnumber", telNumber);

	}

	public Map<String, String> getmPostContent() {
		return mPostContent;
	}

}

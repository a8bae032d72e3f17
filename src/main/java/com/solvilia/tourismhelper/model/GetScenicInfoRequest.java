/*
 * Holds the phone number and scenic spot posted to look up a spot's reviews and pictures, storing
 * each setter's value in a string map.
 */
package com.solvilia.tourismhelper.model;

import java.util.HashMap;
import java.util.Map;

/**发送到后台的景点信息，以得到景点的评价和图片**/
public class GetScenicInfoRequest {

	private String telNumber;
	private String scenic;
	private String location;
	private Map<String, String> mPostContent;

	public GetScenicInfoRequest() {
		telNumber = "";
		scenic = "";
		location = "";
		mPostContent = new HashMap<String, String>();
	}

	public void setTelNumber(String telNumber) {
		mPostContent.put("telnumber", telNumber);
	}

	public void setScenic(String scenic) {
		mPostContent.put("scenic", scenic);

	}

	/**
	 * Only keys whose setters were called are present; a second call replaces the first value.
	 */
	public Map<String, String> getmPostContent() {
		return mPostContent;
	}

}

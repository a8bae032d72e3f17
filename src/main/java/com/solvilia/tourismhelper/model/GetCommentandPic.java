/*
 * Builds the phone-number and scenic-spot pair posted to fetch reviews and pictures; each setter
 * keeps the value in its field and also puts it in the map.
 */
package com.solvilia.tourismhelper.model;

import java.util.HashMap;
import java.util.Map;

/**发送到后台的评价和图片信息**/
public class GetCommentandPic {
	private String telNumber;
	private String scenic;
	private Map<String, String> mPostContent;

	public GetCommentandPic() {
		telNumber = "";
		scenic = "";
		mPostContent = new HashMap<String, String>();
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
		mPostContent.put("telnumber", this.telNumber);
	}

	public void setScenic(String scenic) {
		this.scenic = scenic;
		mPostContent.put("scenic", this.scenic);

	}

	public Map<String, String> getmPostContent() {
		// The live map is returned, so later setter calls show up in it.
		return mPostContent;
	}
}

/*
 * Prepares a photo upload: setFileStream wraps the chosen file as a form part, while the other
 * setters put text values into a map sent beside it.
 */
package com.solvilia.tourismhelper.model;

import com.solvilia.tourismhelper.Util.FormFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadPhotoRequest {

	private FormFile fileStream;
	private String imageName;
	private String username;
	private String telNumber;
	private String date;
	private String scenic;
	private Map<String, String> mPostContent;

	public UploadPhotoRequest() {
		imageName = "";
		username = "";
		telNumber = "";
		date = "";
		scenic = "";
		mPostContent = new HashMap<String, String>();
	}

	/**
	 * Returns null until setFileStream has been called.
	 */
	public FormFile getFileStream() {
		return fileStream;
	}

	/**
	 * A null file throws NullPointerException at getName, leaving the earlier name and form part
	 * unchanged.
	 */
	public void setFileStream(File fileStream) {

		// The upload is named after the file. The upload's form field name is "filestream".
		this.imageName = fileStream.getName();
		this.fileStream = new FormFile(this.imageName, fileStream, "filestream", null);
	}

	public void setUsername(String username) {
		// The text fields go only into the map, not into the fields declared above.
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

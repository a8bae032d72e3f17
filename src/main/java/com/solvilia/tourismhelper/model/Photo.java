/*
 * Mutable record of one photo, with all fields as strings that stay null until set. url holds a
 * local file path that the photo screens decode. Date, location and info appear as text in
 * PhotoListAdapter rows.
 */
package com.solvilia.tourismhelper.model;

/**一张照片：日期、地点、文件路径和说明**/
public class Photo {
	private String date;
	private String location;
	private String url;
	private String info;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}

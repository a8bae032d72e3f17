/*
 * Mutable record of one comment. Every field starts null and is filled through setters.
 * JournalTest stores content, date and location through TourismDatabaseAccessor and reads them
 * back unchanged.
 */
package com.solvilia.tourismhelper.model;

/**一条评论：内容、日期、地点和评论者**/
public class Comment {
	private String content;
	private String date;
	private String location;
	private String username;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

/*
 * Mutable record of one diary entry, with all fields as strings that stay null until set. Month
 * and day hold numbers as text, such as "3" and "5", and the diary list groups entries by month.
 */
package com.solvilia.tourismhelper.model;

/**一篇日记：月、日、地点和内容**/
public class Diary {
	private String month;
	private String day;
	private String location;
	private String content;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

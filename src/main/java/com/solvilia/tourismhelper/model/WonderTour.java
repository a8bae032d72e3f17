/*
 * Keeps the current trip's user name, phone number, photos, diaries and reviews in static fields,
 * so every instance reads and writes the same shared data.
 */
package com.solvilia.tourismhelper.model;

import java.util.ArrayList;

/**旅途精彩的model，保存的是用户这一次旅途发生的事件（评价、图片、日记）**/
public class WonderTour {

	/**
	 * Static, so a value set through one instance is seen through all others.
	 */
	private static String userName = "";	
	private static String telNum = "";
	/**
	 * The only static accessors, so daysOfMonth can be read or replaced without an instance.
	 */
	private static ArrayList<Object> daysOfMonth = new ArrayList<Object>();
	private static ArrayList<Photo> photoList = new ArrayList<Photo>();
	private static ArrayList<Diary> diaryList = new ArrayList<Diary>();
	private static ArrayList<Comment> commentList = new ArrayList<Comment>();
	
	public static ArrayList<Object> getDaysOfMonth() {
		return daysOfMonth;
	}
	
	public static void setDaysOfMonth(ArrayList<Object> daysOfMonth) {
		WonderTour.daysOfMonth = daysOfMonth;
	}
	
	public String getTelNum() {
		return telNum;
	}
	
	public void setTelNum(String telNum) {
		WonderTour.telNum = telNum;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		WonderTour.userName = userName;
	}
	
	public ArrayList<Photo> getPhotoList() {
		return photoList;
	}
	
	/**
	 * Replaces the stored list rather than copying into it; a list fetched earlier by getPhotoList
	 * no longer receives added photos, and passing null makes addPhoto throw NullPointerException.
	 */
	public void setPhotoList(ArrayList<Photo> photoList) {
		WonderTour.photoList = photoList;
	}
	
	public ArrayList<Diary> getDiaryList() {
		return diaryList;
	}
	
	public void setDiaryList(ArrayList<Diary> diaryList) {
		WonderTour.diaryList = diaryList;
	}
	
	public ArrayList<Comment> getCommentList() {
		return commentList;
	}
	
	public void setCommentList(ArrayList<Comment> commentList) {
		WonderTour.commentList = commentList;
	}
	
	public void addComment(Comment comment) {
		// Appends to whatever list is stored now, so duplicates are kept.
		commentList.add(comment);
	}
	
	public void addPhoto(Photo photo) {
		photoList.add(photo);
	}
	
	public void addDiary(Diary diary) {
		diaryList.add(diary);
	}
}

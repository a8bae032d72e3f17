/*
 * A static gateway that reads and writes the comment, photo and diary tables through one shared
 * TourismDataBaseHelper. init must run exactly once before any other method, since they all use
 * the helper it creates. Each read returns every row as a new list of model objects, filled by
 * column position, and each insert writes one row inside its own transaction. The telnumber column
 * is never written or read here.
 */
package com.solvilia.tourismhelper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvilia.tourismhelper.model.Comment;
import com.solvilia.tourismhelper.model.Diary;
import com.solvilia.tourismhelper.model.Photo;

import java.util.ArrayList;

public class TourismDatabaseAccessor {
	
	private static Context context;
	
	private static TourismDataBaseHelper databaseHelper;
	
	/**
	 * A second call throws because context is already set; calling any other method first fails
	 * with a NullPointerException on databaseHelper.
	 */
	public static void init(Context context){
		if (TourismDatabaseAccessor.context != null) {
			throw new IllegalArgumentException("can not init the dbaccessor twice");
		}
		TourismDatabaseAccessor.context = context;
		databaseHelper = new TourismDataBaseHelper(context);
	}
	
	public static ArrayList<Comment> getComments(){
		ArrayList<Comment> list = new ArrayList<Comment>();
		// getWritableDatabase is used for reads too, and the first such call creates the tables or
		// runs onUpgrade as needed.
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		Cursor c = null;
		try {
		c = db.query(TourismDataBaseHelper.COMMENT_TABLE_NAME, new String[] { "*" },
				null, null, null, null, null);
		// An empty table makes moveToFirst return false, so the method returns an empty list; the
		// finally block closes the cursor even if mapping a row throws.
		if (c != null && c.moveToFirst()) {
			do {
				Comment comment = new Comment(); 
				// Positions follow the createTable layout (0 _id, 1 telnumber, 2 date, 3 location,
				// 4 content), so reordering the schema arrays means updating these indexes.
				comment.setDate(c.getString(2));
				comment.setLocation(c.getString(3));
				comment.setContent(c.getString(4));
				list.add(comment);
			} while (c.moveToNext());
		}
		}finally{
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
	
	public static ArrayList<Photo> getPhotos(){
		ArrayList<Photo> list = new ArrayList<Photo>();
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		Cursor c = null;
		try {
		c = db.query(TourismDataBaseHelper.PHOTO_TABLE_NAME, new String[] { "*" },
				null, null, null, null, null);
		if (c != null && c.moveToFirst()) {
			do {
				Photo photo = new Photo(); 
				// For the photo table, info is position 5 because _id and telnumber come before
				// date.
				photo.setDate(c.getString(2));
				photo.setLocation(c.getString(3));
				photo.setUrl(c.getString(4));
				photo.setInfo(c.getString(5));
				list.add(photo);
			} while (c.moveToNext());
		}
		}finally{
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
	
	public static ArrayList<Diary> getDiarys(){
		ArrayList<Diary> list = new ArrayList<Diary>();
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		Cursor c = null;
		try {
		c = db.query(TourismDataBaseHelper.DIARY_TABLE_NAME, new String[] { "*" },
				null, null, null, null, null);
		if (c != null && c.moveToFirst()) {
			do {
				Diary diary = new Diary(); 
				// In the diary table month is position 2 and content position 5, matching
				// DIARY_TABLE plus the leading _id.
				diary.setMonth(c.getString(2));
				diary.setDay(c.getString(3));
				diary.setLocation(c.getString(4));
				diary.setContent(c.getString(5));
				list.add(diary);
			} while (c.moveToNext());
		}
		}finally{
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
	
	public static void insertComment(Comment comment){
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
		// telnumber is not put, so the row stores NULL there and _id is assigned by SQLite as the
		// integer primary key.
		ContentValues cvs = new ContentValues();
		cvs.put("date", comment.getDate());
		cvs.put("location", comment.getLocation());
		cvs.put("content", comment.getContent());
		db.insert(TourismDataBaseHelper.COMMENT_TABLE_NAME, null, cvs);
		// SQLiteDatabase.insert returns -1 on failure instead of throwing, and the transaction is
		// marked successful either way; endTransaction in finally commits or, after an exception,
		// rolls back.
		db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}
	
	public static void insertPhoto(Photo photo){
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
		ContentValues cvs = new ContentValues();
		cvs.put("date", photo.getDate());
		cvs.put("location", photo.getLocation());
		cvs.put("url", photo.getUrl());
		cvs.put("info", photo.getInfo());
		db.insert(TourismDataBaseHelper.PHOTO_TABLE_NAME, null, cvs);
		db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}
	
	public static void insertDiary(Diary diary){
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
		ContentValues cvs = new ContentValues();
		cvs.put("month", diary.getMonth());
		cvs.put("day", diary.getDay());
		cvs.put("location", diary.getLocation());
		cvs.put("content", diary.getContent());
		db.insert(TourismDataBaseHelper.DIARY_TABLE_NAME, null, cvs);
		db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}
	
	public static void clearDatabase(){
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// Removes all rows but keeps the tables; the three deletes run separately, so one that
		// throws leaves the earlier tables already emptied.
		db.execSQL("delete from " + TourismDataBaseHelper.PHOTO_TABLE_NAME);
		db.execSQL("delete from " + TourismDataBaseHelper.DIARY_TABLE_NAME);
		db.execSQL("delete from " + TourismDataBaseHelper.COMMENT_TABLE_NAME);
	}

}

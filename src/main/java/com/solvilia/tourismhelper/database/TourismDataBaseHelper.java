/*
 * Defines the local SQLite schema for photos, diary entries and comments, with each table's
 * columns given as alternating name/type pairs. onCreate builds all three tables through
 * createTable, and onUpgrade rebuilds only the photo table.
 */
package com.solvilia.tourismhelper.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TourismDataBaseHelper extends SQLiteOpenHelper{
	
	public static final String DATABASE_NAME = "WonderTour";
	/**
	 * Raising this makes the open helper call onUpgrade on devices whose stored database has a
	 * lower version.
	 */
	public static final int DATABASE_VERSION = 3;
	public static final String TABLE_NAME = "wonder_tour_table";
	
	public static final String[] MAIN_TABLE_COLUMMS_DEF = new String[] {
			"telnum", "TEXT", "comments", "TEXT", "pictures", "TEXT", "diary", "TEXT"
	};
	public static final String PHOTO_TABLE_NAME = "photo_wonder_tour_table";
	/**
	 * createTable adds _id first, so telnumber is cursor column 1 and info column 5; the accessor
	 * reads columns by these positions.
	 */
	public static final String[] PHOTO_TABLE = new String[] {
			"telnumber", "TEXT", "date", "TEXT",
			"location", "TEXT", "url", "TEXT",
			"info", "TEXT"
	};
	
	public static final String COMMENT_TABLE_NAME = "comment_wonder_tour_table";
	public static final String[] COMMENT_TABLE = new String[] {
			"telnumber", "TEXT", "date", "TEXT",
			"location", "TEXT", "content", "TEXT"
	};
	
	public static final String DIARY_TABLE_NAME = "diary_wonder_tour_table";
	public static final String[] DIARY_TABLE = new String[] {
			"telnumber", "TEXT", "month", "TEXT",
			"day", "TEXT", "location", "TEXT",
			"content", "TEXT"
	};

	public TourismDataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db, PHOTO_TABLE_NAME, PHOTO_TABLE);
		createTable(db, DIARY_TABLE_NAME, DIARY_TABLE);
		createTable(db, COMMENT_TABLE_NAME, COMMENT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Existing photo rows are lost on upgrade, while the diary and comment tables keep their
		// current layout and data.
		db.execSQL("DROP TABLE IF EXISTS " + PHOTO_TABLE_NAME);
		createTable(db, PHOTO_TABLE_NAME, PHOTO_TABLE);
	}
	
	// columms_def holds alternating column names and types
	public static void createTable(SQLiteDatabase db, String tablename,
			String[] columms_def) {
		String createStr = "CREATE TABLE " + 
				tablename + "(_id INTEGER  PRIMARY KEY ,";
		// Steps by two over name/type pairs and stops before an unpaired trailing name; for
		// COMMENT_TABLE it yields "CREATE TABLE comment_wonder_tour_table(_id INTEGER  PRIMARY KEY
		// ,telnumber TEXT,date TEXT,location TEXT,content TEXT);".
		for (int i = 0; i < columms_def.length - 1; i+=2) {
			// A comma is added before every pair except the first, so the array needs at least one
			// pair to leave no empty item after the _id column.
			if (i!=0) {
				createStr += ",";
			}
			createStr += columms_def[i] + " " + columms_def[i+1]; 
		}
		createStr += ");";
		db.execSQL(createStr);
	}

}

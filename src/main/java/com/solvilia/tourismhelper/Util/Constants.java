/*
 * Holds the map SDK API key and the string keys that name tour fields: scenic spot, phone number,
 * location, date, diary, image name, comment and user name.
 */
package com.solvilia.tourismhelper.Util;

public class Constants {
    public static final String BAIDU_MAP_API_KEY = "YOUR_BAIDU_MAP_API_KEY";
    
    public static final String TOUR_SCENIC = "scenic";
    public static final String TOUR_TEL_NUMBER = "telnumber";
    public static final String TOUR_LOCATION = "location";
    public static final String TOUR_DATE = "date";
    public static final String TOUR_DIARY = "diary";
    public static final String TOUT_IMG_NAME = "imagename";
    public static final String TOUR_COMMENT = "comment";
    public static final String TOUR_USER_NAME = "username";
}

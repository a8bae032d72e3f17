/*
 * Pulls display data out of server replies. Two methods cut text out of the raw string by
 * position, and the other two parse it as JSON into Comment objects or picture URLs. When a
 * position check or the JSON fails, they return an empty string or the entries gathered so far.
 */
package com.solvilia.tourismhelper.Util;

import android.util.Log;

import com.solvilia.tourismhelper.model.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringParser {
    public static String getScenicdataFromJson(String content) {
        int scenicpos = content.indexOf("scenicdata"); 
        int selectpicpos = content.lastIndexOf("scenicpic");
        
        // Skips the 3 characters after "scenicdata" and the 3 before the last "scenicpic", e.g.
        // {"scenicdata":"a/enterb","scenicpic"} yields a/enterb. A reply without both keys in
        // that order has no text to show.
        if (scenicpos < 0 || selectpicpos - 3 < scenicpos + "scenicdata".length() + 3) {
            return "";
        }
        String use = content.substring(scenicpos + "scenicdata".length() + 3, selectpicpos - 3); 
        
        // Each "/enter" marker becomes a line break, and a newline follows every piece, so
        // "a/enterb" gives "a\nb\n".
        String[] scenicdatas = use.split("/enter");
        
        StringBuilder builder = new StringBuilder();
            
        for (int i = 0; i < scenicdatas.length; i++) {
            builder.append(scenicdatas[i]);
            builder.append("\n");
        }
        
        return builder.toString();
    }
    
	public static String getPicUrlFromJson(String content) {
	    int pos = content.indexOf("http://");
	    // A reply without a link, or too short to hold one, has no picture.
	    if (pos < 0 || (content.length()-1) - 3 < pos) {
	        return "";
	    }
		return content.substring(pos, (content.length()-1) - 3);
	}
	
	public static ArrayList<Comment> getInfoFromJson(String content) {
		ArrayList<Comment> commentlist = new ArrayList<Comment>();
		JSONObject newjobj;
		JSONArray jsonmember;
		JSONObject tmp;
		Comment comment;
		try {
			newjobj = new JSONObject(content);
			jsonmember = newjobj.getJSONArray("allcomment");
			for(int i = 0; i<jsonmember.length(); i++){
				comment = new Comment();
				tmp = (JSONObject) jsonmember.get(i);
				// getString throws when an entry lacks comment, date or username, and the catch
				// then returns the comments added before that entry.
				comment.setContent(tmp.getString("comment"));
				comment.setDate(tmp.getString("date"));
				comment.setUsername(tmp.getString("username"));
				commentlist.add(comment);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commentlist;
	}
	
	public static ArrayList<String> getPicFromJson(String content) {
	    ArrayList<String> pics = new ArrayList<String>();
	    JSONObject   jObj; 
	    JSONArray jsonmember;
	    String    picurl;
	    try {
	        jObj = new JSONObject(content);
	        jsonmember = jObj.getJSONArray("selectpic");
	        for (int i = 0; i < jsonmember.length(); ++i) {
	            picurl = jsonmember.getString(i);
	            Log.e("picurl",picurl);
	            // Empty strings are skipped, so the list can be shorter than the selectpic array.
	            // On a JSONException the URLs collected so far are returned.
	            if (!picurl.equals("")) {
	                pics.add(picurl); 
	            }
	        }
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    return pics;
	}
}

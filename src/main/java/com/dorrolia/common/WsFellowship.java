/*
 * Parses the fellowship wall, comment-post, news and fellowship-detail replies, each nested under
 * cma. The wall, news and detail parsers take a Context, load the application's DBHelper into the
 * shared fields and pass parsed entries to the helper. The wall and news parsers return the list
 * the helper reads back, while the detail parser returns the model it built and writes one row as
 * a side effect. News entries with an app_logo URL have that image downloaded into an app-specific
 * folder before insertion. The comment-post parser only copies the reply's status and message into
 * a model.
 */
package com.dorrolia.common;

import android.content.Context;
import android.util.Log;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.FellowshipModel;
import com.dorrolia.model.NewsListModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Separate class to parse the response of various calls of Fellowship.
 *
 *
 */
public class WsFellowship {
	/**
	 * Reassigned from the Context by each Context-taking method, together with dbHelper;
	 * postComment uses neither.
	 */
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;

	/**
	 * Method for parsing the response of Fellowship list. 
	 */
	public ArrayList<FellowshipModel> getFellowShipData(String jsonString,Context context) {

		
		ArrayList<FellowshipModel> felloshipDataList = new ArrayList<FellowshipModel>();
		
		application = (FlockcareMobileApplication) context.getApplicationContext();
		dbHelper = application.getDbHelper();
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
			// "cma" from json
			JSONObject result = cma.getJSONObject("result");
			JSONObject jsRecent = result.getJSONObject("data");
			JSONArray jsActivity = jsRecent.getJSONArray("Fellowshipwall");
			// getJSONArray throws rather than returning null, so only the length matters: an empty
			// wall returns an empty list without calling deleteFellowshipData.
			if (jsActivity != null && jsActivity.length() > 0) 
			{
				dbHelper.deleteFellowshipData();
				for (int i = 0; i < jsActivity.length(); i++ ) 
				{
					// optString turns missing keys into "", so incomplete entries are still
					// inserted; the argument order must match insertFellowshipListData.
					dbHelper.insertFellowshipListData(
							jsActivity.getJSONObject(i).optString("RefID").trim(), 
							jsActivity.getJSONObject(i).optString("UserName").trim(), 
							jsActivity.getJSONObject(i).optString("Comment").trim(), 
							jsActivity.getJSONObject(i).optString("TypeID").trim(), 
							jsActivity.getJSONObject(i).optString("Date").trim(), 
							jsActivity.getJSONObject(i).optString("showDate").trim(), 
							jsActivity.getJSONObject(i).optString("NoOfLikes").trim(), 
							jsActivity.getJSONObject(i).optString("NoOfComments").trim());
				}
				felloshipDataList = dbHelper.getFellowshipDataList();
			}
			return felloshipDataList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return felloshipDataList;

	}

	/**
	 * Method for parsing the response of comment post
	 */
	public ArrayList<FellowshipModel> postComment(String jsonString) {
		ArrayList<FellowshipModel> statusList = new ArrayList<FellowshipModel>();
		
		// setSystem_status receives the reply's service_status value. If either key is missing,
		// the model is never added and the list comes back empty.
		FellowshipModel statusModel = new FellowshipModel();
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
															// "cma" from json
			
			statusModel.setSystem_status(cma.getString("service_status"));
			
			statusModel.setDb_message(cma.getString("db_message"));
			
			statusList.add(statusModel);
		} catch (JSONException e) {
			Log.e("JSON", "There was an error parsing the JSON", e);
		}
		return statusList;

	}

	/**
	 * Method for parsing the response of News data
	 */
	public ArrayList<NewsListModel> getNewsList(String jsonString,Context context) {
		ArrayList<NewsListModel> newsList = new ArrayList<NewsListModel>();
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		String newsImageName = "";
		File newsImageFolder = context.getExternalFilesDir(
				context
				.getString(R.string.app_name)
				+ File.separator
				+ "Images"
				+ File.separator
				+ "News");
		// A null folder from getExternalFilesDir is allowed here and is passed on to
		// Util.downloadImage as a null path.
		String newsImageFolderPath = newsImageFolder != null ? newsImageFolder.toString() : null;
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
														// "cma" from json in
														// new variable cma
			JSONObject result = cma.getJSONObject("result"); // extracting value
																// of "result" from
																// cma in new
																// variable result
			JSONObject jsRssFeed = result.getJSONObject("data");
			JSONArray rssFeed = jsRssFeed.getJSONArray("RssFeed");
			if (rssFeed != null && rssFeed.length() > 0) 
			{
				// Runs only when RssFeed has entries, so an empty feed keeps the stored news.
				dbHelper.deleteNewsListData();
				for (int i = 0; i < rssFeed.length(); i++) 
				{
					if (rssFeed.getJSONObject(i).optString("app_logo").toString().trim() != null
					&& !rssFeed.getJSONObject(i).optString("app_logo").toString().trim().equals("")) 
					{
						newsImageName = Util.downloadImage(context,rssFeed.getJSONObject(i).optString("app_logo").toString().trim(),newsImageFolderPath);
					}
					// The reply's ImageUrl and ImageName are stored as given, separately from the
					// name returned by the app_logo download.
					dbHelper.insertNewsListData(
							rssFeed.getJSONObject(i).optString("Link").toString().trim(),
							rssFeed.getJSONObject(i).optString("ImageUrl").toString().trim(),
							rssFeed.getJSONObject(i).optString("ImageName").toString().trim(),
							rssFeed.getJSONObject(i).optString("TypeID").toString().trim(),
							rssFeed.getJSONObject(i).optString("Title").toString().trim(),
							rssFeed.getJSONObject(i).optString("Description").toString().trim(),
							newsImageName);
				}
				newsList = dbHelper.getNewsDataList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newsList;

	}
	
	
	/**
	 * Method for parsing the response Fellowship Detail
	 * */
	public ArrayList<FellowshipModel> getFellowshipDetail(String jsonString,Context context ,String refId) {

		ArrayList<FellowshipModel> fellowshipDetail = new ArrayList<FellowshipModel>();
		application = (FlockcareMobileApplication) context.getApplicationContext();
		dbHelper = application.getDbHelper();
		
		
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject cma = json.getJSONObject("cma"); // extracting value of
			// "cma" from json 
			JSONObject result = cma.getJSONObject("result"); 
			JSONObject jsResult = result.getJSONObject("data");
			// getJSONObject never returns null, so this only tests for keys; an empty
			// FellowshipDetail returns an empty list with no database change.
			JSONObject jsShare = jsResult.getJSONObject("FellowshipDetail");
		
			if (jsShare != null && jsShare.length() > 0) 
			{
				// CommentList is required: a missing array throws before any model or database
				// change.
				JSONArray jsActivity = jsShare.getJSONArray("CommentList"); 
		
				FellowshipModel fellowshipDetailObj = new FellowshipModel();
				// UserName and Comment may be absent, and then their setters are not called,
				// whereas Date and NoOfLikes use getString and must be present.
				if(jsShare.opt("UserName") != null)
				{
					fellowshipDetailObj.setDetailUserName(jsShare.getString("UserName"));
				}
				
				fellowshipDetailObj.setDetailDate(jsShare.getString("Date"));
				
				fellowshipDetailObj.setDetailNoofLike(jsShare.getString("NoOfLikes"));
				
				if(jsShare.opt("Comment") != null)
				{
					fellowshipDetailObj.setDetailUserComment(jsShare.getString("Comment"));
				}
				
				
				// The three arrays are index-aligned per CommentList item; an empty list gives
				// empty arrays.
				String[] comment = new String[jsActivity.length()];
				
				String[] username = new String[jsActivity.length()];
				
				String[] date = new String[jsActivity.length()];
				
				
				for (int i = 0; i < jsActivity.length(); i++) 
				{

					comment[i] = jsActivity.getJSONObject(i).getString("Comment");

					username[i] = jsActivity.getJSONObject(i).getString("UserName");
					
					date[i] = jsActivity.getJSONObject(i).getString("Date");
					
				}
				
				fellowshipDetailObj.setDetailCommentList(comment);
				
				fellowshipDetailObj.setDetailUserNameList(username);
				
				fellowshipDetailObj.setDetailDateList(date);
				
				fellowshipDetail.add(fellowshipDetailObj);
				
				// The stored detail is replaced only once the reply has parsed, so a missing key
				// above keeps it. refId must parse as an integer; a bad value throws
				// NumberFormatException, which this catch does not handle.
				dbHelper.deleteSelectedFellowshipDetailData(Integer.parseInt(refId));
				// Stored via optString, so an absent UserName or Comment is written as "";
				// NoOfLikes is the one value not trimmed.
				dbHelper.insertFellowshipDetailData(
						jsShare.optString("Comment").toString().trim(), 
						jsShare.optString("UserName").toString().trim(), 
						jsShare.optString("Date").toString().trim(), 
						refId, 
						jsShare.optString("NoOfLikes"), 
						jsShare.optString("NoOfComments").toString().trim());
			}
			// The returned list holds the model built from the reply, not a read-back from the
			// helper.
			return fellowshipDetail;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fellowshipDetail;

	}

}

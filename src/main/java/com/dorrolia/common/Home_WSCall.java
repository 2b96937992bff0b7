package com.dorrolia.common;

import android.content.Context;
import android.graphics.Color;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.C2DMBaseServiceModel;
import com.dorrolia.model.ColorCodeModel;
import com.dorrolia.model.FbTwitterKeyModel;
import com.dorrolia.model.FeatureList;
import com.dorrolia.model.GetTypesModel;
import com.dorrolia.model.HomeGetSet;
import com.dorrolia.model.HomeSettingsModel;
import com.dorrolia.xmlparsing.Parsing;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_WSCall {

	/**
	 * Call XMl Parser
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList<HomeGetSet> parseHomeXml(Context context) {

		Parsing ps = new Parsing();
		return ps.parse(context);
	}

	/**
	 * Prepare the String list from ArrayList
	 * 
	 * @param cntext
	 *            : Application Context
	 * @param list
	 *            : List of Arraylist Obj
	 * @return
	 */
	public static ArrayList<String> convertToStringList(Context cntext,
			ArrayList<FeatureList> list) {

		ArrayList<String> androidMenuList = new ArrayList<String>();

		// Titles equal to "About Us" are dropped and the rest have all spaces removed, so "Prayer
		// Wall" becomes "PrayerWall".
		for (int i = 0; i < list.size(); i++) {
			if (!list.get(i).getFeatureTitle().equals("About Us")) {
				androidMenuList.add(list.get(i).getFeatureTitle().trim()
						.replace(" ", ""));
			}
		}

		/* add home as the first option & 'More' as the 5th option */
		androidMenuList.add(0, "Home");
		// The check uses the input size, not the filtered size, so an "About Us" entry still
		// counts toward the more-than-five rule. With five features plus "About Us", the result is
		// Home, the five features and then "More" at index 4.
		if (list.size() > 5) {
			/*
			 * if list size is greater than 5 we assign More as the 5th option
			 */
			androidMenuList.add(4, "More");

		}

		return androidMenuList;

	}

	/**
	 * Prepare the feature title list from ArrayList
	 * 
	 * @param cntext
	 * @param list
	 * @return
	 */
	public static ArrayList<String> convertToStringFeatureTitleList(
			Context cntext, ArrayList<FeatureList> list) {

		ArrayList<String> featureTitle = new ArrayList<String>();

		// This list must stay index-aligned with convertToStringList. Both drop "About Us",
		// prepend "Home" and insert "More" under the same size rule.
		for (int i = 0; i < list.size(); i++) {
			// Unlike convertToStringList, this compares the trimmed getFeature value rather than
			// the title. Spaces inside the value are kept.
			if (!list.get(i).getFeature().toString().trim()
					.equals("About Us")) {
				featureTitle.add(list.get(i).getFeature().trim());
			}
		}

		/* add home as the first option & 'More' as the 5th option */
		featureTitle.add(0, "Home");
		if (list.size() > 5) {
			/*
			 * if list size is greater than 5 we assign More as the 5th option
			 */
			featureTitle.add(4, "More");

		}

		return featureTitle;

	}

	public static ArrayList<Integer> convertToColorList(Context cntext,
			ArrayList<ColorCodeModel> list) {

		ArrayList<Integer> androidMenuList = new ArrayList<Integer>();

		// Each colour string must be "r,g,b" with at least three comma-separated integers. "12,
		// 34,56" fails, because only the whole string is trimmed and " 34" is not parsed by
		// parseInt.
		for (int i = 0; i < list.size(); i++) {
			androidMenuList.add(Color.rgb(Integer.parseInt(list.get(i)
					.getColors().trim().split(",")[0]), Integer.parseInt(list
					.get(i).getColors().trim().split(",")[1]), Integer
					.parseInt(list.get(i).getColors().trim().split(",")[2])));
		}
		return androidMenuList;

	}

	/**
	 * Finds the tab position of the given title; with more than 5 features,
	 * positions past the 'More' slot map to 4
	 * 
	 * @param cntext
	 * @param buttonTitle
	 * @return
	 */
	public static int chekRenderPosition(Context cntext, String buttonTitle) {

		int renderingPosition = 0;

		// Matching ignores case. With more than five entries, the first match returns at once, and
		// any index past 4 collapses onto the "More" slot at 4.
		for (int i = 0; i < Util.featureLists.size(); i++) {

			if (Util.featureLists.size() > 5) {

				if (buttonTitle.equalsIgnoreCase(Util.featureLists.get(i))) {
					renderingPosition = i;

					if (renderingPosition > 4) {
						renderingPosition = 4;
					}

					return renderingPosition;
				}
			} else {

				// With five or fewer entries, the loop keeps going, so the last matching index
				// wins. If nothing matches, the result is 0, the same as the first tab.
				if (buttonTitle.equalsIgnoreCase(Util.featureLists.get(i))) {
					renderingPosition = i;

				}
			}

		}

		return renderingPosition;
	}

	/**
	 * Method to store Home setting and Display it in the local database
	 * @param context - Context
	 * @param getSetData  - JSON Object String
	 * @return  - ArrayList<HomeSettingsModel> dataList
	 */
	public static ArrayList<HomeSettingsModel> getSettings(Context context,
			String getSetData) {
		ArrayList<HomeSettingsModel> dataList = new ArrayList<HomeSettingsModel>();
		FlockcareMobileApplication application = (FlockcareMobileApplication) context
				.getApplicationContext();
		DBHelper dbHelper = application.getDbHelper();
		
		
		
		String localImagePath = "";
		String localAboutImage = "";
		String about_content = "";
		
		/*File Path*/
        String folderPath = context.getExternalFilesDir(context.getString(R.string.app_name)+File.separator+"Images"+File.separator+"HomeAboutUs").toString();
		try {
			JSONObject jsonobject = new JSONObject(getSetData);

			JSONObject jsCma = jsonobject.getJSONObject("cma");

			JSONObject jsResult = jsCma.getJSONObject("result");

			JSONObject jsData = jsResult.getJSONObject("data");

			// Stored home data is replaced only when the response has a non-empty data object.
			// Either way, the method returns whatever is in the database.
			if (jsData != null && jsData.length() > 0) {

				// The old row is deleted before any image download, so a failure between here and
				// the insert leaves the table empty.
				dbHelper.deleteHomeData();
				
				// optString returns "" for a missing key, so only the empty check excludes
				// anything. An empty URL keeps the local path as "".
				if (jsData.optString("BackImageURL").toString()
						.trim() != null
						&& !jsData.optString("BackImageURL").toString()
								.trim().equals("")) {
					localImagePath = Util.downloadImage(context,jsData.optString("BackImageURL").toString()
							.trim(),folderPath);
				}
				// optJSONObject gives null when "AboutUs" is absent, so the row is stored with no
				// about image or text.
				JSONObject jsAboutUs = jsData.optJSONObject("AboutUs");
				
				if(jsAboutUs!=null){
				
					if (jsAboutUs.optString("about_image").toString()
							.trim() != null
							&& !jsAboutUs.optString("about_image").toString()
									.trim().equals("")) {
						localAboutImage = Util.downloadImage(context,jsAboutUs.optString("about_image").toString()
								.trim(),folderPath);
					}
					about_content = jsAboutUs.optString("about_content").toString()
							.trim();
				}
			
				
				dbHelper.insertHomeAndAboutUsData(localImagePath, localAboutImage, about_content);

			}
			// On a JSONException before this line, an empty list is returned rather than the
			// stored rows.
			dataList =dbHelper.getHomeAboutData();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataList;

	}
	/**
	 * Method to Store and Display the Types List in side the DB
	 * @param context - Context
	 * @param getSetData - JSON Object String
	 * @return - ArrayList<GetTypesModel> dataList
	 */
	public static ArrayList<GetTypesModel> getTypes(Context context,
			String getSetData) {
		ArrayList<GetTypesModel> dataList = new ArrayList<GetTypesModel>();
		FlockcareMobileApplication application = (FlockcareMobileApplication) context
				.getApplicationContext();
		DBHelper dbHelper = application.getDbHelper();
		try {
			JSONObject jsonobject = new JSONObject(getSetData);

			JSONObject jsCma = jsonobject.getJSONObject("cma");

			JSONObject jsResult = jsCma.getJSONObject("result");

			JSONArray jsData = jsResult.getJSONArray("data");

			// Stored types are replaced and reread only for a non-empty array. An empty array
			// leaves the database untouched and returns an empty list.
			if (jsData != null && jsData.length() > 0) {

				dbHelper.deleteTypeData();
				
				for (int i = 0; i < jsData.length(); i++) {
					// Entries without "data_status" are stored with null. Otherwise the trimmed
					// status is stored.
					if(!jsData.getJSONObject(i).has("data_status")){
						
						dbHelper.insertTypesData(jsData.getJSONObject(i)
								.optString("TypeID").trim(),
								jsData.getJSONObject(i).optString("TypeName"), null);
					}else{
					dbHelper.insertTypesData(jsData.getJSONObject(i)
							.optString("TypeID").trim(),
							jsData.getJSONObject(i).optString("TypeName"), jsData.getJSONObject(i).optString("data_status").toString().trim());
					}
				}
				dataList = dbHelper.getTypesDataList();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataList;

	}
	
	public static String getStoreList(Context context,
			String data) {
		String dataList = "";
		try {
			JSONObject jsonobject = new JSONObject(data);
			JSONObject jsCma = jsonobject.getJSONObject("cma");
			JSONObject jsResult = jsCma.getJSONObject("result");
			if (jsResult != null) {
				// Returns the raw "data" value as text. It stays "" if any key in the path is
				// missing.
				dataList = jsResult.getString("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dataList;

	}
	
	public static ArrayList<FbTwitterKeyModel> getSocialKey(Context context,
			String getSetData) {
		ArrayList<FbTwitterKeyModel> socialKey = new ArrayList<FbTwitterKeyModel>();
		try {
			JSONObject jsonobject = new JSONObject(getSetData);

			JSONObject jsCma = jsonobject.getJSONObject("cma");

			JSONObject jsResult = jsCma.getJSONObject("result");

			JSONArray jsData = jsResult.getJSONArray("data");

				// Every entry must carry all four key fields. A missing one throws, so the keys
				// collected so far are returned without the rest.
				for (int i = 0; i < jsData.length(); i++) {
					FbTwitterKeyModel fkey =new FbTwitterKeyModel();
					fkey.setFbApiKey(jsData.getJSONObject(i).getString("FB_API_ID").toString().trim());
					fkey.setFbSecretKey(jsData.getJSONObject(i).getString("FB_SECRET_KEY").toString().trim());
					fkey.setTwitterConsumerKey(jsData.getJSONObject(i).getString("TWT_CONSUMER_KEY").toString().trim());
					fkey.setTwitterSecretKey(jsData.getJSONObject(i).getString("TWT_SECRET_KEY").toString().trim());
					socialKey.add(fkey);
				}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return socialKey;

	}
	
	/**
	 * 
	 * This method will handle parsing for the Push Notification details
	 * 
	 * @param getSetData
	 * @return
	 */
	public static ArrayList<C2DMBaseServiceModel> getPushNotificationEmail(Context context,String getSetData){
		
		ArrayList<C2DMBaseServiceModel> c2dList = new ArrayList<C2DMBaseServiceModel>();
		try {
			
			JSONObject jsonobject = new JSONObject(getSetData);

			JSONObject jsCma = jsonobject.getJSONObject("cma");

			JSONObject jsResult = jsCma.getJSONObject("result");

			JSONArray jsData = jsResult.getJSONArray("data");

			if(jsData.length() > 0){
				for (int i = 0; i < jsData.length(); i++) {
					C2DMBaseServiceModel c2dmob =new C2DMBaseServiceModel();
					// Each entry needs both "AndroidID" and "AndroidPass". Any missing field stops
					// parsing, and only the earlier entries are kept.
					c2dmob.setSenderId(jsData.getJSONObject(i).getString("AndroidID").toString().trim());
					c2dmob.setProjectKey(jsData.getJSONObject(i).getString("AndroidPass").toString().trim());
					c2dList.add(c2dmob);
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return c2dList;
	}


}

/*
 * Replaces the stored recent-activity rows with the GetRecentActivity array from cma.result.data.
 * It returns the list read back from the database, so the caller sees what was stored rather than
 * the raw JSON.
 */
package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.db.DBHelper;
import com.dorrolia.model.RecentActivityModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is to parse the JSON data for Recent Activity
 * Web-Service & store into database.
 *
 */
public class WsRecentActivity {

    private DBHelper dbHelper;

    private FlockcareMobileApplication application;

    public ArrayList<RecentActivityModel> recentActParse(String jsonString, Context context) {
        ArrayList<RecentActivityModel> recentDataList = new ArrayList<>();
        application = (FlockcareMobileApplication) context.getApplicationContext();
        dbHelper = application.getDbHelper();

        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
            JSONObject cma = json.getJSONObject("cma");
            JSONObject result = cma.getJSONObject("result");
            JSONObject data = result.getJSONObject("data");


            // Rows are cleared only when data has at least one key. With an empty data object the
            // old rows stay, but an empty list is returned, not the stored one.
            if (data != null && data.length() > 0) {
                dbHelper.deleteRecentActivityData();
                JSONArray jsActivity = data.getJSONArray("GetRecentActivity");
                for (int i = 0; i < jsActivity.length(); i++) {
                    dbHelper.insertRecentActivityData(
                            jsActivity.getJSONObject(i).optString("UserName"),
                            jsActivity.getJSONObject(i).optString("Date"),
                            jsActivity.getJSONObject(i).optString("Comment"),
                            jsActivity.getJSONObject(i).optString("sDate"));
                }
                recentDataList = dbHelper.getRecentDataList();
            }
        } catch (Exception e) {
            // Any Exception is caught here, not just JSONException, so a failure in parsing or in
            // a helper call returns the empty list. Rows inserted before the failure remain.
            e.printStackTrace();
        }
        return recentDataList;
    }
}

/*
 * Reads the status and database message from the cma object of a like or comment-post response
 * into a single ModelPostData.
 */
package com.dorrolia.common;

import android.util.Log;

import com.dorrolia.model.ModelPostData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class Is For Add Like And Post Comment Web-Service.
 *
 */
public class WsPostData {

    public ArrayList<ModelPostData>wsAddCommentAndLike(String jsonstring) {
        ArrayList<ModelPostData> cl=new ArrayList<>();
        ModelPostData clObject=new ModelPostData();
        try {
            JSONObject cma=new JSONObject(jsonstring).getJSONObject("cma");
            clObject.setService_status(cma.getString("service_status"));
            clObject.setDb_message(cma.getString("db_message"));
            // The model is added only after both keys parse, so a malformed response yields an
            // empty list rather than a half-filled entry.
            cl.add(clObject);
        } catch (JSONException e) {
            Log.e("JSON", "There was an error parsing the JSON", e);
        }
        return cl;
    }
}

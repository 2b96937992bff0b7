/*
 * Turns a live-video JSON response into one model with two special-service events, five regular
 * service day and time slots, a logo URL and a video URL. Every key is read with getString, so a
 * response lacking data, or lacking any of these keys, ends in the catch block and yields an empty
 * list. Otherwise the list holds exactly one model. Nothing is written to storage.
 */
package com.dorrolia.common;

import android.util.Log;

import com.dorrolia.model.LiveVideoActivityModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WsLiveVideo {
	
	
	public ArrayList<LiveVideoActivityModel> WsLiveVideoJson(String json){
	    ArrayList<LiveVideoActivityModel> videoLiveArray = new ArrayList<LiveVideoActivityModel>();
	    // Two slots cover the One and Two special services and five cover the ServiceDay and
	    // ServiceTime pairs One through Five. The indices below must stay within these sizes.
	    String[] video_eventName=new String[2];
	    String[] video_eventDate=new String[2];
	    String[] video_eventTime=new String[2];
	    String[] video_date=new String[5];
	    String[] video_time=new String[5];
	    try {
	    	    JSONObject root =new JSONObject(json);
	            JSONObject cma=root.getJSONObject("cma");
	            JSONObject result=cma.getJSONObject("result");
	            JSONObject liveVideodata =result.getJSONObject("data");
		             video_eventName[0]=liveVideodata.getString("SpecialServiceOneEventName").toString().trim();
		             video_eventDate[0]=liveVideodata.getString("SpecialServiceOneDay").toString().trim();
		             video_eventTime[0]=liveVideodata.getString("SpecialServiceOneTime").toString().trim();
		             video_eventName[1]=liveVideodata.getString("SpecialServiceTwoEventName").toString().trim();
		             video_eventDate[1]=liveVideodata.getString("SpecialServiceTwoDay").toString().trim();
		             video_eventTime[1]=liveVideodata.getString("SpecialServiceTwoTime").toString().trim();
		                
		             video_date[0]=liveVideodata.getString("ServiceDayOne").toString().trim();
		             video_time[0]=liveVideodata.getString("ServiceTimeOne").toString().trim();
		             video_date[1]=liveVideodata.getString("ServiceDayTwo").toString().trim();
		             video_time[1]=liveVideodata.getString("ServiceTimeTwo").toString().trim();
		             video_date[2]=liveVideodata.getString("ServiceDayThree").toString().trim();
		             video_time[2]=liveVideodata.getString("ServiceTimeThree").toString().trim();
		             video_date[3]=liveVideodata.getString("ServiceDayFour").toString().trim();
		             video_time[3]=liveVideodata.getString("ServiceTimeFour").toString().trim();
		             video_date[4]=liveVideodata.getString("ServiceDayFive").toString().trim();
		             video_time[4]=liveVideodata.getString("ServiceTimeFive").toString().trim();
	                	
	                LiveVideoActivityModel liveVideoAc=new LiveVideoActivityModel();
	                liveVideoAc.setDate(video_date);
	                liveVideoAc.setTime(video_time);
	                liveVideoAc.setEventName(video_eventName);
	                liveVideoAc.setEventDate(video_eventDate);
	                liveVideoAc.setEventTime(video_eventTime);
	                // Both LogoURL and VideoURL are required here, so a missing VideoURL drops the
	                // whole result instead of leaving the URL empty.
	                liveVideoAc.setImgUrl(liveVideodata.getString("LogoURL").toString().trim());
	                liveVideoAc.setLivevideoUrl(liveVideodata.getString("VideoURL").toString().trim());
	                videoLiveArray.add(liveVideoAc);

				} catch (JSONException e) {
					// The error is logged under the "JSON" tag with its stack trace, and the list
					// is still returned. It is empty in this case, because the add is the last
					// step in the try block.
					Log.e("JSON", "There was an error parsing the JSON", e);
			    }
			    return videoLiveArray;
		}
	
	
	


}

/*
 * Turns a live-audio JSON response into a single model. The model holds two special-service
 * events, five regular service day and time slots, a logo URL, an audio stream URL and an RSS URL.
 * Nothing is stored. The result is a new list with one entry on success and none when parsing
 * fails.
 */
package com.dorrolia.common;

import com.dorrolia.model.LiveAudioActivityModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WsLiveAudio {

	public ArrayList<LiveAudioActivityModel> WsLiveAudioJson(String json){

		    ArrayList<LiveAudioActivityModel> audioLiveArray = new ArrayList<LiveAudioActivityModel>();
		    // The fixed sizes match the keys read below: two special services (One, Two) and five
		    // regular services (One through Five). Adding a slot means enlarging these arrays as
		    // well as reading its keys.
		    String[] audio_eventName=new String[2];
		    String[] audio_eventDate=new String[2];
		    String[] audio_eventTime=new String[2];
		    String[] audio_date=new String[5];
		    String[] audio_time=new String[5];
		    
		    try {
		    	
		    		JSONObject root =new JSONObject(json);
		            JSONObject cma=root.getJSONObject("cma");
		            JSONObject result=cma.getJSONObject("result");
		            JSONObject liveaudiodata =result.getJSONObject("data");
		            if(liveaudiodata!=null && !liveaudiodata.equals("")){
		                
		            	// getString throws when a key is missing, so any absent required field
		            	// aborts the whole parse and the returned list stays empty. The slots
		            	// already filled are local and are dropped with it.
		            	audio_eventName[0]=liveaudiodata.getString("SpecialServiceOneEventName").toString().trim();
		            	audio_eventDate[0]=liveaudiodata.getString("SpecialServiceOneDay").toString().trim();
		                audio_eventTime[0]=liveaudiodata.getString("SpecialServiceOneTime").toString().trim();
		                
		                audio_eventName[1]=liveaudiodata.getString("SpecialServiceTwoEventName").toString().trim();
		                audio_eventDate[1]=liveaudiodata.getString("SpecialServiceTwoDay").toString().trim();
		                audio_eventTime[1]=liveaudiodata.getString("SpecialServiceTwoTime").toString().trim();
		                
		                audio_date[0]=liveaudiodata.getString("ServiceDayOne").toString().trim();
		                audio_time[0]=liveaudiodata.getString("ServiceTimeOne").toString().trim();
		                audio_date[1]=liveaudiodata.getString("ServiceDayTwo").toString().trim();
		                audio_time[1]=liveaudiodata.getString("ServiceTimeTwo").toString().trim();
		                audio_date[2]=liveaudiodata.getString("ServiceDayThree").toString().trim();
		                audio_time[2]=liveaudiodata.getString("ServiceTimeThree").toString().trim();
		                audio_date[3]=liveaudiodata.getString("ServiceDayFour").toString().trim();
		                audio_time[3]=liveaudiodata.getString("ServiceTimeFour").toString().trim();
		                audio_date[4]=liveaudiodata.getString("ServiceDayFive").toString().trim();
		                audio_time[4]=liveaudiodata.getString("ServiceTimeFive").toString().trim();
	    	            LiveAudioActivityModel liveAudio=new LiveAudioActivityModel();
		                liveAudio.setDate(audio_date);
		                liveAudio.setTime(audio_time);
		                liveAudio.setEventName(audio_eventName);
		                liveAudio.setEventDate(audio_eventDate);
		                liveAudio.setEventTime(audio_eventTime);
		                // LogoURL is required, while AudioURL and Rss go through optString and
		                // fall back to an empty string, so a response without a stream or feed
		                // still yields a model.
		                liveAudio.setImgUrl(liveaudiodata.getString("LogoURL").toString().trim());
		                liveAudio.setLiveAudioUrl(liveaudiodata.optString("AudioURL").toString().trim());
		                liveAudio.setRssUrl(liveaudiodata.optString("Rss").toString().trim());
		                audioLiveArray.add(liveAudio);
		            }
		    } catch (JSONException e) {
		            e.printStackTrace();
		    }
		    return audioLiveArray;
	}

}

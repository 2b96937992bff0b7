/*
 * Parses a login response into one LoginModel. The model always carries the database message and
 * service status, and it adds status, token and user ID only when service_status is "success".
 */
package com.dorrolia.common;

import com.dorrolia.model.LoginModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WsLogin {

	/**
	 * Each call appends to this one instance field, so a second call on the same object returns
	 * two models.
	 */
	private ArrayList<LoginModel> loginArrayList = new ArrayList<LoginModel>();

	public ArrayList<LoginModel> WsLoginResponse(String jsonstring)
	{
		LoginModel lg= new LoginModel();
	
		try {
				JSONObject json=new JSONObject(jsonstring.toString());
				JSONObject cma=json.getJSONObject("cma");
				lg.setDb_message(cma.getString("db_message"));
			    lg.setServiceStatus(cma.getString("service_status"));					
				
				// The result object is read before the status check, so it must be present even
				// for a failed login, or nothing is added.
				JSONObject jsonResult = cma.getJSONObject("result");
				
				if(cma.getString("service_status").equals("success")){
					JSONObject data = jsonResult.getJSONObject("data");
					 lg.setStatus(data.getString("Status"));					
					 lg.setToken(data.getString("Token"));
					 lg.setUserId(data.getString("uid"));
					}
				
					loginArrayList.add(lg);	
					
				
		} catch (JSONException e) {
					e.printStackTrace();
		}
		
		return loginArrayList;
	}
	
	}

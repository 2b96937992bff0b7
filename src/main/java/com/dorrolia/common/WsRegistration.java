package com.dorrolia.common;

import android.util.Log;

import com.dorrolia.model.LoginModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is to parse The Data From Server For Registration Web-Service.
 *
 */
public class WsRegistration {

    /**
     * This is an instance field, so reusing one WsRegistration object appends a new entry on every
     * call.
     */
    private ArrayList<LoginModel> login = new ArrayList<>();

    /**
     * This method is used to parse the JSON data for registration Web-Service
     *
     * @param jsonstring
     * @return ArrayList<LoginModel>
     */
    public ArrayList<LoginModel> WsRegistrationResponse(String jsonstring) {
        JSONObject jsonResult;
        JSONObject jsData;
        LoginModel loginObj = new LoginModel();
        try {
            JSONObject cma=new JSONObject(jsonstring.toString()).getJSONObject("cma");
            loginObj.setDb_message(cma.getString("db_message"));
            loginObj.setServiceStatus(cma.getString("service_status"));
            jsonResult=cma.getJSONObject("result");
            // Token, uid and Status are read only on success; on failure the model carries just
            // the message and status.
            if(cma.getString("service_status").equals("success")) {
                jsData=jsonResult.getJSONObject("data");
                loginObj.setStatus(jsData.getString("Status"));
                loginObj.setToken(jsData.getString("Token"));
                loginObj.setUserId(jsData.getString("uid"));
            }
            login.add(loginObj);
        } catch (JSONException e) {

            Log.e("JSON", "There was an error parsing the JSON", e);
        }

        return login;
    }
}

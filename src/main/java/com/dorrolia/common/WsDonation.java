/*
 * Turns a donation response (cma.result.data) into a list holding at most one DonationModel. It
 * copies the title, message, payment links and category names. It then picks the first non-empty
 * email and phone number in a fixed order and builds a comma-joined address. Any JSONException,
 * for example a missing "Title" or "DonationCategory", leaves the list empty.
 */
package com.dorrolia.common;

import com.dorrolia.model.DonationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsDonation {

	/**
	 * Collects address parts through setAddress. It is never reset, so a second call on one
	 * instance appends to the first call's address.
	 */
	private String addressLine = "";

	public ArrayList<DonationModel> getDonationData(String jsonstring) {
		ArrayList<DonationModel> donationList = new ArrayList<DonationModel>();
		try {
			JSONObject json = new JSONObject(jsonstring);

			JSONObject jsData = json.getJSONObject("cma").getJSONObject(
					"result").getJSONObject("data");
			// An empty data object yields an empty list instead of a model.
			if (jsData != null && jsData.length() > 0) {

				JSONArray jsDonationCat = jsData
						.getJSONArray("DonationCategory");

				DonationModel dontationObj = new DonationModel();
				dontationObj.setTitle(jsData.getString("Title"));
				dontationObj.setMessage(jsData.getString("Message"));
				dontationObj.setPaypalLink(jsData.getString("PaypalLink"));
				dontationObj.setOtherLink(jsData.getString("OtherLink"));
				dontationObj.setGtPayLink(jsData.getString("gtpayLink"));

				// Holds only the "Name" of each category, in array order.
				String[] donationCat = new String[jsDonationCat.length()];

				for (int j = 0; j < jsDonationCat.length(); j++) {
					donationCat[j] = jsDonationCat.getJSONObject(j).getString(
							"Name");
				}
				dontationObj.setCategory(donationCat);
				dontationObj.setLastName(jsData.optString("LastName").toString().trim());
				dontationObj.setFirstName(jsData.optString("FirstName").toString().trim());
				dontationObj.setOrganizationName(jsData.optString("ChurchName").toString().trim());
				// The email comes from the personal address if present, else the work address,
				// else "EmailID"; if all are empty, setEmailId is not called.
				if(jsData.optString("EmailID_Personal")!=null && 
						!jsData.optString("EmailID_Personal").equalsIgnoreCase("")){
				dontationObj.setEmailId(jsData.optString("EmailID_Personal").toString().trim());
				}else if(jsData.optString("EmailID_Work")!=null &&
						!jsData.optString("EmailID_Work").equalsIgnoreCase("")){
					dontationObj.setEmailId(jsData.optString("EmailID_Work").toString().trim());
				}else if(jsData.optString("EmailID")!=null &&
						!jsData.optString("EmailID").equalsIgnoreCase("")){
					dontationObj.setEmailId(jsData.optString("EmailID").toString().trim());
				}
				
				// The phone number falls back only from personal to work. With neither present, no
				// phone number is set.
				if(jsData.optString("PhoneNo_Personal")!=null &&
						!jsData.optString("PhoneNo_Personal").equalsIgnoreCase("")){
					dontationObj.setPhoneNo(jsData.optString("PhoneNo_Personal").toString().trim());
				}
				else if(jsData.optString("PhoneNo_Work")!=null &&
						!jsData.optString("PhoneNo_Work").equalsIgnoreCase("")){
					dontationObj.setPhoneNo(jsData.optString("PhoneNo_Work").toString().trim());
				}
				
				// The empty test runs before trimming, so a value of spaces passes and appends an
				// empty part. For example, AddressLine "12 Main", CityID "5" and Zip "900" give
				// "12 Main,5,900".
				if(jsData.optString("AddressLine")!=null &&
						!jsData.optString("AddressLine").equalsIgnoreCase("")){
					setAddress(jsData.optString("AddressLine").toString().trim());
				}
				
				if(jsData.optString("CityID")!=null &&
						!jsData.optString("CityID").equalsIgnoreCase("")){
					setAddress(jsData.optString("CityID").toString().trim());
				}
				
				if(jsData.optString("StateID")!=null &&
						!jsData.optString("StateID").equalsIgnoreCase("")){
					setAddress(jsData.optString("StateID").toString().trim());
				}
				
				if(jsData.optString("CountryID")!=null &&
						!jsData.optString("CountryID").equalsIgnoreCase("")){
					setAddress(jsData.optString("CountryID").toString().trim());
				}
				
				if(jsData.optString("Zip")!=null &&
						!jsData.optString("Zip").equalsIgnoreCase("")){
					setAddress(jsData.optString("Zip").toString().trim());
				}
				dontationObj.setAddress(addressLine);
				donationList.add(dontationObj);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return donationList;

	}

	/**
	 * Adds a comma only when addressLine already holds text, so the first non-empty part has no
	 * comma before it.
	 */
	private void setAddress(String appendData) {
		if(addressLine!=null && !addressLine.equalsIgnoreCase(""))
			 addressLine = addressLine+","+appendData;
		 else
			 addressLine = appendData;	
	}
}

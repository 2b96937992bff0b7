/*
 * Shows donation details and a category picker, and opens the chosen payment page in DonationLink.
 * onCreate renders the tab layout and wires views before callDonationTask, which starts
 * DonationTask only when online and the stored "data_status" is not "Inactive". The task sends the
 * request built by setJsonUrl and, back on the UI thread, fills the spinner and text views from
 * the first returned record and stores its three links in fields. Those fields, the spinner
 * selection and the stored username and user id are what onClick reads when donate is pressed, so
 * before the task finishes the links are still empty and no page opens.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsDonation;
import com.dorrolia.model.DonationModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class Donation extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private TextView txtHeader, txtCat, tvDescriptionText, txtDesc, txtTitle,
			tvTitle, tvDesc, txtOrganization, txtOrganizationValue, txtPhoneNo,
			txtPhoneNoValue, txtEmailId, txtEmailIdValue, txtAddressValue;
	private Spinner spnCategory;
	private Button btnDonate, btnBack;
	private Util util;
	private SharedPreferences sharedPreferences;
	/**
	 * Start empty so the donate button opens no page until DonationTask has stored the links.
	 */
	private String paypalLink = "", otherlink = "", gtPayLink = "";
	private String username, userId, selectedCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabView.setCurrentView(R.layout.donation);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(
				Donation.this, "Donation")));
		initializeComponent();
		callDonationTask();
	}

	private void initializeComponent() {
		txtHeader = (TextView) findViewById(R.id.donation_Txt_Header);
		txtCat = (TextView) findViewById(R.id.donation_txt_cat);
		tvDescriptionText = (TextView) findViewById(R.id.donation_tv_description);
		txtDesc = (TextView) findViewById(R.id.donation_txt_desc);
		txtTitle = (TextView) findViewById(R.id.donation_txt_title);
		tvTitle = (TextView) findViewById(R.id.donation_tv_title);
		tvDesc = (TextView) findViewById(R.id.donation_tv_desc);
		txtOrganization = (TextView) findViewById(R.id.donation_txt_organization);
		txtOrganizationValue = (TextView) findViewById(R.id.donation_txt_organization_value);
		txtPhoneNo = (TextView) findViewById(R.id.donation_txt_phoneno);
		txtPhoneNoValue = (TextView) findViewById(R.id.donation_txt_phoneno_value);
		txtEmailId = (TextView) findViewById(R.id.donation_txt_emailid);
		txtEmailIdValue = (TextView) findViewById(R.id.donation_txt_emailid_value);
		txtAddressValue = (TextView) findViewById(R.id.donation_txt_address_value);
		spnCategory = (Spinner) findViewById(R.id.donation_spinner_cat);
		btnDonate = (Button) findViewById(R.id.donation_btn_donate);
		btnBack = (Button) findViewById(R.id.donation_Btn_back);

		txtCat.setTextColor(Util.colorList.get(0));
		tvDescriptionText.setTextColor(Util.colorList.get(0));
		txtDesc.setTextColor(Util.colorList.get(0));
		txtTitle.setTextColor(Util.colorList.get(0));
		txtEmailId.setTextColor(Util.colorList.get(0));
		txtOrganization.setTextColor(Util.colorList.get(0));
		txtPhoneNo.setTextColor(Util.colorList.get(0));
		tvTitle.setTextColor(Util.colorList.get(4));
		tvDesc.setTextColor(Util.colorList.get(4));
		txtAddressValue.setTextColor(Util.colorList.get(4));
		txtPhoneNoValue.setTextColor(Util.colorList.get(4));
		txtOrganizationValue.setTextColor(Util.colorList.get(4));
		txtEmailIdValue.setTextColor(Util.colorList.get(4));

		txtHeader.setText(Util.hashTitle.get("Donation"));

		util = new Util();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		btnDonate.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		spnCategory.setOnItemSelectedListener(this);

		// Read once when the screen is created; missing keys give empty strings.
		username = sharedPreferences.getString("username", "");
		userId = sharedPreferences.getString("userid", "");
	}

	private void callDonationTask() {
		if (Util.checkConnection(this)) {
			// Only an explicit "Inactive" status blocks the request; an absent key reads as empty.
			if(!sharedPreferences.getString("data_status", "").equals("Inactive"))
			{
				new DonationTask().execute();
			}
			else
				util.alertDialogBox(this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
		} else {
			util.alertDialogBox(this,
					getResources().getString(R.string.networkerror),
					R.string.Alert_string);
		}
	}

	private class DonationTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Starts empty so that a failed request or null response reaches the data error branch in
		 * onPostExecute.
		 */
		ArrayList<DonationModel> donationData = new ArrayList<DonationModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Donation.this, "",
					getApplicationContext().getResources().getString(
							R.string.wait), true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(Donation.this);
			WsDonation wsdonation = new WsDonation();
			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null) {
					donationData = wsdonation.getDonationData(response);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// The screen is filled from the first record alone.
			if (donationData.size() > 0) {

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						Donation.this, android.R.layout.simple_spinner_item,
						donationData.get(0).getCategory());
				spnCategory.setAdapter(adapter);
				spnCategory.setSelected(false);
				// A non-empty other link hides the title and description rows, though their texts
				// are still set below.
				if(!donationData.get(0).getOtherLink().toString().trim().equals("")) {
					tvTitle.setVisibility(View.GONE);
					tvDesc.setVisibility(View.GONE);
					txtTitle.setVisibility(View.GONE);
					txtDesc.setVisibility(View.GONE);
				}
				tvTitle.setText(donationData.get(0).getTitle().toString().trim());
				tvDesc.setText(donationData.get(0).getMessage().toString().trim());
				txtAddressValue.setText(donationData.get(0).getAddress().toString().trim());
				txtOrganizationValue.setText(donationData.get(0).getOrganizationName().toString().trim());
				txtPhoneNoValue.setText(donationData.get(0).getPhoneNo());
				txtEmailIdValue.setText(donationData.get(0).getEmailId());
				// Trimmed links are kept for onClick, which tries them in the order PayPal, GtPay,
				// then other link.
				paypalLink = donationData.get(0).getPaypalLink().toString().trim();
				otherlink = donationData.get(0).getOtherLink().toString().trim();
				gtPayLink = donationData.get(0).getGtPayLink().toString().trim();
			} else {
				util.alertDialogBox(Donation.this,
						getResources().getString(R.string.data_error),
						R.string.Alert_string);
			}
		}
	}

	@Override
	public void onClick(View v) {

		if (v == btnDonate) {
			if (Util.checkConnection(this)) {
				if(!sharedPreferences.getString("data_status", "").equals("Inactive"))
				{
					// Login is checked only after connectivity and account status, so an offline
					// user sees the network alert, not the login prompt.
					if (util.checkLogin(this)) {
						// PayPal wins when present: with selectedCategory "Tithe" and username
						// "user1", the URL is paypalLink followed by "id=" + Util.clientCode +
						// "&cid=Tithe&uname=user1". Nothing is inserted before "id=", so
						// paypalLink itself must end with a separator such as "?" or "&".
						if (paypalLink != null && !paypalLink.equals("")) {
							String url = paypalLink
									+ "id="
									+ Util.clientCode
									+ "&cid="
									+ selectedCategory
									+ "&uname="
									+ username;
	
							Intent i = new Intent(Donation.this,
									DonationLink.class);
							i.putExtra(
									Util.getStringFromKey(this,
											R.string.intent_key_linkurl), url);
							startActivity(i);
						} else if (gtPayLink != null && !gtPayLink.equals("")) {
							String url = gtPayLink + "id=" + Util.clientCode + "&cid="
									+ selectedCategory+ "&uid="
									+ userId;
							Intent i = new Intent(Donation.this,DonationLink.class);
							i.putExtra(Util.getStringFromKey(this,R.string.intent_key_linkurl), url);
							startActivity(i);
						} 
						else if (otherlink != null && !otherlink.equals("")) {
							Intent i = new Intent(Donation.this,
									DonationLink.class);
							i.putExtra(
									Util.getStringFromKey(this,
											R.string.intent_key_linkurl), otherlink);
							startActivity(i);
						}						
					} else {
						Util.alertDialogBoxForRegister(Donation.this, R.string.pls_login_string,
								R.string.Alert_string);
					}
				}
				else
					util.alertDialogBox(this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			} 
			else 
			{
				util.alertDialogBox(this,getResources().getString(R.string.networkerror),R.string.Alert_string);
			}

		} 
		else if (v == btnBack)
			finish();

	}

	/**
	 * Builds {"method":"GetDontationLink","data":{"ClientCode":<Util.clientCode>,"DeviceId":"3"}},
	 * the same shape as the book list request; an exception is only logged and the partly built
	 * object is still returned.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetDontationLink");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the spinner's current item rather than the position argument; the value goes into
		// the cid parameter of the donation URL.
		selectedCategory = (String) spnCategory.getSelectedItem();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		selectedCategory = (String) spnCategory.getSelectedItem();
	}

}

/*
 * Lets a user ask for a password reset by email. Done validates the field, checks connectivity and
 * the stored account status, then ForgotPasswordTask sends a ForgotPassword JSON request in the
 * background and parses the reply with WsForgotPassword. A "success" status shows a toast and
 * closes the screen; otherwise the service's message, if any, is shown. Cancel simply closes the
 * screen.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsForgotPassword;

import org.json.JSONObject;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener {
	private Button btnDone, btnCancel;
	private EditText edtEmailId;
	private TextView txtEmailId;
	private Util util;
	private SharedPreferences sharedPreference;
	private WebServiceUtil webServiceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyTabHostProvider tabHostProvider = new MyTabHostProvider(this,
				Util.featureLists);
		
		TabView tabView = tabHostProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.forgotpassword);
		int position = Home_WSCall.chekRenderPosition(this, "Home");
		setContentView(tabView.render(position));
		initComponent();

	}

	private void initComponent() {
		sharedPreference = PreferenceManager
				.getDefaultSharedPreferences(ForgotPasswordActivity.this);
		btnCancel = (Button) findViewById(R.id.forgot_password_btn_cancel);
		btnDone = (Button) findViewById(R.id.forgot_password_btn_done);
		edtEmailId = (EditText) findViewById(R.id.forgot_password_edt_email);
		txtEmailId = (TextView) findViewById(R.id.forgot_password_txt_email);
		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
		webServiceUtil = new WebServiceUtil(this);
		util = new Util();
		txtEmailId.setTextColor(Util.colorList.get(4));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgot_password_btn_cancel:
			finish();
			break;

		case R.id.forgot_password_btn_done:
			validateEmailId();
			break;

		default:
			break;
		}

	}

	/**
	 * Checking validation of E-mail address.
	 */
	private void validateEmailId() {
		// An empty field gets the required-fields alert before its format is checked.
		if (edtEmailId.getText().toString() == null
				|| edtEmailId.getText().toString().equals("")) {
			util.alertDialogBox(ForgotPasswordActivity.this, getResources()
					.getString(R.string.string_required_fields),
					R.string.Alert_string);
		} else {
			// A badly formed address stops here with its own alert and no request is sent.
			if (!util.chekEmail(edtEmailId.getText().toString())) {
				util.alertDialogBox(ForgotPasswordActivity.this, getResources()
						.getString(R.string.email_string_validate),
						R.string.Alert_string);
				return;
			}
			if (Util.checkConnection(this)) {
				// An account stored as "Inactive" is refused locally and never reaches the
				// service.
				if (!sharedPreference.getString("data_status", "").equals(
						"Inactive")) {
					new ForgotPasswordTask().execute();

				} else {
					util.alertDialogBox(ForgotPasswordActivity.this,
							getResources().getString(R.string.inactive_user),
							R.string.Alert_string);
				}
			} else {
				util.alertDialogBox(
						ForgotPasswordActivity.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
		}
	}

	private class ForgotPasswordTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		WsForgotPassword wsForgotPassword;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user waits for the reply.
			progressDialog = ProgressDialog
					.show(
							ForgotPasswordActivity.this,
							"",
							ForgotPasswordActivity.this.getResources()
									.getString(R.string.wait), true, false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Created before the network call, so onPostExecute has an object to read even
				// when the request or parsing throws, unless this constructor itself throws.
				wsForgotPassword = new WsForgotPassword();
				String response = webServiceUtil.doNetworkConnection(
						setForgotPasswordJsonUrl(), "GET");
				wsForgotPassword.parseResponse(response);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Status is compared case-insensitively. A failure with no message leaves the screen
			// open without any feedback.
			if (wsForgotPassword.getStatus() != null
					&& wsForgotPassword.getStatus().equalsIgnoreCase("success")) {
				Toast.makeText(ForgotPasswordActivity.this,
						getString(R.string.message_forgot_password),
						Toast.LENGTH_SHORT).show();
				finish();
			} else if (wsForgotPassword.getMessage() != null
					&& !wsForgotPassword.getMessage().equalsIgnoreCase("")) {
				util.alertDialogBox(ForgotPasswordActivity.this,
						wsForgotPassword.getMessage(), R.string.Alert_string);
			}

		}
	}

	/**
	 * Builds the JSON request for the ForgotPassword service.
	 */
	private String setForgotPasswordJsonUrl() {
		// Builds {"method":"ForgotPassword","data":{"ClientCode":…,"Email":…}}, with the email
		// sent exactly as typed, untrimmed.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("Email", edtEmailId.getText().toString());
			jsMain.put("method", "ForgotPassword");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}
}

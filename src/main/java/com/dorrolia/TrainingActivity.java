/*
 * Shows a training screen inside the shared tab layout, with a spinner of training categories and
 * a text view holding the description of the chosen entry. onCreate wires the views and then loads
 * the list. The list comes from the web service through GetTrainingDataTask when a connection
 * exists and the stored data_status is not "Inactive", or from the local database when offline.
 * Both sources end in the trainingData field, which setTrainingData turns into spinner entries and
 * onItemSelected reads by position, so spinner positions and list indices stay aligned.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsTraining;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.TrainingModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @ClassName: TrainingActivity
 * @Description: used to display the Training screen with a category picker and the description of the selected training
 */
public class TrainingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	private SharedPreferences sharedPreferences;

	private TextView txtTitle, txtCategory, txtDesc;
	private Spinner spnCategory;
	private Button btnBack;

	/**
	 * Holds the loaded training entries. It starts as an empty list and is replaced by the
	 * database or web service result; its index order is the spinner's position order.
	 */
	private ArrayList<TrainingModel> trainingData;
	private Util util;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.training);

		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this, "Training")));
		// initializeComponent must run before callTrainingTask, since the loader relies on the
		// sharedPreferences, util, dbHelper and view fields it assigns.
		initializeComponent();
		callTrainingTask();
	}

	/**
	 * @Class: TrainingActivity
	 * @Method: initializeComponent
	 * @Description: Means add ActionListener, Adapter,A Pojo class instance etc. to the views for further process
	 */
	private void initializeComponent() {
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		txtTitle = (TextView) findViewById(R.id.training_txt_header);
		txtDesc = (TextView) findViewById(R.id.training_txt_desc);
		txtCategory = (TextView) findViewById(R.id.training_txt_category);
		spnCategory = (Spinner) findViewById(R.id.training_spn_category);

		btnBack = (Button) findViewById(R.id.training_btn_back);

		// Category and description text take the first color from the shared Util.colorList, which
		// must therefore hold at least one entry.
		txtCategory.setTextColor(Util.colorList.get(0));
		txtDesc.setTextColor(Util.colorList.get(0));
		util = new Util();
		trainingData = new ArrayList<TrainingModel>();

		btnBack.setOnClickListener(this);
		spnCategory.setOnItemSelectedListener(this);
		txtTitle.setText(Util.hashTitle.get("Training"));
	}

	/**
	 * @Class: TrainingActivity
	 * @Method: callTrainingTask
	 * @Description: Loads training data from the server when online, otherwise from the local database
	 * @return type: Void
	 */
	private void callTrainingTask() {
		if (Util.checkConnection(this)) {
			// A missing data_status defaults to an empty string, which counts as active; only the
			// exact value "Inactive" blocks the download and shows an alert instead, leaving the
			// spinner empty.
			if (!sharedPreferences.getString("data_status", "").equals("Inactive")) {
				new GetTrainingDataTask().execute();

			} else {
				util.alertDialogBox(this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			// Offline, the cached list is shown directly on the UI thread; a null or empty result
			// from the database reaches the data_error alert in setTrainingData.
			trainingData = dbHelper.getTrainingDataList();
			setTrainingData();
		}
	}

	/**
	 * @Class: TrainingActivity
	 * @Method: setTrainingData
	 * @return type: Void
	 */
	private void setTrainingData() {
		// Called on the UI thread from both load paths; a null list, or an empty one such as the
		// initial list left unchanged after a failed request, shows the data_error alert.
		if (trainingData != null && trainingData.size() > 0) {

			// One spinner label per entry in list order, so three entries give labels at positions
			// 0, 1 and 2 that map back to trainingData.get(0), get(1) and get(2).
			String[] trainingCategories = new String[trainingData.size()];
			for (int i = 0; i < trainingData.size(); i++) {
				trainingCategories[i] = trainingData.get(i).getTrainingCategory();
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, trainingCategories);
			spnCategory.setAdapter(adapter);
			spnCategory.setSelected(false);
			// Shows the first entry's description right away, matching the spinner's initial
			// selection at position 0.
			txtDesc.setText(trainingData.get(0).getTrainingDesc().trim());
		} else {
			util.alertDialogBox(this, getResources().getString(R.string.data_error), R.string.Alert_string);
		}

	}

	/**
	 * @Class: TrainingActivity
	 * @Method: onClick
	 * @Description: closes the screen when the back button is clicked
	 */
	@Override
	public void onClick(View view) {

		if (view == btnBack) {
			finish();
		}

	}

	/**
	 * @Class: TrainingActivity
	 * @Method: setJsonUrl
	 * @Description: builds the JSON request for the training list.
	 * @return type: String
	 */
	private String setJsonUrl() {
		// Produces {"method":"GetTrainingList","data":{"ClientCode":..., "DeviceId":"3"}}; if a
		// put fails, the exception is only logged and whatever was built so far is returned.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");

			jsMain.put("method", "GetTrainingList");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position indexes trainingData directly, which holds because the adapter was built from
		// the same list in the same order; descriptions are trimmed of surrounding whitespace.
		if (trainingData != null) {
			TrainingModel trainingModel = trainingData.get(position);
			if (trainingModel != null) {
				txtDesc.setText(trainingModel.getTrainingDesc().trim());
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Getting Training Data
	 * 
	 */
	private class GetTrainingDataTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Indeterminate, non-cancelable wait dialog shown on the UI thread before the request
			// starts.
			progressDialog = ProgressDialog.show(TrainingActivity.this, "", getResources().getString(R.string.wait), true, false, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {

			String response = null;
			WebServiceUtil ws = new WebServiceUtil(TrainingActivity.this);
			WsTraining wsTraining = new WsTraining();

			try {
				// Runs off the UI thread and sends the request with the GET method; an IOException
				// is logged and leaves trainingData unchanged.
				response = ws.doNetworkConnection(setJsonUrl(), "GET");

				if (response != null) {

					// Replaces the shared field from the background thread; it is only read again
					// in onPostExecute, after this method returns.
					trainingData = wsTraining.getTrainingData(response,TrainingActivity.this);

				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// The dialog is dismissed first, then the spinner is filled from whatever trainingData
			// now holds.
			setTrainingData();
		}

	}

}

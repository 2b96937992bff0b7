/*
 * Shows the app features after the first five as a list with a name and an icon, and opens the
 * matching screen when a row is tapped. Row position maps to feature index position + 5. Each
 * feature's string array resource gives the activity class name at element 2 and the icon resource
 * name at element 3. Tapping the "Form" feature instead checks connectivity and the stored
 * data_status, then runs CallWS, which fetches the forms from the web service and opens either a
 * single form link or the full list.
 */
package com.dorrolia.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolia.FormList;
import com.dorrolia.LinksDetail;
import com.dorrolia.R;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsFormsList;
import com.dorrolia.model.FormModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class MoreListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> featurelist;
	/**
	 * Recreated before each run in checkFormData, because an AsyncTask instance can be executed
	 * only once.
	 */
	private CallWS call;
	private SharedPreferences app_pref;
	private Util util;
	private WsFormsList wsForm;
	/**
	 * Shared by CallWS: onPreExecute shows it and onPostExecute dismisses it.
	 */
	private ProgressDialog progressDialog;

	public MoreListAdapter(Context c, ArrayList<String> features) {
		this.context = c;
		this.featurelist = features;
		call = new CallWS();
		app_pref = PreferenceManager.getDefaultSharedPreferences(context);
		util = new Util();
	}

	@Override
	public int getCount() {
		// The first five features are not part of the "more" list.
		return featurelist.size()-5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder {
		private ImageView img_icon;
		private TextView txtMore;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		ViewHolder holder;
		if (rowView == null) {

			holder = new ViewHolder();
			// Inflate the custom row layout from your XML.
			rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.inflate_more_text, null);
			holder.txtMore = (TextView) rowView.findViewById(R.id.inflate_more_txt);
			holder.img_icon = (ImageView) rowView.findViewById(R.id.more_img_icon);
			holder.txtMore.setTextColor(Util.colorList.get(4));
			// Initialize the ViewHolder and store it with the row View.
			rowView.setTag(holder);

		} else {

			holder = (ViewHolder) rowView.getTag();
		}
		// Set the data for the list row.
		holder.txtMore.setText(featurelist.get(position+5));
		// The label comes from featurelist but the icon comes from Util.featureLists, both at
		// position + 5. For position 0 both read index 5, and the icon name is element 3 of that
		// feature's string array.
		holder.img_icon.setImageResource(Util.getResID(context, context.getResources().getStringArray(
				Util.getResIDForStringArray(context, Util.featureLists.get(position+5)))[3]));

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Feature names are compared trimmed and ignoring case, so " form " also takes the
				// web service route.
				if (featurelist.get(position + 5).toString().trim().equalsIgnoreCase("Form")) {
					checkFormData();
				} else {
					Intent i = null;
					try {
						// Builds a fully qualified class name by joining the package name and
						// element 2 of the feature's string array with a dot, then loads the class
						// by reflection.
						i = new Intent(context,
								Class.forName(context.getPackageName() + "."
										+ context.getResources().getStringArray(
												Util.getResIDForStringArray(context, Util.featureLists.get(position + 5)))[2]));
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					context.startActivity(i);
				}
			}
		});
		return rowView;

	}

	private void checkFormData() {
		if (Util.checkConnection(context)) {
			// A stored data_status of exactly "Inactive" gets an alert instead of a request; a
			// missing value defaults to empty and goes ahead.
			if (!app_pref.getString("data_status", "").equals("Inactive")) {
				call = new CallWS();
				call.execute();
			} else {
				util.alertDialogBox(context, context.getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		} else {
			util.alertDialogBox(context, context.getResources().getString(R.string.networkerror), R.string.Alert_string);
		}
	}

	private class CallWS extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays empty if the request throws, the response is null or parsing fails; onPostExecute
		 * then reports a data error.
		 */
		ArrayList<FormModel>formsList=new ArrayList<FormModel>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(context, "", context.getApplicationContext().getResources()
						.getString(R.string.wait), true, false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... param) {
			WebServiceUtil ws = new WebServiceUtil(context);
			try {
				wsForm = new WsFormsList();
				String response;
				
				try {
					// Sends the JSON built by setJsonUrl with the GET method; a null response
					// leaves formsList unchanged.
					response = ws.doNetworkConnection(setJsonUrl(), "GET");
					
					if(response!=null){
						formsList = wsForm.formsListParseJson(response);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			
			if (formsList.size() > 0) {
				Intent navigationIntent;
				// A single form opens its link directly in LinksDetail. Two or more go to
				// FormList, which receives the whole list as a Serializable extra.
				if (formsList.size() == 1) {
					navigationIntent = new Intent(context, LinksDetail.class);
					navigationIntent.putExtra(Util.getStringFromKey(context, R.string.intent_key_linkurl), formsList.get(0).getLink()
							.toString().trim());
					navigationIntent.putExtra(Util.getStringFromKey(context, R.string.intent_key_link_name), formsList.get(0).getTitle());
				} else {
					navigationIntent = new Intent(context, FormList.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("FormList", formsList);
					navigationIntent.putExtras(bundle);
				}
				context.startActivity(navigationIntent);
			} else {
				util.alertDialogBox(context, context.getResources().getString(R.string.data_error), R.string.Alert_string);
			}
		}
	}

	/**
	 * Builds a request body shaped as {"method":"GetForms","data":{"ClientCode":...}} from the
	 * shared Util.clientCode.
	 */
	private String setJsonUrl() {
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", Util.clientCode);
			jsMain.put("method", "GetForms");
			jsMain.put("data", jsData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();

	}

}

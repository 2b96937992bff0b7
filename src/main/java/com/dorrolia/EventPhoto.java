package com.dorrolia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.dorrolia.Adapters.GridViewAdapter;
import com.dorrolia.common.Base64;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsEventsList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.EventDetailModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class EventPhoto extends Activity implements View.OnClickListener {

	private GridView gridView;
	private String[] photosList;
	private Util util;
	private Button addphoto, btnfullscreen;
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;
	private SharedPreferences sharedPreference;
	private ImageButton btnBack;
	private String eventId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyTabHostProvider host = new MyTabHostProvider(this,Util.featureLists);
		TabView tabView = host.getTabHost("main");
		tabView.setCurrentView(R.layout.eventphoto);

		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
						"Events")));

		initializeComponent();
	}

	private void initializeComponent() {
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		application = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = application.getDbHelper();
		util = new Util();

		addphoto = (Button) findViewById(R.id.eventPhoto_addPhotoBtn);
		gridView = (GridView) findViewById(R.id.eventPhoto_gridView);
		btnBack = (ImageButton) findViewById(R.id.eventPhoto_backBtn);
		btnfullscreen = (Button) findViewById(R.id.eventphoto_btn_fullscreen);

		btnBack.setOnClickListener(this);
		addphoto.setOnClickListener(this);
		btnfullscreen.setOnClickListener(this);

		this.getWindowManager().getDefaultDisplay().getHeight();

		// Read once here; used by the fetch request, the offline lookup, uploads and the
		// full-screen intent.
		eventId = getIntent().getExtras().getString(
				Util.getStringFromKey(this, R.string.intent_key_eventid));

	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the camera, gallery or full-screen view
		// reloads the grid.
		callEventPhotosTask();
		super.onResume();
	}

	private void callEventPhotosTask() {
		if (Util.checkConnection(this)) {
			// Only the exact value "Inactive" blocks the fetch; an unset preference defaults to ""
			// and allows it.
			if (!sharedPreference.getString("data_status", "").equals(
					"Inactive")) {
				new EventPhotosTask().execute();
			} else {
				util.alertDialogBox(EventPhoto.this,
						getResources()
								.getString(R.string.inactive_user),
						R.string.Alert_string);
			}
		} else {
			// Offline: grid from locally stored thumbnails for this event, or a not-downloaded
			// alert when there are none.
			ArrayList<EventDetailModel> arrayList = dbHelper
					.getEventDetailThumbImagesList(eventId);
			if (arrayList != null && arrayList.size() > 0) {
				setGridView(arrayList);
			} else {
				util.alertDialogBox(EventPhoto.this,
						getResources().getString(
								R.string.string_data_not_downloaded),
						R.string.Alert_string);
			}
		}
	}

	private class EventPhotosTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;
		/**
		 * Starts empty, so a null response or any exception leaves it empty and setGridView shows
		 * the data error.
		 */
		ArrayList<EventDetailModel> eventPhotosList = new ArrayList<EventDetailModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = ProgressDialog.show(EventPhoto.this, "",
						(getApplicationContext().getResources()
								.getString(R.string.wait)), true, false);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			WsEventsList wse = new WsEventsList();
			WebServiceUtil ws = new WebServiceUtil(EventPhoto.this);
			try {
				String response = ws.doNetworkConnection(setJsonUrl(), "GET");
				if (response != null)
					eventPhotosList = wse.eventPhotoList(response, eventId,
							EventPhoto.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			setGridView(eventPhotosList);

		}

	}

	/**
	 * Builds {"method":"GetEventImages","data":{"ClientCode":…,"EventID":…,"DeviceId":"3"}};
	 * exceptions are swallowed, so whatever was put before a failure is returned.
	 */
	private String setJsonUrl() {

		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();

		try {
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("EventID", eventId);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetEventImages");
			jsMain.put("data", jsData);

		} catch (Exception e) {
		}

		return jsMain.toString();
	}

	private void setGridView(ArrayList<EventDetailModel> arrayList) {

		if (arrayList != null && arrayList.size() > 0) {
			photosList = new String[arrayList.size()];
			for (int i = 0; i < arrayList.size(); i++) {
				photosList[i] = "file://"
						+ arrayList.get(i).getEventPhoto().toString().trim();
			}

			gridView.setAdapter(new GridViewAdapter(EventPhoto.this,
					photosList));
		} else {
			util.alertDialogBox(this,
					getResources().getString(R.string.data_error),
					R.string.Alert_string);
		}
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.eventPhoto_backBtn:
			finish();
			break;

		case R.id.eventphoto_btn_fullscreen:
			i = new Intent(EventPhoto.this, FullScreenEventPhotos.class);
			i.putExtra(Util.getStringFromKey(this, R.string.intent_key_eventid),
					eventId);
			startActivity(i);

			break;

		// Adding a photo needs a connection and a logged-in user; otherwise the user sees the
		// register prompt or the network alert.
		case R.id.eventPhoto_addPhotoBtn:

			if (Util.checkConnection(EventPhoto.this)) {

				if (util.checkLogin(this))
					addPhotoDialog(this);
				else
					Util.alertDialogBoxForRegister(this,R.string.add_photo_error,R.string.Alert_string);
			} else {
				util.alertDialogBox(EventPhoto.this,
						getResources().getString(R.string.networkerror),
						R.string.Alert_string);
			}
		}
	}

	/**
	 * Static, but each button casts the context to Activity, so the caller must pass an Activity;
	 * results return to its onActivityResult with code 1 for the camera and 0 for the gallery.
	 */
	public static void addPhotoDialog(Context context) {
		final Context activityContext = context;

		// Translucent, full-width dialog anchored at the bottom of the screen.
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
		dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(R.layout.addphotodialog);

		Button btnCancel = (Button) dialog.findViewById(R.id.addphoto_btn_cancel);
		Button btnPhotoGallery = (Button) dialog.findViewById(R.id.addphoto_btn_photogallery);
		Button btnCamera = (Button) dialog.findViewById(R.id.addphoto_btn_camera);
		dialog.setCancelable(true);

		btnCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// With no output URI given, the camera returns a small bitmap in the "data" extra,
				// which onActivityResult reads.
				Intent intentcam = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				((Activity) activityContext).startActivityForResult(intentcam, 1);

			}
		});

		btnPhotoGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Opens a chooser over apps that can supply any image type.
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				((Activity) activityContext).startActivityForResult(
						Intent.createChooser(intent, "Select Picture"), 0);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intentResult) {
		super.onActivityResult(requestCode, resultCode, intentResult);
		String itemCode = Util.getItemCode(this, "Events");

		Log.i("in event photo dialog result:", "" + requestCode);
		// Only RESULT_OK is handled; a cancelled pick or capture does nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				Uri selectedImageUri = intentResult.getData();
				// Turns the content URI into a file path through the MediaStore DATA column, then
				// reads the whole file into memory before Base64 encoding. A provider without that
				// column gives no path: the picture is then read through the content resolver and
				// named by the URI's last segment.
				String path = getPath(selectedImageUri);
				File file = new File(path != null ? path : selectedImageUri.getLastPathSegment());
				String filename = file.getName();

				try {
					InputStream inputStream = path != null ? new FileInputStream(file)
							: getContentResolver().openInputStream(selectedImageUri);
					String base64String = Base64
							.encodeBytes(readBytes(new BufferedInputStream(inputStream)));
					inputStream.close();
					Log.i("Base 64 conversion of image", base64String);
					// Gallery upload passes the resolved path, or null when the content resolver
					// was used, and no bitmap.
					util.upLoadPhoto(this, itemCode, eventId, base64String, filename,
							path, null);
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else if (requestCode == 1) {
				// The camera bitmap is scaled to 100×100 whatever its aspect ratio, compressed as
				// JPEG at quality 100, and sent under a fixed file name with the thumbnail
				// attached.
				Bitmap thumbnail = (Bitmap) intentResult.getExtras().get("data");
				thumbnail = Bitmap.createScaledBitmap(thumbnail, 100, 100, true);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] imageBytes = baos.toByteArray();
				String base64String = Base64.encodeBytes(imageBytes);
				Log.e("Base 64 conversion of image--------", base64String);
				util.upLoadPhoto(this, itemCode, eventId, base64String,
						"image.png", "EventPhotos", thumbnail);

			}

		}
	}

	@SuppressWarnings("deprecation")
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
			return null;
		}
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Reads until end of stream and leaves closing to the caller; for example, a 2500-byte stream
	 * might be read as 1024, 1024 and 452 bytes before read returns -1.
	 */
	public static byte[] readBytes(InputStream inputStream) throws IOException {
		// this dynamically extends to take the bytes you read
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		// this is storage overwritten on each iteration with bytes
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		// we need to know how may bytes were read to write them to the
		// byteBuffer
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}

		// and then we can return your byte array.
		return byteBuffer.toByteArray();
	}
	/**
	 * Posts the bitmap to the active Facebook session's photo upload only when that session is
	 * open, and reports the outcome with a toast or a log line.
	 */
	public void uploadPhoto(Bitmap photo) {

		if (Session.getActiveSession().isOpened()) {
			final ProgressDialog mProgressDialog = ProgressDialog.show(this, "", getString(R.string.wait));
			Request request = Request.newUploadPhotoRequest(
					Session.getActiveSession(), photo, new Request.Callback() {
						public void onCompleted(Response response) {
							if (mProgressDialog != null
									&& mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}

							if (response.getGraphObject() != null) {
								if (response.getGraphObject()
										.getInnerJSONObject() != null) {

									response.getGraphObject()
											.getInnerJSONObject();
									Log.v("response", "Response:"
											+ response.toString());
									
								}

							}

							FacebookRequestError error = response.getError();
							if (error != null) {
								Toast.makeText(EventPhoto.this,
										"photo upload problem.",
										Toast.LENGTH_SHORT).show();

							} else {
								// Success needs no error and an "id" property that is a non-empty
								// String; anything else is only logged.
								Object postId = response.getGraphObject()
										.getProperty("id");
								if (postId != null
										&& postId instanceof String
										&& !TextUtils
												.isEmpty((String) postId)) {
									Toast.makeText(EventPhoto.this,
											"Photo Upload Success",
											Toast.LENGTH_SHORT).show();
								} else {
									Log.d("fail to upload photo",
											"failed photo upload/no response");
								}
							}
						}
					});
			request.executeAsync();

		}
	}
}

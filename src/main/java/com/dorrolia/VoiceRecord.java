/*
 * Screen that loads voice-record settings from a web service and lets the user record microphone
 * audio to a file, play it back and email it. onCreate checks the network and the stored
 * "data_status" before starting WSGetVoiceRecord, whose onPostExecute fills the description,
 * thumbnail, recipient and subject. One button toggles between startRecording and stopRecording
 * through isRecordingStart, and stopping re-enables play and send. Play and send both read
 * audioFilePath, and send also needs the emailId taken from the response. Before Android 10,
 * stopRecording also registers the file with the media store.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsVoiceRecord;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class VoiceRecord extends Activity implements View.OnClickListener{
	
	private FlockcareMobileApplication flockcareMobileApplication;
	private Util util;
	private SharedPreferences app_pref;
	
	private ProgressDialog progressDialog;
	private TextView txtTitle, txtDescription;
	private ImageView imgAudio;
	private Button btnAudioRecord, btnPlay, btnSend, btnBack;
	
	private File audioDir = null;
	private MediaRecorder mRecorder;
	/**
	 * audioFilePath starts empty, and play and send refuse while it is empty; startRecording sets
	 * it before prepare, so it stays set even if prepare or start then fails.
	 */
	private String audioFilePath = "", recordFile;
	/**
	 * True between a start press and a stop press; it picks the branch of the record button and
	 * tells onDestroy whether the recorder is still running.
	 */
	private boolean isRecordingStart;
	private WSGetVoiceRecord wsGetVoiceRecord;
	
	ProgressBar progressBar;
	/**
	 * Both keep their empty defaults unless the response gives non-empty values.
	 */
	private String emailId = "", mailSubject = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The voicerecord layout is rendered inside the shared tab host, at the position
		// chekRenderPosition returns for "More".
		TabView tabView = new MyTabHostProvider(VoiceRecord.this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.voicerecord);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(VoiceRecord.this, "More")));
		
		// Must run before the checks below, because it assigns app_pref and util, which both
		// branches use.
		initComponent();
		
		if(Util.checkConnection(this)){
			// A missing "data_status" key reads as empty, so only the exact value "Inactive"
			// blocks the fetch.
			if(!app_pref.getString("data_status", "").equals("Inactive")){
				wsGetVoiceRecord = new WSGetVoiceRecord();	
				wsGetVoiceRecord.execute();
			}else{
				util.alertDialogBox(VoiceRecord.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		}else{
			util.alertDialogBox(VoiceRecord.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
		}
	}
	
	private void initComponent() {
		
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		app_pref = PreferenceManager.getDefaultSharedPreferences(VoiceRecord.this);
		util = new Util();
		
		txtTitle = (TextView)findViewById(R.id.voicerecord_txt_title);
		txtDescription = (TextView)findViewById(R.id.voicerecord_txt_desc);
		
		imgAudio = (ImageView)findViewById(R.id.voicerecord_img_thumbnail);
		
		btnAudioRecord = (Button)findViewById(R.id.voicerecord_btn_voice_record);
		btnPlay = (Button)findViewById(R.id.voicerecord_btn_play);
		btnSend = (Button)findViewById(R.id.voicerecord_btn_send);
		btnBack = (Button)findViewById(R.id.voicerecord_btn_back);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		
		txtTitle.setText(Util.hashTitle.get("Voice Record"));
		
		btnAudioRecord.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
		wsGetVoiceRecord = new WSGetVoiceRecord();
	}
	
	//builds the json request for the webservice call
	private String setJsonUrl(){ 
			
			// Builds {"method":"GetVoicerecord","data":{"ClientCode":…,"DeviceId":"3"}}; if a put
			// throws, it is only logged and the object as filled so far is returned.
			JSONObject jsData = new JSONObject();
			JSONObject jsMain = new JSONObject();
		
		    try {
		    	jsData.put("ClientCode", Util.clientCode);
				jsData.put("DeviceId", "3");
				jsMain.put("method", "GetVoicerecord");
		        jsMain.put("data", jsData);
		       
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return jsMain.toString();
	}
	
	/**
	 * Shows a blocking dialog, then fetches and parses the response off the main thread into
	 * wsVoiceRecord, then applies the results on the main thread in onPostExecute.
	 */
	private class WSGetVoiceRecord extends AsyncTask<Void, Void, Void>{

		private WsVoiceRecord wsVoiceRecord = new WsVoiceRecord();
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			
			try {
				// Indeterminate and not cancelable, so the user waits until onPostExecute
				// dismisses it.
				progressDialog = ProgressDialog.show(VoiceRecord.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebServiceUtil ws = new WebServiceUtil(VoiceRecord.this);
			try {
				// An IOException is only logged, and a null response is not parsed; either way
				// wsVoiceRecord keeps whatever state it was built with.
				String response = ws.doNetworkConnection(setJsonUrl(), "GET"); //call the webservice
				if(response != null)
					wsVoiceRecord.WsVoiceRecordJson(response);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			
			// Each field is applied only when non-null and non-empty, so otherwise the layout text
			// and the empty defaults stay.
			if(wsVoiceRecord.getStatus().equalsIgnoreCase("success")){
				
				if(wsVoiceRecord.getAudioDescription() != null && !wsVoiceRecord.getAudioDescription().equals(""))
					txtDescription.setText(wsVoiceRecord.getAudioDescription());
				
				if(wsVoiceRecord.getEmailId() != null && !wsVoiceRecord.getEmailId().equals(""))
					emailId = wsVoiceRecord.getEmailId();
				
				if(wsVoiceRecord.getImageUrl() != null && !wsVoiceRecord.getImageUrl().equals("")){
					// progressBar is shown when loading starts and hidden on failure, completion
					// or cancellation.
					flockcareMobileApplication.imageLoader.displayImage(wsVoiceRecord.getImageUrl(), imgAudio, flockcareMobileApplication.getImageOptions(), new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBar.setVisibility(View.VISIBLE);
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							progressBar.setVisibility(View.GONE);
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							progressBar.setVisibility(View.GONE);
						}
					});
				}
				if(wsVoiceRecord.getSubjectData() != null && !wsVoiceRecord.getSubjectData().equals(""))
					mailSubject = wsVoiceRecord.getSubjectData();
				
			}else{
				util.alertDialogBox(VoiceRecord.this, wsVoiceRecord.getMessage(), R.string.Alert_string);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.voicerecord_btn_back:
			
			finish();
			break;
			
		case R.id.voicerecord_btn_voice_record:
			
			// Play and send are disabled while recording, so the file being written cannot be
			// played or attached until stop.
			if(!isRecordingStart){
				btnAudioRecord.setBackgroundResource(R.drawable.stop_button);
				btnPlay.setEnabled(false);
				btnSend.setEnabled(false);
				isRecordingStart = true;
				startRecording();
			}else{
				btnAudioRecord.setBackgroundResource(R.drawable.start_btn);
				btnPlay.setEnabled(true);
				btnSend.setEnabled(true);
				isRecordingStart = false;
				stopRecording();
			}
			break;
			
		case R.id.voicerecord_btn_send:
			
			if(Util.checkConnection(this)){
				// Checks run in order: connection, then a recorded file, then a recipient; the
				// first failure shows its alert.
				if(audioFilePath != null && !audioFilePath.equals("")){
					if(emailId != null && !emailId.equals("")){
						openMailIntent();
					}else{
						util.alertDialogBox(VoiceRecord.this, "No recipients email id available.", R.string.Alert_string);
					}
				}else{
					util.alertDialogBox(VoiceRecord.this, "No audio file available, Please record audio.", R.string.Alert_string);
				}
			}else{
				util.alertDialogBox(VoiceRecord.this, getResources().getString(R.string.networkerror), R.string.Alert_string);
			}
			break;
			
		case R.id.voicerecord_btn_play:
			 if(audioFilePath != null && !audioFilePath.equals("")){
				 playAudioFile();
			 }else{
				 util.alertDialogBox(VoiceRecord.this, "No audio file available, Please record audio.", R.string.Alert_string);
			 }
			break;

		default:
			break;
		}
	}
	
	protected void startRecording() {
		try {
			// The name is the app name plus ".mp3", so every new recording overwrites the same
			// file; the container written is MPEG-4 with AMR narrowband audio.
			recordFile = getString(R.string.app_name) + ".mp3";
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			
			// getExternalFilesDir gives a directory named after the app inside the app's own
			// external storage; mkdirs creates it when missing.
			audioDir = new File(getExternalFilesDir(getString(R.string.app_name)).toString());			
			audioDir.mkdirs();
			
			audioFilePath = audioDir.getAbsolutePath() + File.separator + recordFile;
			
			// MediaRecorder needs source, format and encoder set before the output file, and the
			// output file set before prepare and start.
			mRecorder.setOutputFile(audioFilePath);
			mRecorder.prepare();
			mRecorder.start();
			
		} catch (RuntimeException e) {
			// Without the microphone permission setAudioSource throws a RuntimeException.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void stopRecording() {
	    // stop throws if startRecording failed before start, because the exceptions there are only
	    // logged and mRecorder may not be recording; the recorder is still reset and released.
	    try {
	    	mRecorder.stop();
	    } catch (RuntimeException e) {
	    	e.printStackTrace();
	    }
	    // reset and release free the native recorder, and startRecording builds a new
	    // MediaRecorder on each press.
	    mRecorder.reset();
	    mRecorder.release();
	    // From Android 10 the media store takes no file path (_data) and does not list the app's
	    // own storage, where the recording is.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
	    	processAudioFile();
	}
	
	@Override
	protected void onDestroy() {
		// A recording still running when the screen closes is stopped, so the microphone is freed.
		if (isRecordingStart)
			stopRecording();
		super.onDestroy();
	}
	
	private void processAudioFile(){
		
		ContentValues values = new ContentValues (3);
		long current = System.currentTimeMillis ();
		
		// The title is "audio" followed by the directory name, not the file name.
		values.put (MediaStore.Audio.Media.TITLE, "audio" + audioDir.getName ());
		// The store expects seconds, so milliseconds are divided by 1000: 5,000 ms becomes 5.
		values.put (MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
		values.put (MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
		values.put (MediaStore.Audio.Media.DATA, audioFilePath);
		
		ContentResolver contentResolver = getContentResolver ();
		Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// insert returns the Uri of the new row, which is then passed to the media scanner
		// broadcast.
		Uri newUri = contentResolver.insert (base, values);
		
		sendBroadcast (new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
	}
	
	/**
	 * A new MediaPlayer is built on each press; prepare runs on the calling thread, and any
	 * failure, such as a missing file, is only logged.
	 */
	public void playAudioFile(){
		
		final MediaPlayer mp = new MediaPlayer();
		
		try {
            mp.setDataSource(audioFilePath);
            mp.prepare();
            mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void openMailIntent(){
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The "message/rfc822" type narrows the chooser to mail apps; the recording goes as a file
		// Uri attachment and the recipient is trimmed of spaces.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
		
		Uri uri = Uri.fromFile(new File(audioFilePath));
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { emailId.toString().trim() });
		
		startActivity(Intent.createChooser(intent, "Sending Mail..."));
	}
}

package com.dorrolia.common;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dorrolia.R;
import com.dorrolia.model.ModelPostData;

import java.util.ArrayList;

/**
 * Dialog that posts a comment for one item and reports the result through OnClickDialogListener.
 */
public class Customdialog extends Dialog {

	/**
	 * fields and widgets
	 */
	private Button btnOk, btnCancel;

	private EditText etComment;
	private Context mContext;
	private OnClickDialogListener onClickListener;
	private String itemCode, itemId;

	/**
	 * Dialog for adding a comment to an item
	 * 
	 * @param context
	 *            - Application context
	 */
	public Customdialog(Context context, OnClickDialogListener onClickListener,
			String itemCode, String itemId) {
		/**
		 * init the dialog
		 */
		super(context, android.R.style.Theme_Panel);
		mContext = context;
		this.itemCode = itemCode;
		this.itemId = itemId;
		this.onClickListener = onClickListener;
	}

	/**
	 * The onCreate method called with savedInstanseState commonly use provide
	 * user interface
	 * 
	 * @param savedInstanseState
	 *            - bundle to intialize user interface
	 */
	@Override
	protected void onCreate(Bundle savedInstanseState) {
		super.onCreate(savedInstanseState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addcomments);

		btnOk = (Button) findViewById(R.id.addcommentsBtnSubmit);
		btnCancel = (Button) findViewById(R.id.addcommentsBtnCancel);
		etComment = (EditText) findViewById(R.id.addcommentsEdtComment);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty comment does nothing and leaves the dialog open; whitespace-only text
				// is not trimmed and is sent.
				if (!etComment.getText().toString().equals("")) {
					if (Util.checkConnection(mContext)) {
						// The web service is called in the background; the result is passed back
						// on the UI thread.
						new AsyncTask<String, Void, ArrayList<ModelPostData>>() {
							@Override
							protected ArrayList<ModelPostData> doInBackground(String... comment) {
								return Util.callAddCommentWs(mContext, itemCode,
										itemId, comment[0]);
							}

							@Override
							protected void onPostExecute(ArrayList<ModelPostData> cllist) {
								// An empty list means the request failed; it is passed back as a
								// network error.
								if (cllist.isEmpty()) {
									onClickListener.onClick(mContext.getResources().getString(R.string.networkerror), R.string.Alert_string, "");
								} else if (cllist.get(0).getService_status().toString()
										.trim().equals("success")) {
									// Only on success is the typed comment passed back; failure paths pass
									// an empty string.
									onClickListener.onClick("success", R.string.string_title_success,etComment.getText().toString());
								} else {
									// On failure the server message is shown with a request to log in.
									onClickListener.onClick(cllist.get(0).getDb_message().trim() + ". "
											+ mContext.getResources().getString(R.string.pls_login_string),
											R.string.Alert_string, "");
								}
							}
						}.execute(etComment.getText().toString());
					} else {
						onClickListener.onClick(
								mContext.getResources().getString(
										R.string.networkerror),
								R.string.Alert_string, "");
					}
					// Dismisses once the comment is sent or on a network error, but not for empty
					// input; the server's answer is passed back after that.
					dismiss();

				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * message is display text, titleId is a title string resource id, comment is the posted text or "".
	 */
	public interface OnClickDialogListener {
		public void onClick(String message, int titleId, String comment);
	}

}

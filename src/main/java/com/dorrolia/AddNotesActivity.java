/*
 * Adds or edits a single note stored through the application's DBHelper. The intent's note id
 * picks the mode: zero means a new note, and any other value loads the passed text and shows the
 * delete button. Saving trims the text, rejects empty input with an alert, then inserts or updates
 * depending on whether the id exists in the database, stamping the current date. The screen closes
 * only when the database call does not return -1. Deleting asks for confirmation first.
 */
package com.dorrolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.db.DBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Suppressed for getCurrentDate, which builds a SimpleDateFormat with the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class AddNotesActivity extends Activity implements View.OnClickListener {

	private EditText edtNotes;
	private Button btnSave, btnDelete, btnBack;
	private FlockcareMobileApplication flockcareMobileApplication;
	private DBHelper dbHelper;
	/**
	 * Id taken from the intent; 0 marks a note that has not been stored yet.
	 */
	private int noteId;
	private TextView txtTitle;
	private String noteText;
	private Util util;
	private String TAG = getClass().getSimpleName().toString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tabView.setCurrentView(R.layout.addnotes);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(this,
				"Notepad")));
		initComp();
		if (getIntent() != null) {
			// Bundle.getInt returns 0 when the key is absent, so a missing id also opens the
			// screen in add mode.
			noteId = getIntent().getExtras().getInt(
					Util.getStringFromKey(this, R.string.intent_key_noteid));
			if (noteId != 0) {
				txtTitle.setText("Edit Note");
				btnDelete.setVisibility(View.VISIBLE);
				edtNotes.setText(getIntent().getExtras().getString(
						Util.getStringFromKey(this, R.string.intent_key_notetext)));
			} else {
				txtTitle.setText("Add Note");
				btnDelete.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Register the Ui component along with instantiation of the Listeners
	 */
	private void initComp() {
		// Wires all three buttons to this activity's onClick, which tells them apart by comparing
		// view references.
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		util = new Util();
		btnDelete = (Button) findViewById(R.id.addnotes_btn_delete);
		btnSave = (Button) findViewById(R.id.addnotes_btn_save);
		btnBack = (Button) findViewById(R.id.addnotes_btn_back);
		edtNotes = (EditText) findViewById(R.id.addnotes_edt_note_desc);
		txtTitle = (TextView) findViewById(R.id.addnotes_txt_title);
		edtNotes.setTextColor(Util.colorList.get(4));
		btnBack.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnSave) {
			saveNoteData();
		}
		if (v == btnDelete) {
			openDeleteNotesDialog();
		}
		if (v == btnBack) {
			finish();
		}
	}

	public void saveNoteData() {
		long response;
		if (edtNotes.getText().toString().trim() != null
				&& !edtNotes.getText().toString().trim().equals("")) {
			// NoteId !exists:new note insertion : else it will be update
			// condition
			if (!dbHelper.isNoteIdExists(noteId)) {
				// An id not found in the database, including 0, produces a new row; otherwise the
				// existing row is overwritten. Trimming means "  milk " is stored as "milk".
				response = dbHelper.insertNotesData(edtNotes.getText()
						.toString().trim(), getCurrentDate());
			} else {
				response = dbHelper.updateNotesData(noteId, edtNotes.getText().toString().trim(), getCurrentDate());
			}
			// A return of -1 means the write failed; the screen then stays open with the typed
			// text intact.
			if(response!=-1)
			finish();
		}

		else {
			
			util.alertDialogBox(this, "Please insert note", R.string.Alert_string);
		}

	}

	private String getCurrentDate() {
		Date today = new Date();
		// Produces the day, a short month name and a four-digit year, such as "dd MMM yyyy", as
		// the stored date string.
		return new SimpleDateFormat("dd MMM yyyy").format(today);
	}

	// Show delete confirmation
	public void openDeleteNotesDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getResources().getString(R.string.message_note_delete_confirmation));
		// Being cancelable, a back press or an outside tap closes the dialog without deleting
		// anything.
		builder.setCancelable(true);
		builder.setPositiveButton(getString(R.string.message_confirm),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						long response;
						// The existence check means that confirming on a note that was never saved
						// only dismisses the dialog, and the screen stays open.
						if (dbHelper.isNoteIdExists(noteId)) {
							response = dbHelper.deleteSelectedNote(noteId);
							if (response != -1) {
								finish();

							}
						}

					}

				});
		builder.setNegativeButton(getString(R.string.message_cancel),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}


}

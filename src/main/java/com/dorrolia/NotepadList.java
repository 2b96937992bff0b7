/*
 * Shows the locally stored notes in a list inside the shared tab layout and lets the user filter
 * them by text, open one for editing or start a new one. Notes are reloaded from the database
 * helper on every onResume, which resets the screen to the full list. Typing in the search box
 * rebuilds a filtered copy through searchNotesData. The isSearchFlag field records which of the
 * two lists the adapter is bound to, so item clicks, the close button and the delete key all
 * consult it to pick or restore the right list.
 */
package com.dorrolia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrolia.Adapters.NotepadListAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.model.NotesModel;

import java.util.ArrayList;

public class NotepadList extends Activity implements View.OnClickListener {

	private FlockcareMobileApplication flockcareMobileApplication;

	private TextView txtTitle, txtNoNotes;
	private EditText edtSearch;
	private ListView notepadListView;
	private Button btnBack, btnAdd, btnClose;

	private NotepadListAdapter notepadListAdapter;
	private ArrayList<NotesModel> notesArrayList;
	private ArrayList<NotesModel> searchNotesArrayList;

	private RelativeLayout relSearchLayout;

	/**
	 * True while the adapter is bound to searchNotesArrayList; item click positions are then
	 * looked up in that list instead of notesArrayList.
	 */
	private boolean isSearchFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabView tab = new MyTabHostProvider(this, Util.featureLists)
				.getTabHost("main");
		tab.setCurrentView(R.layout.notepadlist);
		setContentView(tab.render(Home_WSCall.chekRenderPosition(this,
				"Notepad")));
		// initComponent must run before the listeners below are attached, because it binds the
		// views they use.
		initComponent();
		
		notepadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				NotesModel notesModel;
				// The click position indexes whichever list the adapter was built from, so the
				// flag must match the bound list or a different note opens.
				if (isSearchFlag) {
					notesModel = searchNotesArrayList.get(position);
				} else {
					notesModel = notesArrayList.get(position);
				}
				// Clears the search box before leaving, so the screen shows no filter text on
				// return; onResume then rebinds the full list.
				if (edtSearch.getText().toString() != null
						|| edtSearch.getText().toString().length() > 0) {
					btnClose.setVisibility(View.GONE);
					edtSearch.clearComposingText();
					edtSearch.setText("");
				}
				// Passes the tapped note's id and text to the editor.
				Intent noteIntent = new Intent(NotepadList.this,
						AddNotesActivity.class);
				noteIntent.putExtra(Util.getStringFromKey(NotepadList.this,
						R.string.intent_key_noteid), notesModel.getNoteId());
				noteIntent.putExtra(Util.getStringFromKey(NotepadList.this,
						R.string.intent_key_notetext), notesModel.getNoteText());
				startActivity(noteIntent);
			}
		});
		
		edtSearch.addTextChangedListener(new CustomTextWatcher(edtSearch));
		
		edtSearch.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On a delete key, an emptied search box restores the full list or the empty-state
				// message; text still present only keeps the close button shown. Returning false
				// lets the EditText still process the key normally.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (edtSearch.getText().toString() != null
							&& edtSearch.getText().toString().length() != 0) {
						btnClose.setVisibility(View.VISIBLE);
					} else {
						btnClose.setVisibility(View.GONE);
						isSearchFlag = false;
						if(notesArrayList != null && notesArrayList.size() > 0){
							txtNoNotes.setVisibility(View.GONE);
							relSearchLayout.setVisibility(View.VISIBLE);
							notepadListView.setVisibility(View.VISIBLE);
							notepadListAdapter = new NotepadListAdapter(
									NotepadList.this, notesArrayList);
							notepadListView.setAdapter(notepadListAdapter);
						}else{
							notepadListView.setVisibility(View.GONE);
							txtNoNotes.setVisibility(View.VISIBLE);
							relSearchLayout.setVisibility(View.GONE);
						}
					}}
				return false;
			}
		});
	}

	private void initComponent() {
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		txtTitle = (TextView) findViewById(R.id.notepadlist_txt_title);
		txtNoNotes = (TextView) findViewById(R.id.notepadlist_txt_no_data);
		edtSearch = (EditText) findViewById(R.id.notepadlist_edt_search);
		notepadListView = (ListView) findViewById(R.id.notepadelist_listview);
		btnBack = (Button) findViewById(R.id.notepadlist_btn_back);
		btnAdd = (Button) findViewById(R.id.notepadlist_btn_add);
		btnClose = (Button) findViewById(R.id.notepadlist_btn_searchclose);
		relSearchLayout = (RelativeLayout) findViewById(R.id.notepadlist_rel_search);
		btnAdd.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		txtTitle.setText(Util.hashTitle.get("Notepad"));
		notesArrayList = new ArrayList<NotesModel>();
		searchNotesArrayList = new ArrayList<NotesModel>();
	}
	@Override
	protected void onResume() {
		super.onResume();
		retrieveNotesData();
	}
	
	/**
	 * Swaps notesArrayList for the list returned by getNotesDataList. A non-empty result shows the
	 * list and search bar, resets the search flag and binds a new adapter; a null or empty result
	 * hides both and shows the no-notes text.
	 */
	private void retrieveNotesData() {
		if (notesArrayList != null && notesArrayList.size() > 0) {
			notesArrayList.clear();
		}
		notesArrayList = flockcareMobileApplication.getDbHelper().getNotesDataList();

		if (notesArrayList != null && notesArrayList.size() > 0) {
			txtNoNotes.setVisibility(View.GONE);
			relSearchLayout.setVisibility(View.VISIBLE);
			notepadListView.setVisibility(View.VISIBLE);
			isSearchFlag = false;
			notepadListAdapter = new NotepadListAdapter(NotepadList.this,
					notesArrayList);
			notepadListView.setAdapter(notepadListAdapter);
		} else {
			notepadListView.setVisibility(View.GONE);
			txtNoNotes.setVisibility(View.VISIBLE);
			relSearchLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Case-insensitive substring match of the trimmed note text against the trimmed query, copying
	 * id, date and text of each match into new NotesModel objects. For example " Milk" matches
	 * "Buy milk", since both become lowercase and trimmed. An empty query matches every note
	 * because every string contains "". With no notes loaded, the flag is still set but the
	 * adapter is left unchanged.
	 */
	private void searchNotesData(String searchData) {
		isSearchFlag = true;
		if (searchNotesArrayList != null && searchNotesArrayList.size() > 0) {
			searchNotesArrayList.clear();
		}
		if (notesArrayList != null && notesArrayList.size() > 0) {
			for (int i = 0; i < notesArrayList.size(); i++) {
				if (notesArrayList.get(i).getNoteText().trim().toLowerCase().contains(searchData.trim().toLowerCase())) {
					NotesModel searchNotesModel = new NotesModel();
					searchNotesModel.setNoteId(notesArrayList.get(i).getNoteId());
					searchNotesModel.setNoteDate(notesArrayList.get(i).getNoteDate());
					searchNotesModel.setNoteText(notesArrayList.get(i).getNoteText());
					searchNotesArrayList.add(searchNotesModel);
				}
				notepadListAdapter = new NotepadListAdapter(NotepadList.this,
						searchNotesArrayList);
				notepadListView.setAdapter(notepadListAdapter);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Opens AddNotesActivity with note id 0 and no note text, unlike the item click, which
		// passes a stored note's id and text.
		if(v == btnAdd){
			Intent addNoteIntent = new Intent(NotepadList.this,AddNotesActivity.class);			
			addNoteIntent.putExtra(Util.getStringFromKey(NotepadList.this,
					R.string.intent_key_noteid), 0);
			startActivity(addNoteIntent);
		}
		if (v == btnBack) {
			finish();
		}
		// Clearing the text fires the watcher first, which sets isSearchFlag and binds a copy of
		// all notes, so when notes exist this branch runs and rebinds the original notesArrayList.
		// The close button is hidden here after the watcher made it visible.
		if (v == btnClose) {				
				edtSearch.setText("");
				btnClose.setVisibility(View.GONE);
				if (isSearchFlag) {
					isSearchFlag = false;
					notepadListAdapter = new NotepadListAdapter(NotepadList.this,
							notesArrayList);
					notepadListView.setAdapter(notepadListAdapter);
				} 
		}
	}

	/**
	 * Reruns the filter on every change; beforeTextChanged hides the close button only briefly,
	 * since onTextChanged and afterTextChanged follow in the same edit and show it again.
	 */
	private class CustomTextWatcher implements TextWatcher {

		/**
		 * Stores the given EditText in the activity's edtSearch field, which already holds that
		 * same view when the watcher is built in onCreate.
		 */
		CustomTextWatcher(EditText e) {
			edtSearch = e;
		}

		@Override
		public void afterTextChanged(Editable s) {
			btnClose.setVisibility(View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			btnClose.setVisibility(View.GONE);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			btnClose.setVisibility(View.VISIBLE);
			// Also runs when the text is cleared in code, as in the item click and close handlers,
			// with an empty query that matches every note.
			searchNotesData(edtSearch.getText().toString().trim());
		}
	}
}

/*
 * Shows the book list screen inside the shared tab layout and fills its pull-to-refresh list
 * either from the web service or, when offline, from the local database. onCreate wires the views,
 * then callBookListTask picks the source: online with a "data_status" other than "Inactive" starts
 * BookListTask, whose result reaches setBookListData on the UI thread, while offline reuses the
 * stored rows. A pull-to-refresh gesture repeats the same choice. Every branch calls
 * onRefreshComplete, directly or through setBookListData, so the refresh indicator is cleared
 * whatever the outcome.
 */
package com.dorrolia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.Adapters.BookListAdapter;
import com.dorrolia.common.FlockcareMobileApplication;
import com.dorrolia.common.Home_WSCall;
import com.dorrolia.common.Util;
import com.dorrolia.common.WebServiceUtil;
import com.dorrolia.common.WsBookList;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.BookListModel;
import com.dorrolia.pulltorefresh.PullToRefreshBase;
import com.dorrolia.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class BooksList extends Activity implements View.OnClickListener
{
	private ImageButton btnBack;
	private PullToRefreshListView bookListView;
	private TextView txtHeader;
	private FlockcareMobileApplication flockcareMobileApplication;
	private SharedPreferences sharedPreferences;
	private Util util;
	private DBHelper dbHelper;
	private WsBookList wsBook;
	/**
	 * Shared between the activity and BookListTask: onPreExecute shows it and onPostExecute
	 * dismisses it.
	 */
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TabView tabView = new MyTabHostProvider(BooksList.this, Util.featureLists).getTabHost("main");
		tabView.setCurrentView(R.layout.book);
		setContentView(tabView.render(Home_WSCall.chekRenderPosition(BooksList.this, "Books")));
		// Must run after setContentView, which inflates the views it looks up, and before
		// callBookListTask, which needs the preferences, database helper and list view it assigns.
		initializeComponent();
		callBookListTask();
		//call refresh
		bookListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() 
		{
			@Override
			public void onRefresh() 
			{
				callBookListTask();

			}
		});
	}
	
	private void initializeComponent()
	{
		flockcareMobileApplication = (FlockcareMobileApplication) getApplicationContext();
		dbHelper = flockcareMobileApplication.getDbHelper();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		util = new Util();
		bookListView = (PullToRefreshListView) findViewById(R.id.booklist);
		btnBack = (ImageButton) findViewById(R.id.book_back_btn);
		txtHeader = (TextView) findViewById(R.id.book_txt_header);
		btnBack.setOnClickListener(this);
		txtHeader.setText(Util.hashTitle.get("Books"));
	}
	
	private void callBookListTask() 
	{
		if (Util.checkConnection(BooksList.this))
		{
			// A missing "data_status" preference reads as the empty string, so only an explicit
			// "Inactive" blocks the download.
			if(!sharedPreferences.getString("data_status", "").equals("Inactive"))
			{
				new BookListTask().execute();
			}
			else
			{
				bookListView.onRefreshComplete();
				util.alertDialogBox(BooksList.this, getResources().getString(R.string.inactive_user), R.string.Alert_string);
			}
		}
		else
		{
			// Offline, the stored books are shown instead; a null or empty result shows the
			// not-downloaded alert.
			ArrayList<BookListModel> arrayList = dbHelper.getBooksDataList();
			if(arrayList != null && arrayList.size()>0)
			{
				setBookListData(arrayList);
			}
			else
			{
				bookListView.onRefreshComplete();
				util.alertDialogBox(BooksList.this, getResources().getString(R.string.string_data_not_downloaded), R.string.Alert_string);
			}
		}
	}

	/**
	 * Ends the refresh, then binds a non-empty list; an empty or null list shows the data error
	 * alert.
	 */
	private void setBookListData(ArrayList<BookListModel> arrayList) 
	{
		bookListView.onRefreshComplete();
		if(arrayList != null && arrayList.size()>0)
		{
			ListView refreshListView = bookListView.getRefreshableView();
			refreshListView.setAdapter(new BookListAdapter(BooksList.this, arrayList, BookDetail.class));
		}
		else
		{
			util.alertDialogBox(BooksList.this, getResources().getString(R.string.data_error), R.string.Alert_string);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v == btnBack)
		{
			finish();
		}
	}
	
	/*
	 * Async task to download the book list
	 * */
	private class BookListTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Starts empty so that a failed request or null response still hands setBookListData an
		 * empty list, which shows the data error alert.
		 */
		ArrayList<BookListModel> bookList = new ArrayList<BookListModel>();
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(BooksList.this, "", getApplicationContext().getResources().getString(R.string.wait), true, false);
		}
		
		@Override
		protected Void doInBackground(Void... param)
		{
			wsBook = new WsBookList();
			WebServiceUtil ws = new WebServiceUtil(BooksList.this);
			try 
			{
				String response = ws.doNetworkConnection(convertToJsonObject(),"GET");
				if (response != null) 
				{
					// Runs on the background thread; the parsed list is only read in
					// onPostExecute, after this returns.
					bookList = wsBook.getBookListData(response, BooksList.this);
				}
				
			}
			catch (IOException e) 
			{
				// The exception is only logged, which leaves bookList empty.
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			setBookListData(bookList);
		}
		
	}

	/*
	 * Builds the JSON request for the book list
	 * */
	private String convertToJsonObject() 
	{
		// Produces
		// {"method":"GetBooksList","data":{"ClientCode":<Util.clientCode>,"DeviceId":"3"}}, which
		// doInBackground sends with GET. Any exception is swallowed and whatever was put so far is
		// still returned.
		JSONObject jsData = new JSONObject(); 
		JSONObject jsMain = new JSONObject();
		try 
		{
			jsData.put("ClientCode", Util.clientCode);
			jsData.put("DeviceId", "3");
			jsMain.put("method", "GetBooksList");
			jsMain.put("data", jsData);
		}
		catch (Exception e)
		{ 
			
		}
		return jsMain.toString();
	}
}

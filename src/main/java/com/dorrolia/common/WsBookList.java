/*
 * Downloads book cover images and mirrors book data into the local database from JSON responses
 * shaped as cma.result.data. getBookListData replaces all stored book rows with the "Books" array
 * and returns the list read back from the database. getBookDetailData replaces the rows of one
 * book and returns models built straight from the JSON. Both methods take the database helper from
 * the application object, and each call overwrites the two helper fields.
 */
package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.R;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.BookDetailModel;
import com.dorrolia.model.BookListModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class WsBookList {

	/**
	 * Returned by getBookListData; if the response has no books or fails to parse, the value left
	 * by an earlier call on this instance is returned.
	 */
	private ArrayList<BookListModel> bookList = new ArrayList<BookListModel>();
	/**
	 * getBookDetailData only appends to this list, so repeated calls on the same instance return
	 * the entries of every earlier call too.
	 */
	private ArrayList<BookDetailModel> bookDetail = new ArrayList<BookDetailModel>();
	private FlockcareMobileApplication application;
	private DBHelper dbHelper;

	public ArrayList<BookListModel> getBookListData(String jsonstring,
			Context context) {
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		
		/*File Path*/
        String folderPath = context.getExternalFilesDir(context.getString(R.string.app_name)+File.separator+"Images"+File.separator+"BookList").toString();
        String localImagePath = "";
		try {
			JSONObject json = new JSONObject(jsonstring);
			// getJSONObject and getJSONArray throw JSONException when a key is missing, so a
			// response without "Books" ends in the catch with nothing deleted.
			JSONArray jsBooks = json.getJSONObject("cma")
					.getJSONObject("result").getJSONObject("data")
					.getJSONArray("Books");
			if (jsBooks != null && jsBooks.length() > 0) {
				// Old rows are deleted only when there are new books. Books before a failing entry
				// are already inserted, and the list is then not re-read.
				dbHelper.deleteBooksData();
				for (int i = 0; i < jsBooks.length(); i++) {
					// A book without a thumbnail URL is stored with an empty image path.
					localImagePath = "";
					// optString returns "" for a missing key, so the empty check is the test that
					// decides whether an image is downloaded.
					if (jsBooks.getJSONObject(i)
							.optString("BookcoverImageThumbURL").toString()
							.trim() != null
							&& !jsBooks.getJSONObject(i)
									.optString("BookcoverImageThumbURL")
									.toString().trim().equals("")) {
						// The returned local path is what the database row keeps, in place of the
						// remote URL.
						localImagePath = Util.downloadImage(context,jsBooks
								.getJSONObject(i)
								.optString("BookcoverImageThumbURL").toString()
								.trim(),folderPath);
					}

					/*Insert Data into DB*/
					dbHelper.insertBookListData(
							jsBooks.getJSONObject(i).optString("BookName"),
							localImagePath,
							jsBooks.getJSONObject(i).optString("BookID"),
							jsBooks.getJSONObject(i).optString("Author_name"));
				}
				
				/*Get Data From DB*/
				bookList = dbHelper.getBooksDataList();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bookList;

	}

	/**
	 * Replaces the stored detail rows for bookId with the entries in cma.result.data and downloads
	 * each large cover into a folder named after the book.
	 */
	public ArrayList<BookDetailModel> getBookDetailData(String jsonstring,
			Context context,String bookId) {
		application = (FlockcareMobileApplication) context
				.getApplicationContext();
		dbHelper = application.getDbHelper();
		/*File Path*/
        String folderPath = context.getExternalFilesDir(context.getString(R.string.app_name)+File.separator+"Images"+File.separator+"BookList"+File.separator+"BookDetail_"+bookId).toString();
        String localImagePath = "";
		try {
			JSONObject json = new JSONObject(jsonstring);
			JSONArray jsData = json.getJSONObject("cma").getJSONObject("result")
					.getJSONArray("data");
			if (jsData != null && jsData.length() > 0) {
				
				// A bookId that is not an integer throws NumberFormatException, which the
				// JSONException handler does not catch.
				dbHelper.deleteSelectedBookData(Integer.parseInt(bookId));
				
				for (int i = 0; i < jsData.length(); i++) {
					
					// As in the book list, an entry without a cover URL is stored with an empty
					// image path.
					localImagePath = "";
					if (jsData.getJSONObject(i)
							.optString("BookCoverImageLargeURL").toString()
							.trim() != null
							&& !jsData.getJSONObject(i)
									.optString("BookCoverImageLargeURL")
									.toString().trim().equals("")) {
						localImagePath = Util.downloadImage(context,jsData
								.getJSONObject(i)
								.optString("BookCoverImageLargeURL").toString()
								.trim(),folderPath);
					}
				BookDetailModel bookDetailObj = new BookDetailModel();
				
				// The model holds the remote cover URL, while the database row below gets the
				// downloaded local path.
				bookDetailObj.setBookCover(jsData.getJSONObject(i).getString(
						"BookCoverImageLargeURL"));
				bookDetailObj.setNoOfLikes(jsData.getJSONObject(i).getString(
						"NoOFlikes"));
				bookDetailObj.setNoOfCommnts(jsData.getJSONObject(i).getString(
						"NoOfComments"));

				// A missing key read with getString or getJSONArray throws here, so that entry and
				// all later ones are neither added to the list nor inserted.
				JSONArray jsComments = jsData.getJSONObject(i).getJSONArray(
						"comments");
				
				// The three arrays run in parallel, and index j in each belongs to the same
				// comment.
				String[] username = new String[jsComments.length()];
				String[] comments = new String[jsComments.length()];
				String[] date = new String[jsComments.length()];

				for (int j = 0; j < jsComments.length(); j++) {
					username[j] = jsComments.getJSONObject(j).getString(
							"UserName");
					comments[j] = jsComments.getJSONObject(j)
							.getString("Comment");
					date[j] = jsComments.getJSONObject(j).getString("Date");
				}

				bookDetailObj.setUsername(username);
				bookDetailObj.setComments(comments);
				bookDetailObj.setDate(date);

				bookDetailObj.setRetialerLink(jsData.getJSONObject(i)
						.getString("Retailer_Link"));
				bookDetailObj.setiTunesLink(jsData.getJSONObject(i).getString(
						"Itunes_Link"));
				bookDetailObj.setPreviewText(jsData.getJSONObject(i).getString(
						"Preview_text"));
				bookDetailObj.setBookName(jsData.getJSONObject(i).getString(
						"BookName"));
				bookDetailObj.setIsAvailable(jsData.getJSONObject(i).getString(
						"IsBookAvailable"));
				bookDetailObj.setAndroidUrl(jsData.getJSONObject(i).getString(
						"AndroidURL"));

				bookDetail.add(bookDetailObj);
				
				// The insert reads with optString, so absent keys are stored as empty strings; the
				// trimming differs by field, since the preview text and availability are stored
				// untrimmed.
				dbHelper.insertBookDetailData(jsData.getJSONObject(i)
						.optString("BookName").toString().trim(),
						localImagePath, jsData
						.getJSONObject(i)
						.optString("NoOfComments").toString()
						.trim(), jsData
						.getJSONObject(i)
						.optString("NoOFlikes").toString()
						.trim(), jsData
						.getJSONObject(i)
						.optString("Preview_text"),
						jsData
						.getJSONObject(i)
						.optString("AndroidURL").toString()
						.trim(), jsData
						.getJSONObject(i)
						.optString("Retailer_Link").toString()
						.trim(),bookId, jsData.getJSONObject(i).optString("IsBookAvailable"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bookDetail;

	}
}

/*
 * Gathers app-wide helpers: resource lookups, packing lists into delimited strings and back, input
 * checks, a connectivity test, bottom-anchored purchase and share dialogs, and JSON requests for
 * types, comments, likes and photo uploads. Static fields tie them together: checkTypelist fills
 * typeList, which getItemCode and getItemName scan, and clientCode is read by every private JSON
 * builder, so both must be set before lookups and web calls give useful results. Each network call
 * follows one path: a builder makes a method/data JSON string, WebServiceUtil sends it, and
 * WsPostData parses the reply into ModelPostData. In postLike and upLoadPhoto the first entry's
 * status then chooses between opening a share dialog and showing an alert with the server's
 * message, and the share dialogs hand Facebook posts back to the calling activity by its type.
 */
package com.dorrolia.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import com.dorrolia.BookDetail;
import com.dorrolia.BookPreview;
import com.dorrolia.EventComments;
import com.dorrolia.EventPhoto;
import com.dorrolia.EventsDetail;
import com.dorrolia.Fellowship;
import com.dorrolia.FellowshipDetails;
import com.dorrolia.LoginActivity;
import com.dorrolia.Ministries;
import com.dorrolia.PhotoDetail;
import com.dorrolia.R;
import com.dorrolia.StaffDetail;
import com.dorrolia.TrackListDetail;
import com.dorrolia.VideoListDetail;
import com.dorrolia.db.DBHelper;
import com.dorrolia.model.GetTypesModel;
import com.dorrolia.model.ModelPostData;
import com.dorrolia.twitter.TwitterApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

import twitter4j.Twitter;

/**
 * Mixes static helpers with instance methods; the instances hold no fields of their own, so
 * postLike and upLoadPhoto simply create a fresh Util to reach alertDialogBox and
 * sharePhotoDialog.
 */
public class Util {

	private static Context c;

	/**
	 * Resolves a drawable by its resource name in the app's own package; Resources.getIdentifier
	 * returns 0 when no such drawable exists, so callers get 0 rather than an exception.
	 */
	public static int getResID(Context c, String resName) {
		return c.getResources().getIdentifier(resName, "drawable",c.getPackageName());
	}

	/**
	 * Same lookup for an array resource, again 0 when the name is unknown.
	 */
	public static int getResIDForStringArray(Context c, String arrayName) {
		return c.getResources().getIdentifier(arrayName, "array",c.getPackageName());
	}

	/**
	 * Resources.getString throws Resources.NotFoundException when key is not a string resource id.
	 */
	public static String getStringFromKey(Context c, int key) {
		return c.getResources().getString(key);
	}

	// to make the ArrayList of featurelists to String
	public String makeString(ArrayList<String> featurelist) {
		// Every item is followed by a comma, so [a, b] gives "a,b," and an empty list gives an
		// empty string; addtoList reverses this because StringTokenizer drops the trailing empty
		// token.
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < featurelist.size(); i++) {
			str.append(featurelist.get(i) + ",");

		}
		return str.toString();
	}

	/**
	 * Read by every private JSON builder below as the ClientCode value; org.json removes a key
	 * whose value is null, so while this is unset the requests carry no ClientCode at all.
	 */
	public static String clientCode;
	/**
	 * Static, so every Util instance and every caller sees the same list and map contents.
	 */
	public static ArrayList<String> featureLists = new ArrayList<String>();
	public static ArrayList<Integer> colorList = new ArrayList<Integer>();
	public static ArrayList<String> featuretitle = new ArrayList<String>();
	/**
	 * Filled by checkTypelist and scanned by getItemCode and getItemName; until it is filled those
	 * lookups return empty strings.
	 */
	public static ArrayList<GetTypesModel> typeList = new ArrayList<GetTypesModel>();
	public static HashMap<String, String> hashTitle = new HashMap<String, String>();

	public Util() {

	}

	// to make the ArrayList of featurecolor to String
	public String makeColorString(ArrayList<Integer> colorlist) {
		// Same packing as makeString with a slash after each number, so [12, -3] gives "12/-3/";
		// negatives survive because the separator is not a minus sign.
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < colorlist.size(); i++) {
			str.append(colorlist.get(i) + "/");

		}
		return str.toString();
	}

	// for splitting string and adding to ArrayList
	public ArrayList<String> addtoList(String features) {
		// StringTokenizer treats a run of commas as one separator and skips empty tokens, so
		// "a,,b," yields [a, b] and an empty string yields an empty list; spaces around items are
		// kept.
		ArrayList<String> featureList = new ArrayList<String>();
		StringTokenizer str = new StringTokenizer(features, ",");
		while (str.hasMoreTokens()) {
			featureList.add(str.nextToken());
		}

		return featureList;
	}

	// for splitting string and adding to ArrayList colorlist
	public ArrayList<Integer> addtoColorList(String colors) {
		// Each slash-separated token goes through Integer.parseInt, so "12/-3/" yields [12, -3],
		// while a non-numeric or out-of-range token throws NumberFormatException and no list is
		// returned.
		ArrayList<Integer> colorList = new ArrayList<Integer>();
		StringTokenizer str = new StringTokenizer(colors, "/");
		while (str.hasMoreTokens()) {
			colorList.add(Integer.parseInt(str.nextToken()));
		}
		return colorList;
	}

	/**
	 * Static, so every caller shares this single player instance and the musicId string kept
	 * beside it.
	 */
	public static MediaPlayer mediaPlay = new MediaPlayer();
	public static String musicId = "";

	/**
	 * Loads the typelist from the web service when a connection is available,
	 * otherwise from the local database. This is used to get value for item
	 * codes.
	 * 
	 * 
	 * */

	public void checkTypelist(Context context) {
		// Builds the web service client for the online path and takes the DBHelper held by the
		// application object for the offline path; the cast throws ClassCastException if the
		// application is not a FlockcareMobileApplication.
		WebServiceUtil ws = new WebServiceUtil(context);
		SharedPreferences app_pref = PreferenceManager.getDefaultSharedPreferences(context);
		FlockcareMobileApplication application = ((FlockcareMobileApplication) context.getApplicationContext());

		DBHelper dbHelper = application.getDbHelper();

		try {
			// Online, the GetTypes request replaces typeList only when a response arrives; a null
			// response or an IOException leaves the previous list in place. Offline, the database
			// copy replaces it.
			if (checkConnection(context)) {

				String responseTypeList = ws.doNetworkConnection(setTypeListJsonUrl(), "GET");
				if (responseTypeList != null) {
					typeList = Home_WSCall.getTypes(context, responseTypeList);
				}
			} else {
				typeList = dbHelper.getTypesDataList();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The saved data_status comes only from the first entry, trimmed; an empty list or a null
		// status leaves the stored preference unchanged.
		if (typeList.size() > 0) {
			if (typeList.get(0).getDataStatus() != null) {
				SharedPreferences.Editor e = app_pref.edit();
				e.putString("data_status", typeList.get(0).getDataStatus().toString().trim());
				e.commit();
			}
		}
	}

	/**
	 * Fixed-size lists from Arrays.asList; calling add or remove on them throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> PERMISSIONS_PUBLISH = Arrays.asList("publish_actions", "publish_stream");
	public static final List<String> PERMISSIONS_READ = Arrays.asList("basic_info");

	/**
	 * Static, so one Twitter client and user identity are visible to every caller.
	 */
	public static Twitter twitter;
	public static String twitterUserName;
	public static String twitterId;
	/**
	 * Replaced with a new ProgressDialog each time sharePhotoDialog runs.
	 */
	public static ProgressDialog pd;


	/**
	 * This is used to display the alertdialog box to the user if something is
	 * wrong accessing data
	 * 
	 * @param msg
	 * 
	 * */

	public void alertDialogBox(Context context, String msg, int title) {
		// The title is a string resource id while the message is plain text; the OK button closes
		// the dialog, and since it is cancelable a back press does too.
		new AlertDialog.Builder(context).setTitle(context.getString(title)).setMessage(msg).setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}).setCancelable(true).create().show();
	}

	/**
	 * Static variant taking both message and title as resource ids; Decline only closes the
	 * dialog, Register opens LoginActivity and then closes it.
	 */
	public static void alertDialogBoxForRegister(final Context context, int msg, int title) {
		new AlertDialog.Builder(context).setTitle(context.getString(title)).setMessage((context.getResources().getString(msg))).setNegativeButton("Decline", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton("Register", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(context, LoginActivity.class);
				// Login stays on screen only when started with extras, as Home starts it.
				i.putExtra("isFromHome", true);
				context.startActivity(i);
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Used to validate EmailId
	 * 
	 * 
	 * @param email
	 * @return boolean
	 * */

	public boolean chekEmail(String email) {
		Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public static boolean validatePassword(String str) {
		// Lookaheads require at least one lowercase letter and one digit and forbid any
		// whitespace, and the whole string must be 6 to 30 characters. So abc123 passes, ABC123
		// fails for lack of a lowercase letter, and abc 123 fails for the space.
		String PASSWORD_PATTERN = "^(?=.*[a-z])(?=.*\\d)(?!.*\\s).{6,30}$";
		Pattern p = Pattern.compile(PASSWORD_PATTERN);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static boolean isPasswordContainsSpace(String password) {
		// The string is trimmed first, so only an inner space counts: "a b" gives true while " ab
		// " gives false; tabs and other whitespace are not checked.
		if (password.toString().trim().contains(" ") && password.toString().trim().contains(" ")) {
			return true;
		} else
			return false;
	}

	public void getItNowDialog(final Context c, final String retailerLink, final String androidUrl, String isAvailable) {

		// Full-width dialog pinned to the bottom of the screen, using the translucent no-title
		// theme with the dialog_bg background; shareDialog builds its window the same way.
		final Dialog dialog = new Dialog(c, android.R.style.Theme_Translucent_NoTitleBar);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.drawable.dialog_bg);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setContentView(R.layout.getitnow_dialog);
		dialog.setCancelable(true);
		Button btnCancel = (Button) dialog.findViewById(R.id.getitnow_dialog_btn_cancel);
		Button btnBuy_ebook = (Button) dialog.findViewById(R.id.getitnow_dialog_btn_buy_ebook);
		Button btn_available = (Button) dialog.findViewById(R.id.getitnow_dialog_btn_available_at_church);
		Button btnRetailer_link = (Button) dialog.findViewById(R.id.getitnow_dialog_btn_retailerLink);
		dialog.setCancelable(true);

		// isAvailable must be non-null; only the exact lowercase string no hides the in-church
		// option, and any other value keeps it.
		if (isAvailable.equals("no")) {

			// GONE removes the button from the layout rather than just hiding it.
			btn_available.setVisibility(View.GONE);
		}

		btnCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		btnBuy_ebook.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// androidUrl must not be null; an empty one shows a toast instead of opening
				// BookPreview, and either way the dialog closes afterwards.
				if (androidUrl.equals("")) {

					Toast.makeText(c, getStringFromKey(c, R.string.not_buyebook_string), Toast.LENGTH_SHORT).show();

				} else {
					Intent i = new Intent(c, BookPreview.class);
					// The extra key itself comes from a string resource, so the receiving screen
					// finds the URL only under that same resource-derived key.
					i.putExtra(getStringFromKey(c, R.string.intent_key_book_retailerlink), androidUrl);
					c.startActivity(i);
				}

				dialog.dismiss();

			}
		});

		btnRetailer_link.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Same flow as the e-book button, but for retailerLink, and it reuses the same
				// intent key, so BookPreview receives either URL the same way.
				if (retailerLink.equals("")) {

					Toast.makeText(c, getStringFromKey(c, R.string.not_retailerlink_string), Toast.LENGTH_SHORT).show();

				} else {
					Intent i = new Intent(c, BookPreview.class);
					i.putExtra(getStringFromKey(c, R.string.intent_key_book_retailerlink), retailerLink);
					c.startActivity(i);
				}

				dialog.dismiss();

			}
		});
		btn_available.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Only shows a toast; no screen is opened.
				Toast.makeText(c, getStringFromKey(c, R.string.available), Toast.LENGTH_SHORT).show();

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Check Connection availability
	 * 
	 * @return connection
	 */

	public static boolean checkConnection(Context mContext) {
		boolean connection = false;
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Gives true only when an active network exists and reports itself connected; no active
		// network, or one that is not yet connected, gives false.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			connection = (activeNetwork.isRoaming()) ? true : true;
		} else {
			connection = false;
		}
		return connection;
	}

	public static String getItemCode(Context c, String name) {
		String itemcode = "";
		// Scans the whole list without stopping, so if several types share a name the last match's
		// trimmed id wins, and no match returns an empty string. The stored name is trimmed but
		// the argument is not, so name must already be trimmed to match.
		for (int i = 0; i < typeList.size(); i++) {
			if (typeList.get(i).getTypeName().toString().trim().equals(name)) {
				itemcode = typeList.get(i).getTypeId().toString().trim();
			}
		}
		return itemcode;
	}

	public static String getItemName(Context c, String code) {
		String itemName = "";
		// Reverse of getItemCode: the same full scan where the last match wins, and an empty
		// string when code is absent or typeList has not been filled.
		for (int i = 0; i < typeList.size(); i++) {
			if (typeList.get(i).getTypeId().toString().trim().equals(code)) {
				itemName = typeList.get(i).getTypeName().toString().trim();
			}
		}
		return itemName;
	}

	/**
	 * Checks whether user has login or not
	 * 
	 * @return true if a username is stored
	 */

	public boolean checkLogin(Context c) {

		SharedPreferences app_pref = PreferenceManager.getDefaultSharedPreferences(c);
		// Logged in means a non-empty username preference; any value counts, and the stored token
		// is not consulted.
		if (!app_pref.getString("username", "").equals("")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Display the share dialog to the user, after viewing share
	 * button,tweet/post is posted
	 * 
	 * @param int
	 *            choice - specify the source of share
	 * @param String
	 *            message- content to share
	 * 
	 * */

	public void shareDialog(final Context context, String date, String location, String startTime, String endTime, final int choice, final String message, String eventImage) {
		final SharedPreferences app_pref = PreferenceManager.getDefaultSharedPreferences(context);
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		// Reads ClientName and appname from the default preferences; appname gets " Mobile App."
		// appended, so a stored Grace becomes Grace Mobile App., and with nothing stored it is
		// just " Mobile App.".
		final String clientName = app_pref.getString("ClientName", "");

		final String appname = app_pref.getString("appname", "") + " Mobile App.";
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.drawable.dialog_bg);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setContentView(R.layout.share_dialog);
		Button btnCancel = (Button) dialog.findViewById(R.id.share_dialog_btn_continue);
		Button btnFb = (Button) dialog.findViewById(R.id.share_dialog_btn_share_fb);
		Button btnTwitter = (Button) dialog.findViewById(R.id.share_dialog_btn_share_twitter);
		Button btnFbandTwitter = (Button) dialog.findViewById(R.id.share_dialog_btn_share_fbandTwitter);
		Button btnEmail = (Button) dialog.findViewById(R.id.share_dialog_btnShareEmail);
		dialog.setCancelable(true);
		
		// choice 1 hides the email button. Email acts only for choice 2, so for any other value
		// the button is shown but only closes the dialog.
		if (choice == 1) {
			btnEmail.setVisibility(View.GONE);
		}

		btnFbandTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				// The combined button needs both accounts linked; if either flag is false it posts
				// nothing and shows the link-both alert.
				if (app_pref.getBoolean("isTwitter", false) && app_pref.getBoolean("isFacebook", false)) {

					final TwitterApp twitterApp = new TwitterApp(context);

					if (choice == 1) {

						// For choice 1 the text is the message plus the app label, so Hello with
						// Grace Mobile App. gives a 23-character post. Twitter needs fewer than
						// 140 characters: 139 posts, while 140 or more shows the post_limit alert.
						// The Facebook step below runs either way.
						String msg = message + " " + appname;
						if (app_pref.getBoolean("isTwitter", false)) {

							if (msg.length() < 140) {
								twitterApp.TwiitterPostMes(context, msg);
								dialog.dismiss();
							} else {
								alertDialogBox(context, context.getString(R.string.post_limit), R.string.Alert_string);
							}
						}

						if (app_pref.getBoolean("isFacebook", false)) {
							// The Facebook post is handed to the calling activity by its runtime
							// type; a context that is not one of the listed screens gets no
							// Facebook post and no message.
							if (context instanceof BookDetail) {
								((BookDetail) context).shareFacebookMessage(msg, appname);

							} else if (context instanceof EventComments) {
								((EventComments) context).shareFacebookMessage(msg, appname);

							} else if (context instanceof EventsDetail) {
								((EventsDetail) context).shareFacebookMessage(msg, appname, choice);

							} else if (context instanceof Fellowship) {
								((Fellowship) context).shareFacebookMessage(msg, appname);
							} else if (context instanceof FellowshipDetails) {
								((FellowshipDetails) context).shareFacebookMessage(msg, appname);
							} else if (context instanceof Ministries) {
								((Ministries) context).shareFacebookMessage(msg, appname);

							} else if (context instanceof PhotoDetail) {
								((PhotoDetail) context).shareFacebookMessage(msg, appname);

							} else if (context instanceof StaffDetail) {
								((StaffDetail) context).shareFacebookMessage(msg, appname);

							} else if (context instanceof TrackListDetail) {
								((TrackListDetail) context).shareFacebookMessage(msg, appname);
							} else if (context instanceof VideoListDetail) {
								((VideoListDetail) context).shareFacebookMessage(msg, appname);
							} 
						}

					}

					else {
						// Other choices put the client name into the text instead of the app label
						// but still pass appname to Facebook, and only EventsDetail can receive
						// that post.
						String msg = message + " " + clientName;

						if (app_pref.getBoolean("isTwitter", false)) {

							if (msg.length() < 140) {
								twitterApp.TwiitterPostMes(context, msg);
								dialog.dismiss();
							} else {
								alertDialogBox(context, context.getString(R.string.post_limit), R.string.Alert_string);
							}
						}

						if (app_pref.getBoolean("isFacebook", false)) {
							if (context instanceof EventsDetail) {
								((EventsDetail) context).shareFacebookMessage(msg, appname, choice);
							}

						}
					}

				} else {
					alertDialogBox(context, getStringFromKey(context, R.string.link_with_twitterandFb), R.string.Alert_string);
				}

			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		btnFb.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
				if (app_pref.getBoolean("isFacebook", false)) {

					String msg = message + " " + appname;

					// The Facebook-only button always appends the app label; choice 2 goes only to
					// EventsDetail, and every other choice goes through the same type dispatch as
					// the combined button.
					if (choice == 2) {

						if (context instanceof EventsDetail) {
							((EventsDetail) context).shareFacebookMessage(msg, appname, choice);
						}
					} else {

						if (context instanceof BookDetail) {
							((BookDetail) context).shareFacebookMessage(msg, appname);

						} else if (context instanceof EventComments) {
							((EventComments) context).shareFacebookMessage(msg, appname);

						} else if (context instanceof EventsDetail) {
							((EventsDetail) context).shareFacebookMessage(msg, appname, choice);

						} else if (context instanceof Fellowship) {
							((Fellowship) context).shareFacebookMessage(msg, appname);
						} else if (context instanceof FellowshipDetails) {
							((FellowshipDetails) context).shareFacebookMessage(msg, appname);
						} else if (context instanceof Ministries) {
							((Ministries) context).shareFacebookMessage(msg, appname);

						} else if (context instanceof PhotoDetail) {
							((PhotoDetail) context).shareFacebookMessage(msg, appname);

						} else if (context instanceof StaffDetail) {
							((StaffDetail) context).shareFacebookMessage(msg, appname);

						} else if (context instanceof TrackListDetail) {
							((TrackListDetail) context).shareFacebookMessage(msg, appname);
						} else if (context instanceof VideoListDetail) {
							((VideoListDetail) context).shareFacebookMessage(msg, appname);
						}
					}
				} else {
					alertDialogBox(context, getStringFromKey(context, R.string.link_with_facebook), R.string.Alert_string);
				}

			}
		});

		btnTwitter.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
				if (app_pref.getBoolean("isTwitter", false)) {

					TwitterApp twitterApp = new TwitterApp(context);
					// The Twitter-only button picks the suffix by choice: choice 2 uses the client
					// name and any other choice the app label, and both branches apply the same
					// under-140 limit.
					if (choice != 2) {
						String msg = message + " " + appname;

						if (msg.length() < 140) {
							twitterApp.TwiitterPostMes(context, msg);
							dialog.dismiss();
						} else {
							alertDialogBox(context, context.getString(R.string.post_limit), R.string.Alert_string);
						}
					} else
					{

						String msg = message + " " + clientName;
						if (msg.length() < 140) {
							twitterApp.TwiitterPostMes(context, msg);
							dialog.dismiss();
						} else {
							alertDialogBox(context, context.getString(R.string.post_limit), R.string.Alert_string);
						}
					}

				} else {
					alertDialogBox(context, getStringFromKey(context, R.string.link_with_twitter), R.string.Alert_string);
				}
			}
		});

		btnEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Attaches ShareImage.png from the EventDetail folder inside the app-named
				// directory on external storage, with the message as subject and the app label as
				// body; only the storage root's existence is checked, not the file's.
				if (choice == 2) {
					if (Environment.getExternalStorageDirectory().exists()) {
						email(context, message + " ", appname, Environment.getExternalStorageDirectory().toString() + File.separator + context.getString(R.string.app_name) + File.separator + "EventDetail" + File.separator + "ShareImage.png");
					} else {
						alertDialogBox(context, getStringFromKey(context, R.string.noexternalstorage), R.string.Alert_string);
					}
				}

			}
		});
		dialog.show();
	}

	/**
	 * Display the share photo dialog to the user, after viewing share button of
	 * photo detail and event detail page,photo is shared
	 * 
	 * @param String
	 *            imgurl - specify the image url
	 * @param int
	 *            choice - specify from where share option is choosen; 1 hides
	 *            the email option
	 * @param String
	 *            fileLoc - specify the path of the image
	 * @param Bitmap
	 *            bitmap- bitmap to share, or null to decode it from fileLoc
	 * 
	 * */

	public void sharePhotoDialog(final Context context, final String imgurl, final int choice, final String fileLoc, final Bitmap bitmap) {
		// Each call replaces the shared static pd with a new progress dialog using the wait text
		// for title and message; this method does not show it.
		pd = new ProgressDialog(context);
		pd.setTitle(context.getResources().getString(R.string.wait));
		pd.setMessage(context.getResources().getString(R.string.wait));
		final SharedPreferences app_pref = PreferenceManager.getDefaultSharedPreferences(context);
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Unlike the other two dialogs, no dialog_bg background is set, so the translucent theme's
		// own background applies.
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setContentView(R.layout.share_photo_dialog);
		Button btnCancel = (Button) dialog.findViewById(R.id.share_photo_dialog_btn_continue);
		Button btnFb = (Button) dialog.findViewById(R.id.share_photo_dialog_btn_share_photo_fb);
		Button btnEmail = (Button) dialog.findViewById(R.id.share_photo_dialog_btnEmail);

		if (choice == 1) {
			btnEmail.setVisibility(View.GONE);
			 
		}

		dialog.setCancelable(true);

		btnCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		btnFb.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
				if (app_pref.getBoolean("isFacebook", false)) {

					// PhotoDetail uploads its own photo; EventPhoto gets the passed bitmap, or one
					// decoded from fileLoc when bitmap is null, and decodeFile returns null if the
					// file cannot be decoded. Any other calling screen does nothing.
					if (context instanceof PhotoDetail) {
						((PhotoDetail) context).uploadPhoto();
					} else if (context instanceof EventPhoto) {
						if (bitmap == null) {
							Bitmap image = BitmapFactory.decodeFile(fileLoc);
							((EventPhoto) context).uploadPhoto(image);
						} else {
							((EventPhoto) context).uploadPhoto(bitmap);
						}

					}

				} else {
					alertDialogBox(context, getStringFromKey(context, R.string.link_with_facebook), R.string.Alert_string);
				}

			}
		});

		btnEmail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Sends fileLoc as an attachment with subject Detail and an empty body; only the
				// external storage root is checked, not the file itself.
				if (Environment.getExternalStorageDirectory().exists()) { 
					email(context, "Detail", "", fileLoc);
				} else {
					alertDialogBox(context, getStringFromKey(context, R.string.noexternalstorage), R.string.Alert_string);
				}
			}
		});
		dialog.show();
	}

	public static ArrayList<ModelPostData> callAddCommentWs(Context c, String itemCode, String itemId, String comment) {

		// Unlike postLike, it checks no connection and shows nothing: it returns the parsed reply
		// list, or an empty list when the response is null or an IOException occurs, and the
		// caller reads the status.
		SharedPreferences app_pref = PreferenceManager.getDefaultSharedPreferences(c);
		WsPostData ws = new WsPostData();
		WebServiceUtil webService = new WebServiceUtil(c);
		String username = app_pref.getString("username", "");
		String tokenid = app_pref.getString("tokenid", "");

		ArrayList<ModelPostData> cl = new ArrayList<ModelPostData>();
		try {

			// Sends the stored username and tokenid; when none are stored they go out as empty
			// strings.
			String response = webService.doNetworkConnection(setAddCommentJsonUrl(itemCode, itemId, username, comment, tokenid), "GET");
			if (response != null) {
				cl = ws.wsAddCommentAndLike(response);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cl;
	}

	public int postLike(Context c, String itemCode, String itemId, String message) {

		SharedPreferences app_pref = PreferenceManager.getDefaultSharedPreferences(c);
		int result = 0;
		WsPostData ws = new WsPostData();
		WebServiceUtil webService = new WebServiceUtil(c);
		String username = app_pref.getString("username", "");
		String tokenid = app_pref.getString("tokenid", "");

		ArrayList<ModelPostData> clList = new ArrayList<ModelPostData>();
		Util util = new Util();
		// Returns 1 only when the server reports "success". It returns 0 with no connection, a
		// null response, an empty result, an IOException or a failure message. The share dialog
		// opens only on success.
		if (checkConnection(c)) {
			try {

				// Sends the AddLike JSON with the stored username and token, using GET like the
				// comment call.
				String response = webService.doNetworkConnection(setAddLikeJsonUrl(itemCode, itemId, username, tokenid), "GET");

				if (response != null) {
					clList = ws.wsAddCommentAndLike(response);
					if (clList.isEmpty())
						return result;

					if (clList.get(0).getService_status().toString().trim().equals("success")) {

						result = 1;
						// On success the share dialog opens with choice 1, so its email button is
						// hidden and the posted text gets the app label; the date, location and
						// time arguments are null and eventImage is empty.
						shareDialog(c, null, null, null, null, 1, message, "");
					} else {
						result = 0;
						// The server's db message, trimmed, becomes the alert text.
						util.alertDialogBox(c, clList.get(0).getDb_message().toString().trim(), R.string.Alert_string);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			util.alertDialogBox(c, c.getResources().getString(R.string.networkerror), R.string.Alert_string);
		}
		return result;

	}

	public void upLoadPhoto(Context c, String itemCode, String itemId, String imgData, String filename, String fileLoc, Bitmap bitmap) {

		SharedPreferences app_pref = PreferenceManager.getDefaultSharedPreferences(c);
		WsPostData ws = new WsPostData();
		WebServiceUtil webService = new WebServiceUtil(c);
		String username = app_pref.getString("username", "");
		String tokenid = app_pref.getString("tokenid", "");
		Log.e("file name:", filename);

		ArrayList<ModelPostData> clList = new ArrayList<ModelPostData>();
		Util util = new Util();
		if (checkConnection(c)) {
			try {

				String response = webService.doNetworkConnectionWithBody(setEventUploadJsonUrl(itemId, filename, imgData, username, tokenid), "POST");

				// Upload uses doNetworkConnectionWithBody with POST, while comments and likes use GET. An
				// empty response or an empty result list shows nothing to the user.
				if (!response.equals("")) {
					clList = ws.wsAddCommentAndLike(response);

					if (clList.size() > 0) {
						if (clList.get(0).getService_status().toString().trim().equals("success")) {
							Toast.makeText(c, c.getResources().getString(R.string.string_title_success), Toast.LENGTH_SHORT).show();
							// On success a toast confirms the upload and the photo share dialog
							// opens with choice 1, which hides its email button; imgData is passed
							// as the image URL argument.
							util.sharePhotoDialog(c, imgData, 1, fileLoc, bitmap);
						} else {

							util.alertDialogBox(c, clList.get(0).getDb_message().toString().trim(), R.string.Alert_string);
						}
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			util.alertDialogBox(c, c.getResources().getString(R.string.networkerror), R.string.Alert_string);
		}

	}

	// Event UploadPhoto
	private static String setEventUploadJsonUrl(String itemId, String filename, String imgData, String username, String tokenId) {
		// Wraps the fields as {"method":"EventUploadPhoto","data":{...}} and returns that as one
		// string; if put throws, the exception is printed and whatever was built so far is
		// returned.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", clientCode);
			jsData.put("EventID", itemId);
			jsData.put("ImageName", filename);
			jsData.put("ImageData", imgData);
			jsData.put("UserName", username);
			jsData.put("TokenId", tokenId);

			jsMain.put("method", "EventUploadPhoto");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	// service url assigned
	private static String setAddLikeJsonUrl(String itemCode, String itemId, String username, String tokenId) {
		// Same envelope with method AddLike; ItemCode and ItemID name the liked item, and no
		// comment field is sent.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", clientCode);
			jsData.put("ItemCode", itemCode);
			jsData.put("ItemID", itemId);
			jsData.put("UserName", username);
			jsData.put("TokenId", tokenId);

			jsMain.put("method", "AddLike");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();

	}

	private static String setAddCommentJsonUrl(String itemCode, String itemId, String username, String comment, String tokenId) {
		// Same envelope with method AddComment, adding the comment text to the fields AddLike
		// sends.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", clientCode);
			jsData.put("ItemCode", itemCode);
			jsData.put("ItemID", itemId);
			jsData.put("UserName", username);
			jsData.put("Comment", comment);
			jsData.put("TokenId", tokenId);

			jsMain.put("method", "AddComment");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();
	}

	public static void email(Context context, String subject, String emailText, String filePath)
	{
		// Builds an ACTION_SEND intent typed text/html with subject, body and a file URI for
		// filePath as its stream, then shows the system chooser titled Send mail... so the user
		// picks the sending app.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, (subject));
		emailIntent.putExtra(Intent.EXTRA_TEXT, emailText); //body 

		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));

		context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	private String setTypeListJsonUrl() {
		// Requests the GetTypes list with ClientCode and a fixed DeviceId string; unlike the other
		// builders this one is an instance method.
		JSONObject jsData = new JSONObject();
		JSONObject jsMain = new JSONObject();
		try {
			jsData.put("ClientCode", clientCode);
			jsData.put("DeviceId", "3");

			jsMain.put("method", "GetTypes");
			jsMain.put("data", jsData);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsMain.toString();

	}

	/**
	 * @param context
	 * @param imageUrl
	 * @param path
	 * @return filepath, or "" if the download fails
	 */
	public static String downloadImage(Context context, String imageUrl, String path) {
		try {
			// Creates the target folder tree when it is missing; a folder that cannot be created
			// shows up as an exception when the file is opened, which leads to the empty-string
			// return.
			File createDir = new File(path);
			if (!createDir.exists()) {
				createDir.mkdirs();
			}

			// The file name is everything after the last slash, so a URL ending in /img/a.png
			// saves as a.png; with no slash the whole URL becomes the name, and an existing file
			// of the same name is overwritten.
			String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
			String filepath = path + File.separator + imageName;

			URL url = new URL(imageUrl);
			File file = new File(filepath);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			// The buffer starts at the size the server reports (none when it reports no length)
			// and grows as bytes are appended. The file is written only after the whole stream
			// has been read.
			ByteArrayBuffer baf = new ByteArrayBuffer(Math.max(ucon.getContentLength(), 0));
			int current = 0;
			// Reads one byte at a time through the buffered stream until read returns -1 at end of
			// stream.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baf.toByteArray());
			fos.close();
			return filepath;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * @param sourceFullPath
	 * @param destinationPath
	 * @param destinationName
	 */
	public static void copyDataToSD(String sourceFullPath, String destinationPath, String destinationName) {

		// Creates the destination folder tree when it is missing; the copy below runs only if the
		// target file does not yet exist, so an existing file is left as it is even if its content
		// differs.
		if (!new File(destinationPath).exists()) {
			new File(destinationPath).mkdirs();
		}
		File copy_File = new File(new File(destinationPath) + File.separator + destinationName);

		// Neither exception is reported or rethrown, so the caller cannot tell whether the copy
		// happened.
		try {
			if (!copy_File.exists()) {
				copy_File.createNewFile();
				BufferedOutputStream oStream = new BufferedOutputStream(new FileOutputStream(copy_File));
				BufferedInputStream iStream = new BufferedInputStream(new FileInputStream(new File(sourceFullPath)));

				// Copies in 2048-byte chunks until read signals end of file, then flushes the
				// output before closing both streams.
				byte[] buf = new byte[2048];
				int len;
				while ((len = iStream.read(buf)) > 0) {
					oStream.write(buf, 0, len);
				}
				oStream.flush();
				iStream.close();
				oStream.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

}

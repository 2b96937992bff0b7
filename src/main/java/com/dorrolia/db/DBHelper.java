/*
 * Keeps a local SQLite copy of app content that starts as a prebuilt database bundled in the app's
 * assets and is then refilled and read through one shared handle. createDataBase() copies the
 * asset into the app's databases directory when no file is there yet, openDataBase() opens that
 * file read-write into the database field, and the insert, query, update, exists and delete
 * methods all go through that field. The needed order is therefore: construct, createDataBase(),
 * openDataBase(), data calls, and close() last. Table names are fixed fields, but every column
 * name is looked up from string resources at call time, so those resources and the asset's schema
 * must agree. Inserts turn arguments into ContentValues rows, queries walk a cursor into lists of
 * model objects, and deletes either empty a table or drop the rows for one id.
 */
package com.dorrolia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.dorrolia.R;
import com.dorrolia.model.AlbumModel;
import com.dorrolia.model.BookDetailModel;
import com.dorrolia.model.BookListModel;
import com.dorrolia.model.EventDetailModel;
import com.dorrolia.model.EventListModel;
import com.dorrolia.model.FellowshipModel;
import com.dorrolia.model.FullScreenImageModel;
import com.dorrolia.model.GetLocationModel;
import com.dorrolia.model.GetTypesModel;
import com.dorrolia.model.HomeSettingsModel;
import com.dorrolia.model.HouseOfFellowshipListModel;
import com.dorrolia.model.HouseOfFellowshipUsersListModel;
import com.dorrolia.model.LinksListModel;
import com.dorrolia.model.MinistiresListModel;
import com.dorrolia.model.NewsListModel;
import com.dorrolia.model.NotesModel;
import com.dorrolia.model.PhotoDetailModel;
import com.dorrolia.model.RecentActivityModel;
import com.dorrolia.model.StaffDetailModel;
import com.dorrolia.model.StaffListModel;
import com.dorrolia.model.TestimonialsModel;
import com.dorrolia.model.TourDetailModel;
import com.dorrolia.model.TourListModel;
import com.dorrolia.model.TrackListDetailModel;
import com.dorrolia.model.TrainingModel;
import com.dorrolia.model.VideoDetailModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper for the file creation done by getReadableDatabase() and for close();
 * the data methods never call getWritableDatabase() and instead use the separate handle that
 * openDataBase() opens by path.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Directory of the database file, ending in a separator, so DATABASE_PATH + DB_NAME is the
	 * full file path shared by checkDataBase(), copyDataBase(), openDataBase() and
	 * copyDatabaseToSdCard().
	 */
	private String DATABASE_PATH = "";
	/**
	 * Read from R.string.db_name and used twice: as the asset name opened in copyDataBase() and as
	 * the file name inside DATABASE_PATH, so the bundled asset must carry exactly this name.
	 */
	private String DB_NAME;
	// Table Names
	private String TABLE_FMA_NOTES = "tblNotes";
	private String TABLE_FMA_EVENTS = "tblEvents";
	private String TABLE_FMA_EVENT_DETAIL = "tblEventDetail";
	private String TABLE_FMA_EVENT_THUMBIMAGE = "tblEventThumbImg";
	private String TABLE_FMA_EVENT_FULLIMAGE = "tblEventFullImg";
	private String TABLE_FMA_RECENT_ACTIVITY = "tblRecentActivity";
	private String TABLE_FMA_LOCATIONS = "tblLocations";
	private String TABLE_FMA_MINISTRIES = "tblMinistries";
	private String TABLE_FMA_MINISTRIES_DETAIL = "tblMinistryDetail";
	private String TABLE_FMA_NEWS_LIST = "tblNewsList";
	private String TABLE_FMA_TESTIMONIALS = "tblTestimonials";
	private String TABLE_FMA_LINKS = "tblLinks";
	private String TABLE_FMA_HOMEABOUTUS = "tblHomeAboutUS";
	private String TABLE_FMA_FELLOWSHIP_LIST = "tblFellowshipList";
	private String TABLE_FMA_FELLOWSHIP_DETAIL = "tblFellowshipDetail";
	private String TABLE_FMA_AUDIO_ALBUM_LIST = "tblAudioAlbumList";
	private String TABLE_FMA_AUDIO_ALBUM_DETAIL = "tblAudioAlbumDetail";
	private String TABLE_FMA_AUDIO_DETAIL = "tblAudioDetail";
	private String TABLE_FMA_VIDEO_ALBUM_LIST = "tblVideoAlbumList";
	private String TABLE_FMA_VIDEO_ALBUM_DETAIL = "tblVideoAlbumDetail";
	private String TABLE_FMA_VIDEO_DETAIL = "tblVideoDetail";
	private String TABLE_FMA_PHOTO_ALBUM_LIST = "tblPhotoAlbumList";
	private String TABLE_FMA_PHOTO_ALBUM_DETAIL = "tblPhotoAlbumDetail";
	private String TABLE_FMA_PHOTO_FULLIMAGE_LIST = "tblPhotoFullImageList";
	private String TABLE_FMA_PHOTO_DETAIL = "tblPhotoDetail";
	private String TABLE_FMA_TYPE_LIST = "tblTypeList";
	private String TABLE_FMA_BOOK_LIST = "tblBookList";
	private String TABLE_FMA_BOOK_DETAIL = "tblBookDetail";
	private String TABLE_FMA_STAFF_LIST = "tblStaff";
	private String TABLE_FMA_STAFF_DETAIL = "tblStaffDetail";
	private String TABLE_FMA_TOURS = "tblTour";
	private String TABLE_FMA_TOUR_DETAIL = "tblTourDetail";
	private String TABLE_FMA_TOUR_LOCATIONS = "tblTourLocations";

	/**
	 * Like the tables above, these must already exist in the bundled asset, because onCreate()
	 * builds no schema and a query on a missing table throws inside rawQuery().
	 */
	private String TABLE_FMA_TRAINING = "tblTraining";
	private String TABLE_FMA_HOUSEOFFELLOWSHIPZONES = "tblHouseOfFellowshipZones";
	private String TABLE_FMA_HOUSEOFFELLOWSHIPUSERS = "tblHouseOfFellowshipUsers";

	/**
	 * Shared handle for every data method. It stays null until openDataBase() runs, so insert,
	 * update, delete and exists calls made earlier throw a NullPointerException, while the query
	 * methods catch it and return an empty list.
	 */
	private SQLiteDatabase database;
	/**
	 * Needed for asset access in copyDataBase() and for resolving each column name through
	 * getString() at call time; it also supplies the name and path in the constructor.
	 */
	private Context context;

	/**
	 * Only works out the file name and directory; no file is read, created or opened until
	 * createDataBase() or openDataBase() is called.
	 */
	public DBHelper(Context context) {
		// Schema version 1 with an empty onUpgrade(), so raising this number would change the
		// stored version without migrating any table.
		super(context, context.getResources().getString(R.string.db_name),
				null, 1);
		this.context = context;

		// Reads the same resource that was passed to super, so the helper's own file and the
		// copied asset share one name.
		DB_NAME = context.getResources().getString(R.string.db_name);
		// The path is the helper's own, so it matches the file that SQLiteOpenHelper creates for
		// the same name; createDataBase() relies on the helper creating that file before the
		// asset is copied over it.
		DATABASE_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
	}

	/**
	 * Creates no tables. The helper only calls this for a brand new file, and the schema then
	 * arrives when copyDataBase() overwrites that file with the asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Runs no migration. Data methods reach the file through openDataBase(), and
	 * SQLiteDatabase.openDatabase() does not pass through the helper's version check.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
	}

	/**
	 * Copies the asset only when no file exists at the target path, so an existing file is kept
	 * even if the bundled asset has changed; call it before openDataBase(), which fails if the
	 * file is absent.
	 */
	public void createDataBase() throws IOException {
		boolean mDataBaseExist = checkDataBase();
		if (!mDataBaseExist) {
			// Lets the helper create the databases directory and an empty file there; without the
			// directory, the FileOutputStream in copyDataBase() could not open its target.
			this.getReadableDatabase();

			try {
				// By this point copyDataBase() has already deleted the file on failure, so only
				// the error report is left to do here.
				copyDataBase();
			} catch (IOException mIOException) {
				mIOException.printStackTrace();
				// Wraps the IOException in an Error, which is unchecked, so a caller catching the
				// declared IOException will not intercept it and the failure propagates up the
				// stack.
				throw new Error("Error copying database");
			} finally {
				// Closes the helper's handle from getReadableDatabase() whether or not the copy
				// worked, so openDataBase() later opens the copied file fresh rather than sharing
				// a connection made before the copy.
				this.close();
			}
		}
	}

	/**
	 * Reports whether a file exists at DATABASE_PATH + DB_NAME; createDataBase() uses the answer
	 * to decide whether the asset copy runs.
	 */
	private boolean checkDataBase() {
		File dbFile;
		boolean mDataBaseExist = false;
		try {
			String mPath = DATABASE_PATH + DB_NAME;
			dbFile = new File(mPath);

			// Only existence counts; the file is not opened, so a zero-length file also reads as
			// present. That is why copyDataBase() removes its target when the copy fails.
			if (dbFile.exists()) {
				mDataBaseExist = true;
			}
		} catch (SQLiteException mSQLiteException) {
			mSQLiteException.printStackTrace();
		}
		return mDataBaseExist;
	}

	/**
	 * Streams the asset into the databases directory, overwriting the empty file the helper just
	 * created. On any exception the file is deleted and the exception passed to the caller.
	 */
	private void copyDataBase() throws IOException {
		try {
			// Opens the asset whose name equals DB_NAME. If no such asset exists, open() throws,
			// and the catch below deletes the placeholder file the helper made.
			InputStream mInputStream = context.getAssets().open(DB_NAME);
			String outFileName = DATABASE_PATH + DB_NAME;
			// FileOutputStream truncates the existing file, so the asset bytes replace the
			// helper's empty database rather than being appended to it.
			OutputStream mOutputStream = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			// read() returns -1 at end of stream, which ends the loop. For example, a 2500-byte
			// asset is written as chunks of 1024, 1024 and 452 bytes, each write using only the
			// count actually read.
			while ((length = mInputStream.read(buffer)) > 0) {
				mOutputStream.write(buffer, 0, length);
			}
			// Flushes buffered bytes before closing, so the whole asset is on disk before
			// openDataBase() reads the file.
			mOutputStream.flush();
			mOutputStream.close();
			mInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The empty or partial file is removed, so the next start copies the asset again
			context.deleteDatabase(DB_NAME);
			// Rethrowing a variable caught as Exception still compiles under throws IOException,
			// because Java's precise rethrow only counts what the try can throw: IOException or
			// unchecked exceptions.
			throw e;
		}
	}

	/**
	 * Copies the live database file to FMA.db at the root of external storage, overwriting any
	 * earlier copy. When the source file is absent it does nothing and returns quietly.
	 */
	public void copyDatabaseToSdCard() {
		try {
			File dbFile = new File(DATABASE_PATH + DB_NAME);
			if (dbFile.exists()) {
				File exportDir = Environment.getExternalStorageDirectory()
						.getAbsoluteFile();
				// The leading slash in the child name still resolves under exportDir, giving a
				// file named FMA.db directly in the storage root.
				File file = new File(exportDir, "/FMA.db");
				// createNewFile() returns false when the file already exists and that result is
				// ignored; the FileOutputStream below truncates it either way.
				file.createNewFile();
				InputStream mInputStream = new FileInputStream(dbFile);
				OutputStream mOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int length;
				// Same chunked copy as copyDataBase(): up to 1024 bytes per read, stopping when
				// read() returns -1.
				while ((length = mInputStream.read(buffer)) > 0) {
					mOutputStream.write(buffer, 0, length);
				}
				mInputStream.close();
				mOutputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A FileNotFoundException, for example when external storage cannot be written, ends
			// the whole process through System.exit(0) instead of returning to the caller.
			System.exit(0);
		} catch (IOException e) {
			// Other I/O errors are printed only, so the caller cannot tell whether the export
			// finished.
			e.printStackTrace();
		}
	}

	/**
	 * Opens the file by path with OPEN_READWRITE and no create flag, so it throws when
	 * createDataBase() has not put a file there yet. The resulting handle is the one every data
	 * method uses, separate from the helper's own.
	 */
	public void openDataBase() throws SQLException {
		database = SQLiteDatabase.openDatabase(DATABASE_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Synchronized like SQLiteOpenHelper.close(). The database field is not cleared here, so data
	 * calls after close() go to the closed handle until openDataBase() is called again.
	 */
	@Override
	public synchronized void close() {

		// Null when openDataBase() was never called, as during createDataBase()'s own close(), so
		// the check avoids a NullPointerException there.
		if (database != null)
			database.close();
		// Asks SQLite to free cache memory it can release; this call is process-wide, not tied to
		// this file.
		SQLiteDatabase.releaseMemory();
		// Closes any handle the helper opened itself through getReadableDatabase(), which is
		// separate from the database field closed above.
		super.close();

	}

	/**
	 * Adds one type row that getTypesDataList() reads back. It returns the new row id, or -1 when
	 * SQLiteDatabase.insert() meets a constraint or other SQL error, because insert() reports
	 * failure that way instead of throwing; the other insert methods here pass that same value
	 * back.
	 */
	public long insertTypesData(String typeId, String typeName,
			String dataStatus) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_TypeId), typeId);
		values.put(context.getString(R.string.key_TypeName), typeName);
		values.put(context.getString(R.string.key_DataStatus), dataStatus);
		return database.insert(TABLE_FMA_TYPE_LIST, null, values);
	}

	/**
	 * The note id column is not supplied, so its value is whatever the asset's schema gives a new
	 * row. getNotesDataList() reads it with getInt(), and updateNotesData() and
	 * deleteSelectedNote() address rows by it.
	 */
	public long insertNotesData(String noteText, String noteDate) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_NoteText), noteText);
		values.put(context.getString(R.string.key_NoteDate), noteDate);
		return database.insert(TABLE_FMA_NOTES, null, values);
	}

	/**
	 * The arguments come as url then title. Puts are keyed by column name, so their order here has
	 * no effect, but swapping the two arguments at a call site would store each value in the
	 * other's column.
	 */
	public long insertLinksData(String linkUrl, String linkTitle) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_LinkTitle), linkTitle);
		values.put(context.getString(R.string.key_LinkUrl), linkUrl);
		return database.insert(TABLE_FMA_LINKS, null, values);
	}

	/**
	 * Latitude and longitude are stored as given, as strings; getLocationsDataList() hands them
	 * back unparsed, so any numeric format check belongs to the caller.
	 */
	public long insertLocationsData(String locLatitude, String locLongitude,
			String locTitle) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_Latitude), locLatitude);
		values.put(context.getString(R.string.key_Longitude), locLongitude);
		values.put(context.getString(R.string.key_LocTitle), locTitle);
		return database.insert(TABLE_FMA_LOCATIONS, null, values);
	}

	/**
	 * Keeps two date columns, the raw date and a separate display string, and getRecentDataList()
	 * returns both unchanged, so no date formatting happens in this class.
	 */
	public long insertRecentActivityData(String recentUserName,
			String recentDate, String recentComment, String recentDisplayDate) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_RecentComment), recentComment);
		values.put(context.getString(R.string.key_RecentDate), recentDate);
		values.put(context.getString(R.string.key_RecentDisplayDate),
				recentDisplayDate);
		values.put(context.getString(R.string.key_RecentUserName),
				recentUserName);
		return database.insert(TABLE_FMA_RECENT_ACTIVITY, null, values);
	}

	/**
	 * The parameter list opens with the end date and end time, not the start values, so call sites
	 * must pass eventEndDate first. eventIsPast is stored as text and is later matched against an
	 * int in getFilterEventsDataList().
	 */
	public long insertEventsData(String eventEndDate, String eventEndTime,
			String eventDate, String eventId, String eventLocation,
			String eventName, String eventIsPast, String eventStartTime) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_EventDate), eventDate);
		values.put(context.getString(R.string.key_EventEndDate), eventEndDate);
		values.put(context.getString(R.string.key_EventEndTime), eventEndTime);
		values.put(context.getString(R.string.key_EventId), eventId);
		values.put(context.getString(R.string.key_EventLocation), eventLocation);
		values.put(context.getString(R.string.key_EventName), eventName);
		values.put(context.getString(R.string.key_EventIsPast), eventIsPast);
		values.put(context.getString(R.string.key_EventStartTime),
				eventStartTime);
		return database.insert(TABLE_FMA_EVENTS, null, values);
	}

	/**
	 * Writes the same nine columns that updateEventDetailData() rewrites. isEventDetailIdExists()
	 * checks this table by key_EventDetailId, which lets a caller choose between inserting a new
	 * row and updating an existing one.
	 */
	public long insertEventDetailData(String eventDetailId,
			String eventDetailImageUrl, String eventDetailLocalPath,
			String eventDetailInfo, String eventDetailName,
			String eventDetailLatitude, String eventDetailLongitude,
			String eventDetailPeopleAttend, String allowComment) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_EventDetailId), eventDetailId);
		values.put(context.getString(R.string.key_EventDetailImageUrl),
				eventDetailImageUrl);
		values.put(context.getString(R.string.key_EventDetailImageLocalPath),
				eventDetailLocalPath);
		values.put(context.getString(R.string.key_EventDetailInfo),
				eventDetailInfo);
		values.put(context.getString(R.string.key_EventDetailName),
				eventDetailName);
		values.put(context.getString(R.string.key_EventDetailLatitude),
				eventDetailLatitude);
		values.put(context.getString(R.string.key_EventDetailLongitude),
				eventDetailLongitude);
		values.put(context.getString(R.string.key_EventDetailPeopleAttend),
				eventDetailPeopleAttend);
		values.put(context.getString(R.string.key_AllowComment), allowComment);
		return database.insert(TABLE_FMA_EVENT_DETAIL, null, values);
	}

	/**
	 * The detail id is stored in the key_EventId column, the key that
	 * getEventDetailThumbImagesList(), updateEventThumbImageData() and
	 * deleteSelectedEventThumbImagesData() all filter on. Several thumbnails for one event are
	 * therefore separate rows that share this value.
	 */
	public long insertEventThumbPhotosData(String eventDetailId,
			String eventThumbImageUrl) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_EventId), eventDetailId);
		values.put(context.getString(R.string.key_EventThumbImageUrl),
				eventThumbImageUrl);
		return database.insert(TABLE_FMA_EVENT_THUMBIMAGE, null, values);
	}

	/**
	 * One row per testimonial. getTestimonialsDataList() reads them back with no ORDER BY, so the
	 * order of the returned list is whatever SQLite yields.
	 */
	public long insertTestimonialsData(String testimonialsTitle,
			String testimonialsDesc) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_TestimonialsTitle),
				testimonialsTitle);
		values.put(context.getString(R.string.key_TestimonialDescription),
				testimonialsDesc);
		return database.insert(TABLE_FMA_TESTIMONIALS, null, values);
	}

	/**
	 * Mirrors insertEventThumbPhotosData() for the full-size image table, again keyed by
	 * key_EventId, which is what getEventDetailFullImagesList() and
	 * deleteSelectedEventFullScreenImagesData() use.
	 */
	public long insertEventFullScreenPhotosData(String eventDetailId,
			String eventFullScreenImageUrl) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_EventId), eventDetailId);
		values.put(context.getString(R.string.key_EventFullImageUrl),
				eventFullScreenImageUrl);
		return database.insert(TABLE_FMA_EVENT_FULLIMAGE, null, values);
	}

	/**
	 * Arguments arrive as likes then comments while the puts write comments first. Because each
	 * value goes to its own named column, the put order changes nothing, but swapping the two
	 * arguments at a call site would swap the stored counts.
	 */
	public long insertMinistriesData(String ministryId, String ministryName,
			String ministryImageUrl, String NoOfLikes, String NoOfComments) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_MinistryId), ministryId);
		values.put(context.getString(R.string.key_MinistryName), ministryName);
		values.put(context.getString(R.string.key_MinistryImageUrl),
				ministryImageUrl);
		values.put(context.getString(R.string.key_MinistryComments),
				NoOfComments);
		values.put(context.getString(R.string.key_MinistryLikes), NoOfLikes);
		return database.insert(TABLE_FMA_MINISTRIES, null, values);
	}

	/**
	 * Detail text lives in a separate table keyed by key_MinistryId. isMinistryIdExists() checks
	 * this table, and updateMinistriesDetailData() rewrites rows with the same id, so repeated
	 * inserts for one id would add duplicate rows that getMinistryDataInfo() returns together.
	 */
	public long insertMinistriesInfoData(String ministryId, String ministryInfo) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_MinistryId), ministryId);
		values.put(context.getString(R.string.key_MinistryInfo), ministryInfo);
		return database.insert(TABLE_FMA_MINISTRIES_DETAIL, null, values);
	}

	/**
	 * Arguments are background image, about-us image, then content. Nothing limits the table to
	 * one row, so getHomeAboutData() returns one model per inserted row; deleteHomeData() empties
	 * it.
	 */
	public long insertHomeAndAboutUsData(String backgroundImageUrl,
			String aboutUsImageUrl, String aboutUsContent) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_HomeImageUrl),
				backgroundImageUrl);
		values.put(context.getString(R.string.key_AboutUsContent),
				aboutUsContent);
		values.put(context.getString(R.string.key_AboutUsImageUrl),
				aboutUsImageUrl);
		return database.insert(TABLE_FMA_HOMEABOUTUS, null, values);
	}

	/**
	 * typeId goes into the same key_TypeId column name used by the type list and fellowship
	 * tables, which is how getNewsDataList() exposes a type for each news entry.
	 */
	public long insertNewsListData(String linkUrl, String imageUrl,
			String imageName, String typeId, String newsTitle,
			String newsDescription, String newsAppLogo) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_LinkUrl), linkUrl);
		values.put(context.getString(R.string.key_ImageUrl), imageUrl);
		values.put(context.getString(R.string.key_ImageName), imageName);
		values.put(context.getString(R.string.key_TypeId), typeId);
		values.put(context.getString(R.string.key_NewsTitle), newsTitle);
		values.put(context.getString(R.string.key_NewsDescription),
				newsDescription);
		values.put(context.getString(R.string.key_NewsAppLogo), newsAppLogo);
		return database.insert(TABLE_FMA_NEWS_LIST, null, values);
	}

	/**
	 * fellowshipRefId is stored under key_ReferenceId and handed back by getFellowshipDataList()
	 * through setRefId(). Both count arguments are strings, stored under the shared like and
	 * comment count column names.
	 */
	public long insertFellowshipListData(String fellowshipRefId,
			String fellowshipUserName, String fellowshipComment,
			String fellowshipTypeId, String fellowshipDate,
			String fellowshipShowDate, String NoOfLike, String NoOfComments) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_ReferenceId), fellowshipRefId);
		values.put(context.getString(R.string.key_UserName), fellowshipUserName);
		values.put(context.getString(R.string.key_FelloshipComment),
				fellowshipComment);
		values.put(context.getString(R.string.key_TypeId), fellowshipTypeId);
		values.put(context.getString(R.string.key_FellowshipDate),
				fellowshipDate);
		values.put(context.getString(R.string.key_FelloshipDisplayDate),
				fellowshipShowDate);
		values.put(context.getString(R.string.key_LikeCount), NoOfLike);
		values.put(context.getString(R.string.key_CommentsCount), NoOfComments);
		return database.insert(TABLE_FMA_FELLOWSHIP_LIST, null, values);
	}

	/**
	 * fellowshipItemId links the row to a list entry: getFellowshipDetailData() filters on it as a
	 * string, and deleteSelectedFellowshipDetailData() removes every row with it, taking the id as
	 * an int.
	 */
	public long insertFellowshipDetailData(String fellowshipDetailComment,
			String fellowshipDetailUserName, String fellowshipDetailDate,
			String fellowshipItemId, String NoOfLike, String NoOfComments) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_FellowshipDetailComment),
				fellowshipDetailComment);
		values.put(context.getString(R.string.key_FellowshipDetailUserName),
				fellowshipDetailUserName);
		values.put(context.getString(R.string.key_FellowshipDetailDate),
				fellowshipDetailDate);
		values.put(context.getString(R.string.key_FellowshipItemId),
				fellowshipItemId);
		values.put(context.getString(R.string.key_LikeCount), NoOfLike);
		values.put(context.getString(R.string.key_CommentsCount), NoOfComments);
		return database.insert(TABLE_FMA_FELLOWSHIP_DETAIL, null, values);
	}

	/**
	 * Arguments are name, image url, then album id. The album id is the value that
	 * getMusicAlbumDetailTrackListData() and deleteSelectedMusicAlbumDetailData() match against
	 * key_TrackAlbumId in the album detail table.
	 */
	public long insertMusicAlbumData(String musicAlbumName,
			String musicAlbumImageUrl, String musicAlbumId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_AlbumName), musicAlbumName);
		values.put(context.getString(R.string.key_AlbumImageUrl),
				musicAlbumImageUrl);
		values.put(context.getString(R.string.key_AlbumId), musicAlbumId);
		return database.insert(TABLE_FMA_AUDIO_ALBUM_LIST, null, values);
	}

	/**
	 * Each track is one row keyed to its album by key_TrackAlbumId. musicTrackItemId is stored
	 * under key_TrackItemId and becomes the item id of the model built by
	 * getMusicAlbumDetailTrackListData().
	 */
	public long insertMusicAlbumDetailData(String musicTrackTitle,
			String musicTrackUrl, String musicTrackImageUrl,
			String musicTrackItemId, String musicTrackAlbumId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_TrackAlbumId),
				musicTrackAlbumId);
		values.put(context.getString(R.string.key_TrackImageUrl),
				musicTrackImageUrl);
		values.put(context.getString(R.string.key_TrackTitle), musicTrackTitle);
		values.put(context.getString(R.string.key_TrackUrl), musicTrackUrl);
		values.put(context.getString(R.string.key_TrackItemId), musicTrackItemId);
		return database.insert(TABLE_FMA_AUDIO_ALBUM_DETAIL, null, values);
	}

	/**
	 * Eleven string arguments in a fixed order, with trackItemId last. getTrackDetailData() and
	 * deleteSelectedTrackDetailData() address rows through the key_AudioTrackItemId column set
	 * from it.
	 */
	public long insertTrackDetailData(String trackTitle, String trackUrl,
			String trackDetailText, String trackArtistName, String noOfComments,
			String noOfLikes, String allowComment, String androidLink,
			String retailerLink, String duration, String trackItemId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_AudioTrackTitle), trackTitle);
		values.put(context.getString(R.string.key_AudioTrackUrl), trackUrl);
		values.put(context.getString(R.string.key_AudioTrackDetailText),
				trackDetailText);
		values.put(context.getString(R.string.key_AudioArtistName),
				trackArtistName);
		values.put(context.getString(R.string.key_CommentsCount), noOfComments);
		values.put(context.getString(R.string.key_LikeCount), noOfLikes);
		values.put(context.getString(R.string.key_AllowComment), allowComment);
		values.put(context.getString(R.string.key_AndroidLink), androidLink);
		values.put(context.getString(R.string.key_RetailerLink), retailerLink);
		values.put(context.getString(R.string.key_Duration), duration);
		values.put(context.getString(R.string.key_AudioTrackItemId), trackItemId);
		return database.insert(TABLE_FMA_AUDIO_DETAIL, null, values);
	}

	/**
	 * Ten string arguments with videoUrl last; rows are found by key_VideoItemId in
	 * getVideoDetailData() and deleteSelectedVideoDetail(). Counts and the allow-comment flag are
	 * kept as text.
	 */
	public long insertVideoDetailData(String videoTitle,
			String videoImageUrl, String videoRefId, String noOfComments,
			String noOfLikes, String allowComment, String androidLink,
			String retailerLink, String videoItemId, String videoUrl) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_VideoTitle), videoTitle);
		values.put(context.getString(R.string.key_VideoImageUrl), videoImageUrl);
		values.put(context.getString(R.string.key_CommentsCount), noOfComments);
		values.put(context.getString(R.string.key_LikeCount), noOfLikes);
		values.put(context.getString(R.string.key_AllowComment), allowComment);
		values.put(context.getString(R.string.key_AndroidLink), androidLink);
		values.put(context.getString(R.string.key_RetailerLink), retailerLink);
		values.put(context.getString(R.string.key_VideoReferenceId), videoRefId);
		values.put(context.getString(R.string.key_VideoItemId), videoItemId);
		values.put(context.getString(R.string.key_VideoUrl), videoUrl);
		return database.insert(TABLE_FMA_VIDEO_DETAIL, null, values);
	}
	
	/**
	 * Overloads the previous method by its nine-argument signature. It writes to the photo detail
	 * table, puts the thumbnail argument under key_PhotoFullImageUrl, and stores the item id under
	 * key_PhotoItemId.
	 */
	public long insertVideoDetailData(String photoTitle,
			String photoThumbanailImageUrl, String photoLargeImageUrl,
			String noOfComments, String noOfLikes, String allowComment,
			String androidLink, String retailerLink, String photoItemId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_PhotoCaption), photoTitle);
		values.put(context.getString(R.string.key_PhotoLargeImageUrl), photoLargeImageUrl);
		values.put(context.getString(R.string.key_PhotoFullImageUrl), photoThumbanailImageUrl);
		values.put(context.getString(R.string.key_CommentsCount), noOfComments);
		values.put(context.getString(R.string.key_LikeCount), noOfLikes);
		values.put(context.getString(R.string.key_AllowComment), allowComment);
		values.put(context.getString(R.string.key_AndroidLink), androidLink);
		values.put(context.getString(R.string.key_RetailerLink), retailerLink);
		values.put(context.getString(R.string.key_PhotoItemId), photoItemId);
		return database.insert(TABLE_FMA_PHOTO_DETAIL, null, values);
	}

	/**
	 * Writes a photo detail row with the image id under key_PhotoImageId, the column that
	 * getPhotoDetailData() and deleteSelectedPhotoDetail() filter on.
	 */
	public long insertPhotoDetailData(String photoTitle,
			String photoFullImageUrl, String photoLargeImageUrl,
			String noOfComments, String noOfLikes, String allowComment,
			String androidLink, String retailerLink, String photoImageId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_PhotoCaption), photoTitle);
		values.put(context.getString(R.string.key_PhotoFullImageUrl),
				photoFullImageUrl);
		values.put(context.getString(R.string.key_PhotoLargeImageUrl),
				photoLargeImageUrl);
		values.put(context.getString(R.string.key_CommentsCount), noOfComments);
		values.put(context.getString(R.string.key_LikeCount), noOfLikes);
		values.put(context.getString(R.string.key_AllowComment), allowComment);
		values.put(context.getString(R.string.key_AndroidLink), androidLink);
		values.put(context.getString(R.string.key_RetailerLink), retailerLink);
		values.put(context.getString(R.string.key_PhotoImageId), photoImageId);
		return database.insert(TABLE_FMA_PHOTO_DETAIL, null, values);
	}

	/**
	 * Arguments are name, image url, then album id. getVideoAlbumDetailDataList() and
	 * deleteSelectedVideoAlbumDetailData() use that id to find the album's rows in the video album
	 * detail table.
	 */
	public long insertVideoAlbumData(String videoAlbumName,
			String videoAlbumImageUrl, String videoAlbumId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_VideoAlbumName),
				videoAlbumName);
		values.put(context.getString(R.string.key_VideoAlbumImageUrl),
				videoAlbumImageUrl);
		values.put(context.getString(R.string.key_VideoAlbumId), videoAlbumId);
		return database.insert(TABLE_FMA_VIDEO_ALBUM_LIST, null, values);
	}

	/**
	 * Parameter order puts the title first and the album id last, while the album id column is
	 * what getVideoAlbumDetailDataList() filters on, so the two arguments must not be swapped.
	 */
	public long insertVideoAlbumDetailData(String videoTrackTitle,
			String videoTrackUrl, String videoImageUrl, String videoItemId,
			String videoAlbumId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_VideoAlbumId), videoAlbumId);
		values.put(context.getString(R.string.key_VideoImageUrl), videoImageUrl);
		values.put(context.getString(R.string.key_VideoTrackTitle),
				videoTrackTitle);
		values.put(context.getString(R.string.key_VideoTrackUrl), videoTrackUrl);
		values.put(context.getString(R.string.key_VideoItemId), videoItemId);
		return database.insert(TABLE_FMA_VIDEO_ALBUM_DETAIL, null, values);
	}

	/**
	 * One row per photo in an album, keyed by key_PhotoAlbumId. The image url is stored under
	 * key_PhotoAlbumImageUrl, the same column name the album list table uses for its cover image.
	 */
	public long insertPhotoAlbumDetailData(String photoAlbumTitle,
			String photoAlbumImageUrl, String photoItemId, String photoAlbumId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_PhotoAlbumTitle),
				photoAlbumTitle);
		values.put(context.getString(R.string.key_PhotoAlbumImageUrl),
				photoAlbumImageUrl);
		values.put(context.getString(R.string.key_PhotoItemId), photoItemId);
		values.put(context.getString(R.string.key_PhotoAlbumId), photoAlbumId);
		return database.insert(TABLE_FMA_PHOTO_ALBUM_DETAIL, null, values);
	}

	/**
	 * Album list row. photoAlbumId is the value the album detail and full-screen image tables are
	 * keyed by under the same key_PhotoAlbumId column name.
	 */
	public long insertPhotoAlbumData(String photoAlbumName,
			String photoAlbumImageUrl, String photoAlbumId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_PhotoAlbumName),
				photoAlbumName);
		values.put(context.getString(R.string.key_PhotoAlbumImageUrl),
				photoAlbumImageUrl);
		values.put(context.getString(R.string.key_PhotoAlbumId), photoAlbumId);
		return database.insert(TABLE_FMA_PHOTO_ALBUM_LIST, null, values);
	}

	/**
	 * The album id comes first here, unlike most inserts, and the image name is stored under
	 * key_PhotoTitle. getPhotoAlbumFullScreenImagesDataList() reads these rows by album id.
	 */
	public long insertPhotoAlbumFullScreenImagesData(
			String photoAlbumFullScreenAlbumId,
			String photoAlbumFullScreenImageUrl,
			String photoAlbumFullScreenImageName,
			String photoAlbumFullScreenImageItemId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_PhotoAlbumId),
				photoAlbumFullScreenAlbumId);
		values.put(context.getString(R.string.key_PhotoTitle),
				photoAlbumFullScreenImageName);
		values.put(context.getString(R.string.key_PhotoItemId),
				photoAlbumFullScreenImageItemId);
		values.put(context.getString(R.string.key_PhotoFullImageUrl),
				photoAlbumFullScreenImageUrl);
		return database.insert(TABLE_FMA_PHOTO_FULLIMAGE_LIST, null, values);
	}

	/**
	 * Argument order is name, image path, id, author, while the table is keyed by bookId for any
	 * lookups made later.
	 */
	public long insertBookListData(String bookName, String bookImagePath,
			String bookId, String bookAuthorName) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_BookAuthorName),
				bookAuthorName);
		values.put(context.getString(R.string.key_BookId), bookId);
		values.put(context.getString(R.string.key_BookImagePath), bookImagePath);
		values.put(context.getString(R.string.key_BookName), bookName);
		return database.insert(TABLE_FMA_BOOK_LIST, null, values);
	}

	/**
	 * isBookAvailable comes last; getBookDetailData() reads it through setIsAvailable(). The
	 * Android link is stored under key_AndroidUrl, while the track, video and photo inserts use
	 * key_AndroidLink for the same argument name.
	 */
	public long insertBookDetailData(String bookTitle, String bookImagePath,
			String noOfComments, String noOfLikes, String previewText,
			String androidLink, String retailerLink, String bookDetailId, String isBookAvailable) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_IsBookAvailable), isBookAvailable);
		values.put(context.getString(R.string.key_BookName), bookTitle);
		values.put(context.getString(R.string.key_BookImagePath), bookImagePath);
		values.put(context.getString(R.string.key_PreviewText), previewText);
		values.put(context.getString(R.string.key_CommentsCount), noOfComments);
		values.put(context.getString(R.string.key_LikeCount), noOfLikes);
		values.put(context.getString(R.string.key_AndroidUrl), androidLink);
		values.put(context.getString(R.string.key_RetailerLink), retailerLink);
		values.put(context.getString(R.string.key_BookDetailId), bookDetailId);
		return database.insert(TABLE_FMA_BOOK_DETAIL, null, values);
	}

	/**
	 * Argument order is name, image path, id, designation; the image path lands in
	 * key_StaffThumbImage, which getStaffDataList() exposes as the thumbnail.
	 */
	public long insertStaffListData(String staffPersonName,
			String staffImagePath, String staffId, String staffDesignation) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_StaffDesignation),
				staffDesignation);
		values.put(context.getString(R.string.key_StaffId), staffId);
		values.put(context.getString(R.string.key_StaffPersonName),
				staffPersonName);
		values.put(context.getString(R.string.key_StaffThumbImage),
				staffImagePath);
		return database.insert(TABLE_FMA_STAFF_LIST, null, values);
	}

	/**
	 * staffDetailId is the key that getStaffDetailData() and deleteSelectedStaffData() filter on.
	 * The image path is stored under the large-image column rather than a thumbnail one.
	 */
	public long insertStaffDetailData(String staffDetailPersonName,
			String StaffDetailImagePath, String noOfComments, String noOfLikes,
			String staffDetailInfoText, String staffDetailId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_StaffDetailId), staffDetailId);
		values.put(context.getString(R.string.key_StaffDetailComments),
				noOfComments);
		values.put(context.getString(R.string.key_StaffDetailInfoText),
				staffDetailInfoText);
		values.put(context.getString(R.string.key_StaffDetailLargeImgUrl),
				StaffDetailImagePath);
		values.put(context.getString(R.string.key_StaffDetailLikes), noOfLikes);
		values.put(context.getString(R.string.key_StaffDetailPersonName),
				staffDetailPersonName);
		return database.insert(TABLE_FMA_STAFF_DETAIL, null, values);
	}

	/**
	 * One tour list row. tourId is the value later passed to getTourDetailData(), which uses it
	 * for both the detail and the location tables.
	 */
	public long insertTourListData(String tourId, String tourName,
			String tourImagePath) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_TourId), tourId);
		values.put(context.getString(R.string.key_TourName), tourName);
		values.put(context.getString(R.string.key_TourThumbImgUrl), tourImagePath);
		return database.insert(TABLE_FMA_TOURS, null, values);
	}

	/**
	 * The detail row holds name, description, ticket url and large image. The dates and places of
	 * the tour go to a separate table through insertTourLocationData().
	 */
	public long insertTourDetailData(String tourDetailId,
			String tourDetailName, String tourDetailDesc, String tourTicketUrl,
			String tourImageUrl) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_TourDetailId), tourDetailId);
		values.put(context.getString(R.string.key_TourDetailName), tourDetailName);
		values.put(context.getString(R.string.key_TourDetailDescp), tourDetailDesc);
		values.put(context.getString(R.string.key_TourTicketUrl), tourTicketUrl);
		values.put(context.getString(R.string.key_TourImageUrl), tourImageUrl);
		return database.insert(TABLE_FMA_TOUR_DETAIL, null, values);
	}

	/**
	 * tourLocationId carries the tour's id, not an id of its own; getTourDetailData() gathers
	 * every location row with that id into the place and date arrays of one tour.
	 */
	public long insertTourLocationData(String tourLocationId,
			String tourLocationPlace, String tourLocationDate) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_TourLocationId),
				tourLocationId);
		values.put(context.getString(R.string.key_TourLocationPlace),
				tourLocationPlace);
		values.put(context.getString(R.string.key_TourLocationDate),
				tourLocationDate);
		return database.insert(TABLE_FMA_TOUR_LOCATIONS, null, values);
	}

	/**
	 * Stores a category name and description under the generic key_CategoryName and
	 * key_Description columns; deleteTrainingData() clears the whole table.
	 */
	public long insertTrainingData(String trainingCategory,
			String trainingDescription) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_CategoryName),
				trainingCategory);
		values.put(context.getString(R.string.key_Description),
				trainingDescription);
		return database.insert(TABLE_FMA_TRAINING, null, values);
	}

	/**
	 * Argument order is name then id. The zone id is what getHouseOfFellowshipZoneUsersDataList()
	 * later passes to filter users.
	 */
	public long insertHouseOfFellowshipZonesData(String zoneName, String zoneId) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_ZoneName), zoneName);
		values.put(context.getString(R.string.key_ZoneId), zoneId);
		return database.insert(TABLE_FMA_HOUSEOFFELLOWSHIPZONES, null, values);
	}

	/**
	 * zoneUserId holds the zone the user belongs to, since getHouseOfFellowshipZoneUsersDataList()
	 * and deleteSelectedHouseOfFellowshipZoneUserData() both match that column against a zone id.
	 */
	public long insertHouseOfFellowshipUsersData(String zoneUserId,
			String fullImageUrl, String thumbnailImageUrl, String leaderName,
			String fellowshipName, String homeAddress) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_ZoneUserId), zoneUserId);
		values.put(context.getString(R.string.key_FullImageUrl), fullImageUrl);
		values.put(context.getString(R.string.key_ThumbnailImageUrl),
				thumbnailImageUrl);
		values.put(context.getString(R.string.key_LeaderName), leaderName);
		values.put(context.getString(R.string.key_FellowshipName),
				fellowshipName);
		values.put(context.getString(R.string.key_HomeAddress), homeAddress);
		return database.insert(TABLE_FMA_HOUSEOFFELLOWSHIPUSERS, null, values);
	}

	/**
	 * Returns every detail row whose key_FellowshipItemId equals refId, as models holding comment,
	 * date, user name and the two counts. A null refId makes the bind throw, and the catch turns
	 * that into an empty list.
	 */
	public ArrayList<FellowshipModel> getFellowshipDetailData(String refId) {

		ArrayList<FellowshipModel> felloshipDataList = new ArrayList<FellowshipModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_FELLOWSHIP_DETAIL + " where "
					+ context.getString(R.string.key_FellowshipItemId) + "=?",
					new String[] { refId });

			// Rows are visited by absolute position from 0 to getCount()-1; when nothing matches,
			// getCount() is 0 and the list stays empty. For example, 3 matching rows give
			// positions 0, 1 and 2 and a list of size 3.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				FellowshipModel fellowshipModel = new FellowshipModel();
				// getColumnIndex() returns -1 for a name missing from the result, and reading
				// column -1 throws. The catch below then returns the rows already added, so a
				// resource-to-schema mismatch shows up as a short or empty list, not a crash.
				fellowshipModel
						.setDetailUserComment(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_FellowshipDetailComment))));
				fellowshipModel.setDetailDate(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_FellowshipDetailDate))));
				fellowshipModel.setDetailUserName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_FellowshipDetailUserName))));
				fellowshipModel.setNoOfComments(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_CommentsCount))));				
				fellowshipModel.setDetailNoofLike(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_LikeCount))));
				felloshipDataList.add(fellowshipModel);
			}

			// Only trims the list's spare capacity; it is skipped when an exception jumps to the
			// catch, which leaves the contents unaffected.
			felloshipDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closes the cursor on both the normal and the exception path; the null check covers a
			// rawQuery() that threw before assigning it.
			if (cursor != null) {
				cursor.close();
			}
		}
		return (felloshipDataList);
	}

	/**
	 * Reads the whole fellowship list with no filter or ORDER BY. The display date, not the raw
	 * date, goes to setDate(), and key_TypeId fills setMediaType().
	 */
	public ArrayList<FellowshipModel> getFellowshipDataList() {

		ArrayList<FellowshipModel> felloshipDataList = new ArrayList<FellowshipModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_FELLOWSHIP_LIST, null);

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				FellowshipModel fellowshipModel = new FellowshipModel();
				fellowshipModel.setComment(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_FelloshipComment))));
				fellowshipModel
						.setDate(cursor.getString(cursor.getColumnIndex(context
								.getString(R.string.key_FelloshipDisplayDate))));
				fellowshipModel.setRefId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_ReferenceId))));
				fellowshipModel.setNoOfComments(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_CommentsCount))));
				fellowshipModel.setNoOfLikes(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_LikeCount))));
				fellowshipModel
						.setUserName(cursor.getString(cursor.getColumnIndex(context
								.getString(R.string.key_UserName))));
				fellowshipModel
						.setMediaType(cursor.getString(cursor.getColumnIndex(context
								.getString(R.string.key_TypeId))));
				felloshipDataList.add(fellowshipModel);
			}

			felloshipDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (felloshipDataList);
	}

	/**
	 * Returns one model per full-size image row for the given event id, each holding only the
	 * image url; an unknown id yields an empty list.
	 */
	public ArrayList<FullScreenImageModel> getEventDetailFullImagesList(
			String eventDetailId) {

		ArrayList<FullScreenImageModel> eventsFullScreenImageList = new ArrayList<FullScreenImageModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_EVENT_FULLIMAGE + " where "
							+ context.getString(R.string.key_EventId) + "=?",
					new String[] { eventDetailId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				FullScreenImageModel eventFullImagesModel = new FullScreenImageModel();
				eventFullImagesModel
						.setEventFullImage(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_EventFullImageUrl))));
				eventsFullScreenImageList.add(eventFullImagesModel);
			}

			eventsFullScreenImageList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (eventsFullScreenImageList);
	}

	/**
	 * Thumbnail rows come back as EventDetailModel objects carrying only the photo url, so the
	 * other fields of these models stay unset.
	 */
	public ArrayList<EventDetailModel> getEventDetailThumbImagesList(
			String eventDetailId) {

		ArrayList<EventDetailModel> eventsDetailList = new ArrayList<EventDetailModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_EVENT_THUMBIMAGE + " where "
							+ context.getString(R.string.key_EventId) + "=?",
					new String[] { eventDetailId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				EventDetailModel eventDetailModel = new EventDetailModel();

				eventDetailModel
						.setEventPhoto(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_EventThumbImageUrl))));

				eventsDetailList.add(eventDetailModel);
			}

			eventsDetailList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (eventsDetailList);
	}

	/**
	 * Reads detail rows matching key_EventDetailId. Nothing limits the table to one row per id, so
	 * duplicates from repeated inserts all appear here; callers usually need only the first.
	 */
	public ArrayList<EventDetailModel> getEventDetailList(String eventDetailId) {

		ArrayList<EventDetailModel> eventsDetailList = new ArrayList<EventDetailModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_EVENT_DETAIL + " where "
							+ context.getString(R.string.key_EventDetailId)
							+ "=?", new String[] { eventDetailId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				EventDetailModel eventDetailModel = new EventDetailModel();
				eventDetailModel
						.setEventName(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_EventDetailName))));
				eventDetailModel
						.setEventInfo(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_EventDetailInfo))));
				eventDetailModel
						.setEventLat(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_EventDetailLatitude))));
				eventDetailModel
						.setEventLong(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_EventDetailLongitude))));
				eventDetailModel
						.setEventDetailId(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_EventDetailId))));
				eventDetailModel
						.setEventDetailLocalImagePath(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_EventDetailImageLocalPath))));
				eventDetailModel.setImgUrl(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventDetailImageUrl))));
				eventDetailModel
						.setNoOfPeople(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_EventDetailPeopleAttend))));
				eventDetailModel.setAllowComment(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AllowComment))));
				eventsDetailList.add(eventDetailModel);
			}

			eventsDetailList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (eventsDetailList);
	}

	/**
	 * Returns info rows for one ministry id as MinistiresListModel objects with only the id and
	 * info text set; the list-level fields come from getMinistryDataList().
	 */
	public ArrayList<MinistiresListModel> getMinistryDataInfo(String ministryId) {
		ArrayList<MinistiresListModel> ministryDataList = new ArrayList<MinistiresListModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_MINISTRIES_DETAIL + " where "
					+ context.getString(R.string.key_MinistryId) + "=?",
					new String[] { ministryId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				MinistiresListModel ministryModel = new MinistiresListModel();
				ministryModel.setMinistriesId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_MinistryId))));
				ministryModel.setInfo_text(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_MinistryInfo))));
				ministryDataList.add(ministryModel);
			}

			ministryDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (ministryDataList);
	}

	/**
	 * Reads the whole news table without an ORDER BY into models holding logo, description, link,
	 * title and type id.
	 */
	public ArrayList<NewsListModel> getNewsDataList() {

		ArrayList<NewsListModel> newsDataList = new ArrayList<NewsListModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_FMA_NEWS_LIST,
					null);

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				NewsListModel newsModel = new NewsListModel();
				newsModel.setApp_logo(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_NewsAppLogo))));
				newsModel.setDesc(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_NewsDescription))));
				newsModel.setLink(cursor.getString(cursor.getColumnIndex(context
						.getString(R.string.key_LinkUrl))));
				newsModel.setTitle(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_NewsTitle))));
				newsModel.setTypeId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TypeId))));
				newsDataList.add(newsModel);
			}

			newsDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (newsDataList);
	}

	/**
	 * Reads every ministry row; the comment and like counts stay strings, exactly as
	 * insertMinistriesData() stored them.
	 */
	public ArrayList<MinistiresListModel> getMinistryDataList() {
		ArrayList<MinistiresListModel> ministryDataList = new ArrayList<MinistiresListModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_MINISTRIES, null);

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				MinistiresListModel ministryModel = new MinistiresListModel();
				ministryModel.setMinistriesId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_MinistryId))));
				ministryModel
						.setMinistriesImgUrl(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_MinistryImageUrl))));
				ministryModel.setMinistryName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_MinistryName))));
				ministryModel
						.setMiniStriesNoOfCommnt(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_MinistryComments))));
				ministryModel.setMiniNoOfLikes(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_MinistryLikes))));
				ministryDataList.add(ministryModel);
			}

			ministryDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (ministryDataList);
	}

	/**
	 * Reads the video album list into AlbumModel objects with name, thumbnail and id, the same
	 * model type the music and photo album lists use.
	 */
	public ArrayList<AlbumModel> getVideoAlbumDataList() {
		ArrayList<AlbumModel> videoAlbumDataList = new ArrayList<AlbumModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_VIDEO_ALBUM_LIST, null);

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				AlbumModel videoAlbumModel = new AlbumModel();
				videoAlbumModel.setAlbumName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_VideoAlbumName))));
				videoAlbumModel
						.setAlbumThumbnail(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_VideoAlbumImageUrl))));
				videoAlbumModel.setAlbumId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_VideoAlbumId))));
				videoAlbumDataList.add(videoAlbumModel);

			}

			videoAlbumDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (videoAlbumDataList);
	}

	/**
	 * Same shape as getVideoAlbumDataList() but over the audio album table and its key_Album*
	 * columns.
	 */
	public ArrayList<AlbumModel> getMusicAlbumDataList() {
		ArrayList<AlbumModel> musicAlbumDataList = new ArrayList<AlbumModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_AUDIO_ALBUM_LIST, null);

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				AlbumModel musicAlbumModel = new AlbumModel();
				musicAlbumModel.setAlbumName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AlbumName))));
				musicAlbumModel
						.setAlbumThumbnail(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_AlbumImageUrl))));
				musicAlbumModel.setAlbumId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AlbumId))));
				musicAlbumDataList.add(musicAlbumModel);

			}

			musicAlbumDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (musicAlbumDataList);
	}

	/**
	 * Same shape again, reading the photo album table through the key_PhotoAlbum* column names.
	 */
	public ArrayList<AlbumModel> getPhotoAlbumDataList() {
		ArrayList<AlbumModel> photoAlbumDataList = new ArrayList<AlbumModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_PHOTO_ALBUM_LIST, null);

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				AlbumModel photoAlbumModel = new AlbumModel();
				photoAlbumModel.setAlbumName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_PhotoAlbumName))));
				photoAlbumModel
						.setAlbumThumbnail(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_PhotoAlbumImageUrl))));
				photoAlbumModel.setAlbumId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_PhotoAlbumId))));
				photoAlbumDataList.add(photoAlbumModel);

			}

			photoAlbumDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (photoAlbumDataList);
	}

	/**
	 * Returns the video entries of one album, matched on key_VideoAlbumId, each with item id,
	 * thumbnail, title and track url.
	 */
	public ArrayList<AlbumModel> getVideoAlbumDetailDataList(String albumId) {
		ArrayList<AlbumModel> videoAlbumDetailDataList = new ArrayList<AlbumModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_VIDEO_ALBUM_DETAIL + " where "
					+ context.getString(R.string.key_VideoAlbumId) + "=?",
					new String[] { albumId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				AlbumModel videoAlbumDetailModel = new AlbumModel();

				videoAlbumDetailModel.setAlbumDetailItemID(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_VideoItemId))));
				videoAlbumDetailModel
						.setAlbumDetailThumbnailImageURL(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_VideoImageUrl))));
				videoAlbumDetailModel.setAlbumDetailTitle(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_VideoTrackTitle))));
				videoAlbumDetailModel.setAlbumDetailTrackURL(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_VideoTrackUrl))));
				videoAlbumDetailDataList.add(videoAlbumDetailModel);
			}

			videoAlbumDetailDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (videoAlbumDetailDataList);
	}

	/**
	 * Photo album entries for one album; no track url is read here, so that field of the returned
	 * models stays unset.
	 */
	public ArrayList<AlbumModel> getPhotoAlbumDetailDataList(String albumId) {
		ArrayList<AlbumModel> photoAlbumDetailDataList = new ArrayList<AlbumModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_PHOTO_ALBUM_DETAIL + " where "
					+ context.getString(R.string.key_PhotoAlbumId) + "=?",
					new String[] { albumId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				AlbumModel photoAlbumDetailModel = new AlbumModel();

				photoAlbumDetailModel.setAlbumDetailItemID(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_PhotoItemId))));
				photoAlbumDetailModel
						.setAlbumDetailThumbnailImageURL(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_PhotoAlbumImageUrl))));
				photoAlbumDetailModel
						.setAlbumDetailTitle(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_PhotoAlbumTitle))));

				photoAlbumDetailDataList.add(photoAlbumDetailModel);
			}

			photoAlbumDetailDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (photoAlbumDetailDataList);
	}

	/**
	 * Returns full-screen images for one album, matched on key_PhotoAlbumId, each carrying item
	 * id, full-size url and title.
	 */
	public ArrayList<FullScreenImageModel> getPhotoAlbumFullScreenImagesDataList(
			String albumId) {
		ArrayList<FullScreenImageModel> photoAlbumFullScreenImagesDataList = new ArrayList<FullScreenImageModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_PHOTO_FULLIMAGE_LIST + " where "
					+ context.getString(R.string.key_PhotoAlbumId) + "=?",
					new String[] { albumId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				FullScreenImageModel photoAlbumFullScreenImagesModel = new FullScreenImageModel();

				photoAlbumFullScreenImagesModel.setItemID(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_PhotoItemId))));
				photoAlbumFullScreenImagesModel.setFullImageURL(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_PhotoFullImageUrl))));
				photoAlbumFullScreenImagesModel
						.setTitle(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_PhotoTitle))));

				photoAlbumFullScreenImagesDataList.add(photoAlbumFullScreenImagesModel);
			}

			photoAlbumFullScreenImagesDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (photoAlbumFullScreenImagesDataList);
	}

	/**
	 * Tracks of one audio album, filtered on key_TrackAlbumId, reusing AlbumModel's detail fields
	 * for item id, thumbnail, title and url.
	 */
	public ArrayList<AlbumModel> getMusicAlbumDetailTrackListData(String albumId) {
		ArrayList<AlbumModel> musicAlbumDetailDataList = new ArrayList<AlbumModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_AUDIO_ALBUM_DETAIL + " where "
					+ context.getString(R.string.key_TrackAlbumId) + "=?",
					new String[] { albumId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				AlbumModel musicAlbumDetailModel = new AlbumModel();

				musicAlbumDetailModel.setAlbumDetailItemID(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TrackItemId))));
				musicAlbumDetailModel
						.setAlbumDetailThumbnailImageURL(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_TrackImageUrl))));
				musicAlbumDetailModel.setAlbumDetailTitle(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TrackTitle))));
				musicAlbumDetailModel.setAlbumDetailTrackURL(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TrackUrl))));

				musicAlbumDetailDataList.add(musicAlbumDetailModel);
			}

			musicAlbumDetailDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (musicAlbumDetailDataList);
	}

	/**
	 * Looks up detail rows by key_AudioTrackItemId and copies url, title, counts, duration,
	 * comment flag and both store links into each model.
	 */
	public ArrayList<TrackListDetailModel> getTrackDetailData(String trackItemId) {
		ArrayList<TrackListDetailModel> trackDetailData = new ArrayList<TrackListDetailModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_AUDIO_DETAIL + " where "
							+ context.getString(R.string.key_AudioTrackItemId)
							+ "=?", new String[] { trackItemId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				TrackListDetailModel trackDetailModel = new TrackListDetailModel();

				trackDetailModel.setTrackURL(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AudioTrackUrl))));
				trackDetailModel.setTrackTitle(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AudioTrackTitle))));
				trackDetailModel.setTrackDetailtext(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AudioArtistName))));
				trackDetailModel.setNoOfLikes(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_LikeCount))));
				trackDetailModel
						.setNoOfComments(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_CommentsCount))));
				trackDetailModel.setDuration(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_Duration))));
				trackDetailModel.setAllowComment(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AllowComment))));
				trackDetailModel.setAndroidUrl(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AndroidLink))));
				trackDetailModel.setRetailerlink(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_RetailerLink))));
				trackDetailData.add(trackDetailModel);
			}

			trackDetailData.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return (trackDetailData);
	}

	/**
	 * Detail rows for one video item id; the key_VideoUrl column is handed to
	 * setVideoYouTubeURL().
	 */
	public ArrayList<VideoDetailModel> getVideoDetailData(String videoItemId) {
		ArrayList<VideoDetailModel> videoDetailData = new ArrayList<VideoDetailModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_VIDEO_DETAIL + " where "
							+ context.getString(R.string.key_VideoItemId) + "=?",
					new String[] { videoItemId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				VideoDetailModel videoDetailModel = new VideoDetailModel();

				videoDetailModel
						.setVideoThumbnailImageURL(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_VideoImageUrl))));
				videoDetailModel.setVideoTitle(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_VideoTitle))));
				videoDetailModel.setVideoYouTubeURL(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_VideoUrl))));
				videoDetailModel.setNoOFlikes(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_LikeCount))));
				videoDetailModel.setNoOfComments(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_CommentsCount))));
				videoDetailModel.setAllowComment(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AllowComment))));
				videoDetailData.add(videoDetailModel);
			}

			videoDetailData.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (videoDetailData);
	}

	/**
	 * Filters on key_PhotoImageId, the column insertPhotoDetailData() sets, and copies large
	 * image, caption, full image, counts and the comment flag into each model.
	 */
	public ArrayList<PhotoDetailModel> getPhotoDetailData(String photoItemId) {
		ArrayList<PhotoDetailModel> photoDetailData = new ArrayList<PhotoDetailModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_PHOTO_DETAIL + " where "
							+ context.getString(R.string.key_PhotoImageId)
							+ "=?", new String[] { photoItemId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				PhotoDetailModel photoDetailModel = new PhotoDetailModel();

				photoDetailModel.setLargeImageUrl(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_PhotoLargeImageUrl))));
				photoDetailModel.setCaption(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_PhotoCaption))));
				photoDetailModel.setFullImage(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_PhotoFullImageUrl))));
				photoDetailModel.setNoOfLikes(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_LikeCount))));
				photoDetailModel.setNoOfComments(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_CommentsCount))));
				photoDetailModel.setAllowComment(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AllowComment))));
				photoDetailData.add(photoDetailModel);
			}

			photoDetailData.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (photoDetailData);
	}

	/**
	 * Returns every stored location with latitude, longitude and title, all as strings.
	 */
	public ArrayList<GetLocationModel> getLocationsDataList() {

		ArrayList<GetLocationModel> locationDataList = new ArrayList<GetLocationModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_FMA_LOCATIONS,
					null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				GetLocationModel locationModel = new GetLocationModel();
				locationModel.setLatitude(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_Latitude))));
				locationModel.setLongitude(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_Longitude))));
				locationModel.setLocTitle(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_LocTitle))));
				locationDataList.add(locationModel);

			}

			locationDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (locationDataList);
	}

	/**
	 * Returns all recent activity rows with comment, raw date, display date and user name; no
	 * sorting is applied, so the order is whatever SQLite yields.
	 */
	public ArrayList<RecentActivityModel> getRecentDataList() {

		ArrayList<RecentActivityModel> recentDataList = new ArrayList<RecentActivityModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_RECENT_ACTIVITY, null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				RecentActivityModel recentModel = new RecentActivityModel();
				recentModel.setUserComment(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_RecentComment))));
				recentModel.setUserDate(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_RecentDate))));
				recentModel.setUserDisplayDate(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_RecentDisplayDate))));
				recentModel.setUserName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_RecentUserName))));
				recentDataList.add(recentModel);
			}
			recentDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (recentDataList);
	}

	/**
	 * Returns all testimonial rows as title and description pairs.
	 */
	public ArrayList<TestimonialsModel> getTestimonialsDataList() {
		ArrayList<TestimonialsModel> testimonialsDataList = new ArrayList<TestimonialsModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_TESTIMONIALS, null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				TestimonialsModel testimonialsModel = new TestimonialsModel();
				testimonialsModel
						.setTitle(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_TestimonialsTitle))));
				testimonialsModel
						.setDesc(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_TestimonialDescription))));
				testimonialsDataList.add(testimonialsModel);
			}
			testimonialsDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (testimonialsDataList);
	}

	/**
	 * Returns all links as url and title pairs.
	 */
	public ArrayList<LinksListModel> getLinksDataList() {
		ArrayList<LinksListModel> linksDataList = new ArrayList<LinksListModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_FMA_LINKS,
					null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				LinksListModel linksModel = new LinksListModel();
				linksModel.setLink(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_LinkUrl))));
				linksModel.setTitle(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_LinkTitle))));
				linksDataList.add(linksModel);
			}
			linksDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (linksDataList);
	}

	/**
	 * Returns one HomeSettingsModel per row of the home table, carrying the home image, the
	 * about-us image and the about-us content.
	 */
	public ArrayList<HomeSettingsModel> getHomeAboutData() {
		ArrayList<HomeSettingsModel> homeDataList = new ArrayList<HomeSettingsModel>();

		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery("select * from " + TABLE_FMA_HOMEABOUTUS, null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				HomeSettingsModel homeModel = new HomeSettingsModel();
				homeModel
						.setAboutUsContent(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_AboutUsContent))));
				homeModel.setAboutUsImg(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AboutUsImageUrl))));
				homeModel.setHomePageImg(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_HomeImageUrl))));
				homeDataList.add(homeModel);
			}
			homeDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (homeDataList);
	}

	

	/**
	 * Reads all events, past and upcoming alike; getFilterEventsDataList() is the filtered variant
	 * that builds the same fields.
	 */
	public ArrayList<EventListModel> getEventsDataList() {
		ArrayList<EventListModel> eventsDataList = new ArrayList<EventListModel>();

		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery("select * from " + TABLE_FMA_EVENTS, null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				EventListModel eventsModel = new EventListModel();
				eventsModel.setEventDate(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventDate))));
				eventsModel.setEventName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventName))));
				eventsModel.setEventLocation(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventLocation))));
				eventsModel.setIsPastEvent(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventIsPast))));
				eventsModel.setEventId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventId))));
				eventsModel.setStartTime(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventStartTime))));
				eventsModel.setEndTime(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventEndTime))));
				eventsDataList.add(eventsModel);
			}
			eventsDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (eventsDataList);
	}

	/**
	 * Reads every note with its text, date and numeric id, the id being what later update and
	 * delete calls need.
	 */
	public ArrayList<NotesModel> getNotesDataList() {
		ArrayList<NotesModel> notesDataList = new ArrayList<NotesModel>();

		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery("select * from " + TABLE_FMA_NOTES, null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				NotesModel notesModel = new NotesModel();
				notesModel.setNoteText(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_NoteText))));
				notesModel.setNoteDate(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_NoteDate))));
				// Read as an int because updateNotesData(), isNoteIdExists() and
				// deleteSelectedNote() take the id as an int.
				notesModel.setNoteId(cursor.getInt(cursor
						.getColumnIndex(context
								.getString(R.string.key_NoteId))));
				notesDataList.add(notesModel);
			}
			notesDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (notesDataList);
	}

	/**
	 * Returns all rows of the type list with id, name and data status, kept as strings.
	 */
	public ArrayList<GetTypesModel> getTypesDataList() {
		ArrayList<GetTypesModel> typeDataList = new ArrayList<GetTypesModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_FMA_TYPE_LIST,
					null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				GetTypesModel typeModel = new GetTypesModel();
				typeModel.setTypeId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TypeId))));
				typeModel.setTypeName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TypeName))));
				typeModel.setDataStatus(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_DataStatus))));
				typeDataList.add(typeModel);
			}
			typeDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (typeDataList);
	}

	/**
	 * Returns the staff list with id, designation, name and thumbnail path; getStaffDetailData()
	 * supplies the rest for one id.
	 */
	public ArrayList<StaffListModel> getStaffDataList() {
		ArrayList<StaffListModel> staffDataList = new ArrayList<StaffListModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_STAFF_LIST, null);

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				StaffListModel staffModel = new StaffListModel();

				staffModel
						.setStaffId(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_StaffId))));
				staffModel
						.setDesignation(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_StaffDesignation))));
				staffModel
						.setPersonName(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_StaffPersonName))));
				staffModel
						.setThumbnailImg(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_StaffThumbImage))));
				staffDataList.add(staffModel);
			}
			staffDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (staffDataList);
	}

	/**
	 * Reads the tour list with id, name and thumbnail; location and date data come only from
	 * getTourDetailData().
	 */
	public ArrayList<TourListModel> getTourDataList() {
		ArrayList<TourListModel> tourDataList = new ArrayList<TourListModel>();

		Cursor cursor = null;

		try {
			cursor = database.rawQuery("select * from " + TABLE_FMA_TOURS,
					null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				TourListModel tourModel = new TourListModel();

				tourModel
						.setTourID(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_TourId))));
				tourModel
						.setTourName(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_TourName))));
				tourModel.setThumbnailImg(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TourThumbImgUrl))));
				tourDataList.add(tourModel);
			}
			tourDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (tourDataList);
	}

	/**
	 * Returns every book list row with cover path, name, author column and id.
	 */
	public ArrayList<BookListModel> getBooksDataList() {
		ArrayList<BookListModel> booksDataList = new ArrayList<BookListModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_FMA_BOOK_LIST,
					null);

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				BookListModel booksModel = new BookListModel();

				booksModel
						.setBookCover(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_BookImagePath))));
				booksModel
						.setBookTitle(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_BookName))));
				booksModel
						.setBookDetail(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_BookAuthorName))));
				booksModel
						.setBookId(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_BookId))));

				booksDataList.add(booksModel);

			}

			booksDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (booksDataList);
	}

	/**
	 * Returns every training row as a category and description pair.
	 */
	public ArrayList<TrainingModel> getTrainingDataList() {
		ArrayList<TrainingModel> trainingDataList = new ArrayList<TrainingModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from " + TABLE_FMA_TRAINING,
					null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				TrainingModel trainingModel = new TrainingModel();
				trainingModel.setTrainingCategory(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_CategoryName))));
				trainingModel.setTrainingDesc(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_Description))));
				trainingDataList.add(trainingModel);

			}

			trainingDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (trainingDataList);
	}

	/**
	 * Reads detail rows for one book id, matched on key_BookDetailId.
	 */
	public ArrayList<BookDetailModel> getBookDetailData(String bookId) {
		ArrayList<BookDetailModel> bookDetailData = new ArrayList<BookDetailModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_BOOK_DETAIL + " where "
							+ context.getString(R.string.key_BookDetailId) + "=?",
					new String[] { bookId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				BookDetailModel bookDetailModel = new BookDetailModel();
				bookDetailModel
						.setBookCover(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_BookImagePath))));
				bookDetailModel.setNoOfLikes(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_LikeCount))));
				bookDetailModel
						.setNoOfCommnts(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_CommentsCount))));
				bookDetailModel.setAndroidUrl(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_AndroidUrl))));
				bookDetailModel.setRetialerLink(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_RetailerLink))));
				bookDetailModel.setBookName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_BookName))));
				bookDetailModel
						.setPreviewText(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_PreviewText))));
				// If the column is missing from the schema, this lookup throws and the list ends
				// here.
				bookDetailModel
						.setIsAvailable(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_IsBookAvailable))));
				bookDetailData.add(bookDetailModel);
			}

			bookDetailData.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (bookDetailData);
	}

	/**
	 * Reads detail rows for one staff id; the like and comment counts come from the staff-specific
	 * columns rather than the shared count column names.
	 */
	public ArrayList<StaffDetailModel> getStaffDetailData(String staffId) {
		ArrayList<StaffDetailModel> staffDetailData = new ArrayList<StaffDetailModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_STAFF_DETAIL + " where "
							+ context.getString(R.string.key_StaffDetailId)
							+ "=?", new String[] { staffId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				StaffDetailModel staffDetailModel = new StaffDetailModel();
				staffDetailModel.setPersonName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_StaffDetailPersonName))));
				staffDetailModel.setNoOfLikes(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_StaffDetailLikes))));
				staffDetailModel.setNoOfCommnt(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_StaffDetailComments))));
				staffDetailModel.setInfoText(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_StaffDetailInfoText))));
				staffDetailModel.setThumbUrl(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_StaffDetailLargeImgUrl))));
				staffDetailData.add(staffDetailModel);
			}

			staffDetailData.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (staffDetailData);
	}

	/**
	 * Builds one model per tour detail row and attaches that tour's places and dates, which it
	 * reads with a second query on the location table.
	 */
	public ArrayList<TourDetailModel> getTourDetailData(String tourId) {
		ArrayList<TourDetailModel> tourDetailData = new ArrayList<TourDetailModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_TOUR_DETAIL + " where "
							+ context.getString(R.string.key_TourDetailId)
							+ "=?", new String[] { tourId });

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				TourDetailModel tourDetailModel = new TourDetailModel();
				tourDetailModel
						.setTourName(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_TourDetailName))));
				tourDetailModel.setTourDescription(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TourDetailDescp))));
				tourDetailModel.setLargeImgUrl(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TourImageUrl))));
				tourDetailModel.setTicketMasterURL(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_TourTicketUrl))));
				// Runs inside the row loop with the same tourId, so every detail row for that tour
				// receives the same location and date arrays.
				Cursor cursor1 = database.rawQuery(
						"select * from " + TABLE_FMA_TOUR_LOCATIONS + " where "
								+ context.getString(R.string.key_TourLocationId)
								+ "=?", new String[] { tourId });

				// Both arrays are sized from one count and filled at the same index, so
				// location[j] and date[j] belong to one location row; 3 location rows give two
				// arrays of length 3, and none give two empty arrays.
				String[] location = new String[cursor1.getCount()];
				String[] date = new String[cursor1.getCount()];
				for (int j = 0; j < cursor1.getCount(); j++) {
					cursor1.moveToPosition(j);
					location[j] = cursor1.getString(cursor1
							.getColumnIndex(context
									.getString(R.string.key_TourLocationPlace)));
					date[j] = cursor1.getString(cursor1
							.getColumnIndex(context
									.getString(R.string.key_TourLocationDate)));
				}
				tourDetailModel.setDate(date);
				tourDetailModel.setLocation(location);
				tourDetailData.add(tourDetailModel);
			}

			tourDetailData.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (tourDetailData);
	}

	/**
	 * Returns the events whose key_EventIsPast value equals whichEvent; for example whichEvent = 1
	 * yields the clause where <key_EventIsPast>=1.
	 */
	public ArrayList<EventListModel> getFilterEventsDataList(int whichEvent) {
		ArrayList<EventListModel> eventsDataList = new ArrayList<EventListModel>();
		Cursor cursor = null;
		try {
			// The int is formatted straight into the SQL text, so no selection arguments are
			// needed; the column holds text written by insertEventsData(), and SQLite's comparison
			// with that column decides which rows match.
			cursor = database.rawQuery(
					"select * from " + TABLE_FMA_EVENTS + " where "
					+ context.getString(R.string.key_EventIsPast) + "=" + whichEvent,
					null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				EventListModel eventsModel = new EventListModel();
				eventsModel.setEventDate(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventDate))));
				eventsModel.setEventName(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventName))));
				eventsModel.setEventLocation(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventLocation))));
				eventsModel.setIsPastEvent(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventIsPast))));
				eventsModel.setEventId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventId))));
				eventsModel.setStartTime(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventStartTime))));
				eventsModel.setEndTime(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_EventEndTime))));
				eventsDataList.add(eventsModel);
			}
			eventsDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (eventsDataList);
	}

	/**
	 * Returns all zones with their id and name.
	 */
	public ArrayList<HouseOfFellowshipListModel> getHouseOfFellowshipZonesDataList() {
		ArrayList<HouseOfFellowshipListModel> houseOfFellowshipDataList = new ArrayList<HouseOfFellowshipListModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_HOUSEOFFELLOWSHIPZONES, null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);

				HouseOfFellowshipListModel houseOfFellowshipModel = new HouseOfFellowshipListModel();
				houseOfFellowshipModel.setZoneId(cursor.getString(cursor
						.getColumnIndex(context
								.getString(R.string.key_ZoneId))));
				houseOfFellowshipModel
						.setZoneName(cursor.getString(cursor
								.getColumnIndex(context
										.getString(R.string.key_ZoneName))));
				houseOfFellowshipDataList.add(houseOfFellowshipModel);

			}

			houseOfFellowshipDataList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (houseOfFellowshipDataList);
	}

	/**
	 * Returns the users of one zone, matched on the key_ZoneUserId column, which holds the zone
	 * id.
	 */
	public ArrayList<HouseOfFellowshipUsersListModel> getHouseOfFellowshipZoneUsersDataList(
			String zoneId) {
		ArrayList<HouseOfFellowshipUsersListModel> houseOfFellowshipUsersList = new ArrayList<HouseOfFellowshipUsersListModel>();

		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from "
					+ TABLE_FMA_HOUSEOFFELLOWSHIPUSERS + " where "
					+ context.getString(R.string.key_ZoneUserId) + "=?",
					new String[] { zoneId });
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				HouseOfFellowshipUsersListModel houseOfFellowshipUsersListModel = new HouseOfFellowshipUsersListModel();
				houseOfFellowshipUsersListModel.setFellowshipName(cursor.getString(cursor.getColumnIndex(context.getString(R.string.key_FellowshipName))));
				houseOfFellowshipUsersListModel.setFullImageUrl(cursor.getString(cursor.getColumnIndex(context.getString(R.string.key_FullImageUrl))));
				houseOfFellowshipUsersListModel.setThumbnailImageUrl(cursor.getString(cursor.getColumnIndex(context.getString(R.string.key_ThumbnailImageUrl))));
				houseOfFellowshipUsersListModel.setHomeAddress(cursor.getString(cursor.getColumnIndex(context.getString(R.string.key_HomeAddress))));
				houseOfFellowshipUsersListModel.setLeaderName(cursor.getString(cursor.getColumnIndex(context.getString(R.string.key_LeaderName))));
				houseOfFellowshipUsersListModel.setZoneUserId(cursor.getString(cursor.getColumnIndex(context.getString(R.string.key_ZoneUserId))));
				houseOfFellowshipUsersList.add(houseOfFellowshipUsersListModel);

			}

			houseOfFellowshipUsersList.trimToSize();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return (houseOfFellowshipUsersList);
	}

	/**
	 * Rewrites the info of every row with this ministry id and returns how many rows changed; 0
	 * means no row matched, and nothing is inserted in that case.
	 */
	public long updateMinistriesDetailData(String ministryId, String ministryInfo) {

		ContentValues values = new ContentValues();

		// Writing the id back into its own column leaves it unchanged, because the where clause
		// only matches rows that already carry this value.
		values.put(context.getString(R.string.key_MinistryId), ministryId);
		values.put(context.getString(R.string.key_MinistryInfo), ministryInfo);
		return database.update(TABLE_FMA_MINISTRIES_DETAIL, values,
				context.getString(R.string.key_MinistryId) + "=?",
				new String[] { ministryId });
	}

	/**
	 * Changes text and date of the note with this id and returns the count of changed rows. For
	 * example, noteId 5 gives the clause <key_NoteId>=5, and an unknown id returns 0.
	 */
	public long updateNotesData(int noteId, String noteText, String noteDate) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_NoteDate), noteDate);
		values.put(context.getString(R.string.key_NoteText), noteText);
		return database.update(TABLE_FMA_NOTES, values,
				context.getString(R.string.key_NoteId) + "=" + noteId, null);
	}

	/**
	 * Rewrites all nine detail columns of rows matching eventDetailId. Unlike an insert it creates
	 * nothing, so it returns 0 when the id is absent.
	 */
	public long updateEventDetailData(String eventDetailId,
			String eventDetailImageUrl, String eventDetailLocalPath,
			String eventDetailInfo, String eventDetailName,
			String eventDetailLatitude, String eventDetailLongitude,
			String eventDetailPeopleAttend, String allowComment) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_EventDetailId), eventDetailId);
		values.put(context.getString(R.string.key_EventDetailImageUrl),
				eventDetailImageUrl);
		values.put(context.getString(R.string.key_EventDetailImageLocalPath),
				eventDetailLocalPath);
		values.put(context.getString(R.string.key_EventDetailInfo),
				eventDetailInfo);
		values.put(context.getString(R.string.key_EventDetailName),
				eventDetailName);
		values.put(context.getString(R.string.key_EventDetailLatitude),
				eventDetailLatitude);
		values.put(context.getString(R.string.key_EventDetailLongitude),
				eventDetailLongitude);
		values.put(context.getString(R.string.key_EventDetailPeopleAttend),
				eventDetailPeopleAttend);
		values.put(context.getString(R.string.key_AllowComment), allowComment);
		return database.update(TABLE_FMA_EVENT_DETAIL, values,
				context.getString(R.string.key_EventDetailId) + "=?",
				new String[] { eventDetailId });
	}

	/**
	 * Every thumbnail row with this event id receives the given url. The return value is how many
	 * rows changed, 0 when none match, in which case nothing is inserted.
	 */
	public long updateEventThumbImageData(String eventDetailId,
			String eventThumbImageUrl) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_EventId), eventDetailId);
		values.put(context.getString(R.string.key_EventThumbImageUrl),
				eventThumbImageUrl);
		return database
				.update(TABLE_FMA_EVENT_THUMBIMAGE, values,
						context.getString(R.string.key_EventId) + "=?",
						new String[] { eventDetailId });

	}

	/**
	 * Same as updateEventThumbImageData() but for the full-size image table: all rows for the
	 * event receive the one url.
	 */
	public long updateEventFullScreenImageData(String eventDetailId,
			String eventFullScreenImageUrl) {
		ContentValues values = new ContentValues();
		values.put(context.getString(R.string.key_EventId), eventDetailId);
		values.put(context.getString(R.string.key_EventFullImageUrl),
				eventFullScreenImageUrl);
		return database
				.update(TABLE_FMA_EVENT_FULLIMAGE, values,
						context.getString(R.string.key_EventId) + "=?",
						new String[] { eventDetailId });

	}

	/**
	 * True when at least one note has this id. The query sits outside any try block, so a null
	 * handle or SQL error reaches the caller as an exception.
	 */
	public boolean isNoteIdExists(int noteId) {
		boolean isExists = false;
		Cursor cursor = database.rawQuery("select * from " + TABLE_FMA_NOTES
				+ " where " + context.getString(R.string.key_NoteId) + "="
				+ noteId, null);
		if (cursor.getCount() > 0) {
			isExists = true;
		}
		cursor.close();
		return isExists;
	}

	/**
	 * Takes the id as an int and formats it into the clause, so <key_EventDetailId>=12 is
	 * evaluated by SQLite against the stored value for eventId 12.
	 */
	public boolean isEventDetailIdExists(int eventId) {
		boolean isExists = false;
		Cursor cursor = database.rawQuery("select * from "
				+ TABLE_FMA_EVENT_DETAIL + " where "
				+ context.getString(R.string.key_EventDetailId) + "=" + eventId,
				null);
		if (cursor.getCount() > 0) {
			isExists = true;
		}
		cursor.close();
		return isExists;
	}

	/**
	 * Checks the ministry detail table, not the list table, so it answers whether info text for
	 * the ministry is already stored.
	 */
	public boolean isMinistryIdExists(int ministryId) {
		boolean isExists = false;
		Cursor cursor = database.rawQuery("select * from "
				+ TABLE_FMA_MINISTRIES_DETAIL + " where "
				+ context.getString(R.string.key_MinistryId) + "=" + ministryId,
				null);
		if (cursor.getCount() > 0) {
			isExists = true;
		}
		cursor.close();
		return isExists;
	}

	/**
	 * Deletes the note with this id and returns how many rows went, 0 when the id is not present.
	 */
	public long deleteSelectedNote(int noteId) {
		return database.delete(TABLE_FMA_NOTES,
				context.getString(R.string.key_NoteId) + "=" + noteId, null);
	}

	/**
	 * Removes every detail row of one fellowship item; the int is formatted into the clause as
	 * with the other id-based deletes.
	 */
	public long deleteSelectedFellowshipDetailData(int fellowshipItemId) {
		return database
				.delete(TABLE_FMA_FELLOWSHIP_DETAIL, context
						.getString(R.string.key_FellowshipItemId) + "=" + fellowshipItemId,
						null);
	}

	/**
	 * Removes all tracks of one audio album from the detail table while leaving the album's own
	 * list row in place.
	 */
	public long deleteSelectedMusicAlbumDetailData(int albumId) {
		return database
				.delete(TABLE_FMA_AUDIO_ALBUM_DETAIL, context
						.getString(R.string.key_TrackAlbumId) + "=" + albumId,
						null);
	}

	/**
	 * Removes all video entries of one album from the video album detail table.
	 */
	public long deleteSelectedVideoAlbumDetailData(int albumId) {
		return database
				.delete(TABLE_FMA_VIDEO_ALBUM_DETAIL, context
						.getString(R.string.key_VideoAlbumId) + "=" + albumId,
						null);
	}

	/**
	 * Removes the photo entries of one album; its full-screen images are stored separately and
	 * need deleteSelectedPhotoAlbumFullScreenImagesData().
	 */
	public long deleteSelectedPhotoAlbumDetailData(int albumId) {
		return database
				.delete(TABLE_FMA_PHOTO_ALBUM_DETAIL, context
						.getString(R.string.key_PhotoAlbumId) + "=" + albumId,
						null);
	}

	/**
	 * Removes every full-screen image row of one album, matched on key_PhotoAlbumId.
	 */
	public long deleteSelectedPhotoAlbumFullScreenImagesData(int albumId) {
		return database
				.delete(TABLE_FMA_PHOTO_FULLIMAGE_LIST, context
						.getString(R.string.key_PhotoAlbumId) + "=" + albumId,
						null);
	}

	/**
	 * Removes the detail rows of one audio track, matched on key_AudioTrackItemId.
	 */
	public long deleteSelectedTrackDetailData(int trackItemId) {
		return database
				.delete(TABLE_FMA_AUDIO_DETAIL, context
						.getString(R.string.key_AudioTrackItemId) + "="
						+ trackItemId, null);
	}

	/**
	 * Deletes by key_PhotoImageId, the column that insertPhotoDetailData() sets.
	 */
	public long deleteSelectedPhotoDetail(int photoItemId) {
		return database.delete(TABLE_FMA_PHOTO_DETAIL, context
				.getString(R.string.key_PhotoImageId) + "=" + photoItemId, null);
	}

	/**
	 * Deletes detail rows of one video item, matched on key_VideoItemId.
	 */
	public long deleteSelectedVideoDetail(int videoItemId) {
		return database.delete(TABLE_FMA_VIDEO_DETAIL, context
				.getString(R.string.key_VideoItemId) + "=" + videoItemId, null);
	}

	/**
	 * Removes every thumbnail row of one event, since several rows can share the key_EventId
	 * value.
	 */
	public long deleteSelectedEventThumbImagesData(int eventId) {
		return database.delete(TABLE_FMA_EVENT_THUMBIMAGE,
				context.getString(R.string.key_EventId) + "=" + eventId, null);
	}

	/**
	 * Removes every full-size image row of one event.
	 */
	public long deleteSelectedEventFullScreenImagesData(int eventId) {
		return database.delete(TABLE_FMA_EVENT_FULLIMAGE,
				context.getString(R.string.key_EventId) + "=" + eventId, null);
	}

	/**
	 * Deletes from the book detail table only; the book's list row stays until deleteBooksData()
	 * empties that table.
	 */
	public long deleteSelectedBookData(int bookId) {
		return database.delete(TABLE_FMA_BOOK_DETAIL, context
				.getString(R.string.key_BookDetailId) + "=" + bookId, null);
	}

	/**
	 * Deletes staff detail rows for one id, leaving the staff list table untouched.
	 */
	public long deleteSelectedStaffData(int staffId) {
		return database.delete(TABLE_FMA_STAFF_DETAIL, context
				.getString(R.string.key_StaffDetailId) + "=" + staffId, null);
	}

	/**
	 * Removes the tour's detail row; its places and dates need a separate
	 * deleteSelectedTourLocationData() call with the same id.
	 */
	public long deleteSelectedTourData(int tourId) {
		return database.delete(TABLE_FMA_TOUR_DETAIL, context
				.getString(R.string.key_TourDetailId) + "=" + tourId, null);
	}

	/**
	 * The tour id is matched on key_TourLocationId, so all location rows of that tour are removed
	 * together.
	 */
	public long deleteSelectedTourLocationData(int tourId) {
		return database.delete(TABLE_FMA_TOUR_LOCATIONS, context
				.getString(R.string.key_TourLocationId) + "=" + tourId, null);
	}

	/**
	 * Uses a bound argument, unlike the int-based deletes. String.valueOf() turns a null zoneId
	 * into the text "null", so that call only matches rows storing that literal text.
	 */
	public long deleteSelectedHouseOfFellowshipZoneUserData(String zoneId) {
		return database.delete(TABLE_FMA_HOUSEOFFELLOWSHIPUSERS, context
				.getString(R.string.key_ZoneUserId) + "=?",
				new String[] { String.valueOf(zoneId) });
	}

	/**
	 * Passing null as the where clause removes every zone row; the zone user rows live in another
	 * table and stay.
	 */
	public long deleteHouseOfFellowshipZonesData() {
		return database
				.delete(TABLE_FMA_HOUSEOFFELLOWSHIPZONES, null, null);
	}

	/**
	 * Empties the training table; getTrainingDataList() returns an empty list until new rows are
	 * inserted.
	 */
	public long deleteTrainingData() {
		return database.delete(TABLE_FMA_TRAINING, null, null);
	}

	// Mtd for deleting Links from the Table
	public long deleteLinksData() {
		// No where clause, so every link row is removed.
		return database.delete(TABLE_FMA_LINKS, null, null);
	}

	// Mtd for deleting Locations from the Table
	public long deleteLocationsData() {
		// Clears all stored locations in one statement.
		return database.delete(TABLE_FMA_LOCATIONS, null, null);
	}

	// Mtd for deleting Recent Activity from the Table
	public long deleteRecentActivityData() {
		// Removes every recent activity row.
		return database.delete(TABLE_FMA_RECENT_ACTIVITY, null, null);
	}

	// Mtd for deleting Events from the Table
	public long deleteEventsData() {
		// Empties the event list table only; event detail and image tables are cleared by their
		// own id-based deletes.
		return database.delete(TABLE_FMA_EVENTS, null, null);
	}

	// Mtd for deleting Ministries from the Table
	public long deleteMinistriesData() {
		// Clears the ministry list, leaving the per-ministry info rows in the detail table.
		return database.delete(TABLE_FMA_MINISTRIES, null, null);
	}


	// Mtd for deleting News from the Table
	public long deleteNewsListData() {
		// Removes every news row.
		return database.delete(TABLE_FMA_NEWS_LIST, null, null);
	}

	// Mtd for deleting HomeData from the Table
	public long deleteHomeData() {
		// Empties the home table, so getHomeAboutData() returns no rows until
		// insertHomeAndAboutUsData() adds one.
		return database.delete(TABLE_FMA_HOMEABOUTUS, null, null);
	}

	// Mtd for deleting Testimonials from the Table
	public long deleteTestimonialsData() {
		// Removes every testimonial row.
		return database.delete(TABLE_FMA_TESTIMONIALS, null, null);
	}

	// Mtd for deleting Fellowship List from the Table
	public long deleteFellowshipData() {
		// Clears the fellowship list, leaving the detail rows that
		// deleteSelectedFellowshipDetailData() handles by id.
		return database.delete(TABLE_FMA_FELLOWSHIP_LIST, null, null);
	}

	// Mtd for deleting Audio Album List from the Table
	public long deleteAudioAlbumData() {
		// Clears the audio album list; the per-album track rows are kept in their own table.
		return database.delete(TABLE_FMA_AUDIO_ALBUM_LIST, null, null);
	}

	// Mtd for deleting Video Album List from the Table
	public long deleteVideoAlbumData() {
		// Clears the video album list; per-album entries stay in the detail table.
		return database.delete(TABLE_FMA_VIDEO_ALBUM_LIST, null, null);
	}

	// Mtd for deleting Photo Album List from the Table
	public long deletePhotoAlbumData() {
		// Clears the photo album list; album entries and full-screen images are removed separately
		// by album id.
		return database.delete(TABLE_FMA_PHOTO_ALBUM_LIST, null, null);
	}


	// Mtd for deleting Books List from the Table
	public long deleteBooksData() {
		// Empties the book list table only.
		return database.delete(TABLE_FMA_BOOK_LIST, null, null);
	}

	// Mtd for deleting Staff List from the Table
	public long deleteStaffData() {
		// Empties the staff list table only.
		return database.delete(TABLE_FMA_STAFF_LIST, null, null);
	}

	// Mtd for deleting Tour List from the Table
	public long deleteTourData() {
		// Empties the tour list; tour detail and location rows are removed by id elsewhere.
		return database.delete(TABLE_FMA_TOURS, null, null);
	}

	/**
	 * Clears the type list that insertTypesData() fills and getTypesDataList() reads.
	 */
	public long deleteTypeData() {
		return database.delete(TABLE_FMA_TYPE_LIST, null, null);
	}


}

/*
 * Application subclass that sets up process-wide shared objects in onCreate. These are the image
 * loader the list adapters call, and a database helper that is created from the bundled database,
 * opened once, and closed in onTerminate. It also keeps social-login values (Facebook id and
 * session, Twitter consumer keys) in memory for other screens to get and set.
 */
package com.dorrolia.common;

import android.app.Application;
import android.content.Context;

import com.facebook.Session;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorrolia.R;
import com.dorrolia.db.DBHelper;

import java.io.IOException;

public class FlockcareMobileApplication extends Application {

	private Context context;
	/**
	 * Singleton from the image loader library; it must be initialised in onCreate before any
	 * adapter calls displayImage.
	 */
	public com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();
	private DisplayImageOptions imageOptions;
	private DBHelper dbHelper;
	private String facebookId = "";
	private Session session;
	private String twitterConsumerKey = "";
	private String twitterConsumerSecreatKey = "";

	public String getTwitterConsumerKey() {
		return twitterConsumerKey;
	}

	public void setTwitterConsumerKey(String twitterConsumerKey) {
		this.twitterConsumerKey = twitterConsumerKey;
	}

	public String getTwitterConsumerSecreatKey() {
		return twitterConsumerSecreatKey;
	}

	public void setTwitterConsumerSecreatKey(String twitterConsumerSecreatKey) {
		this.twitterConsumerSecreatKey = twitterConsumerSecreatKey;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		/* config image loader */
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(5).threadPriority(
				Thread.MIN_PRIORITY + 2).memoryCacheSize(5 * 1024 * 1024)
				.memoryCache(new FIFOLimitedMemoryCache(5 * 1024 * 1024))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();
		// The config sets five loader threads at priority MIN_PRIORITY + 2 (1 + 2 = 3) and a FIFO
		// memory cache capped at 5 * 1024 * 1024 = 5,242,880 bytes. It keeps one cached size per
		// image URI and names disk cache files from URI hash codes.
		imageLoader.init(config);

		dbHelper = new DBHelper(context);
		try {
			// A failed copy of the bundled database throws an Error out of createDataBase and
			// leaves no file, so the next start copies it again.
			dbHelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even when createDataBase threw an IOException, which is only printed.
		dbHelper.openDataBase();
	}

	public DBHelper getDbHelper() {
		return dbHelper;
	}

	/**
	 * Options are built on the first call, and the same instance is returned afterwards. A failed
	 * load or an empty URI shows R.drawable.icon, and images are cached in memory.
	 */
	public DisplayImageOptions getImageOptions() {
		/* default options config */
		if (imageOptions == null)
			imageOptions = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.icon)
					.showImageForEmptyUri(R.drawable.icon).cacheInMemory()
					.build();

		return imageOptions;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		if (dbHelper!=null) {
			dbHelper.close();
		}
	}
}

/*
 * Stand-in for the GCM client's GCMRegistrar: a push service, so no device is really registered.
 * register() at once records an id made from the app's package name and the sender ids, kept in
 * the app's SharedPreferences, and getRegistrationId() returns it ("" before register()).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GCMRegistrar {

	private static final String PREFERENCES_NAME = "gcm_stand_in";
	private static final String KEY_REGISTRATION_ID = "registrationId";

	/** Accepts any device. */
	public static void checkDevice(Context context) {
	}

	/** Accepts any manifest. */
	public static void checkManifest(Context context) {
	}

	/** The id recorded by register(), or "" if the app is not registered. */
	public static String getRegistrationId(Context context) {
		// Unlike the GCM library, an app update does not clear the stored id here.
		return preferences(context).getString(KEY_REGISTRATION_ID, "");
	}

	/** Records the id package + ":" + the sender ids joined with ",", e.g. "com.dorrolia:1234". */
	public static void register(Context context, String... senderIds) {
		String registrationId = context.getPackageName() + ":" + TextUtils.join(",", senderIds);
		preferences(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}

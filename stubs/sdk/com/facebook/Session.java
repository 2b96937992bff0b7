/*
 * Stand-in for the Facebook Android SDK 3.x Session: a sign-in service, so it grants no session.
 * Opening for read or publish never opens it; the status callbacks are told that the session is
 * CLOSED_LOGIN_FAILED, with an exception, so the app's own failure path runs. Callbacks are called
 * synchronously on the calling thread. Nothing is cached: restoreSession returns null.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<>();
	private SessionState state = SessionState.CREATED;

	/** Creates a session in state CREATED; the arguments are not used. */
	public Session(Context context, String applicationId, TokenCachingStrategy tokenCachingStrategy) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Nothing is ever cached, so there is no session to restore. */
	public static Session restoreSession(Context context, TokenCachingStrategy cachingStrategy,
			StatusCallback callback, Bundle bundle) {
		return null;
	}

	/** Stores nothing, since a session is never opened. */
	public static void saveSession(Session session, Bundle bundle) {
	}

	/** Makes a new active session and tries to open it, which fails; allowLoginUI is not used. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		// Unlike the SDK, which returns null when allowLoginUI is false and no token is cached,
		// this always sets and returns a session.
		Session session = new Session(activity, null, null);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public SessionState getState() {
		return state;
	}

	/** No permission is ever granted. */
	public List<String> getPermissions() {
		return Collections.emptyList();
	}

	public void openForRead(OpenRequest request) {
		failOpen(request);
	}

	public void openForPublish(OpenRequest request) {
		failOpen(request);
	}

	/** Grants nothing: the callbacks are told so, with the state unchanged and an exception. */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		// There is no open-state check here; the SDK throws when the session is not open.
		notifyCallbacks(new Exception("Facebook stand-in: publish permissions are not granted"));
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** No login activity is ever started, so there is no result to handle. */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		notifyCallbacks(null);
	}

	private void failOpen(OpenRequest request) {
		addCallback(request.callback);
		state = SessionState.CLOSED_LOGIN_FAILED;
		notifyCallbacks(new Exception("Facebook stand-in: sign-in is not available"));
	}

	private void notifyCallbacks(Exception exception) {
		// A copy, since a callback may add or remove callbacks.
		for (StatusCallback callback : new ArrayList<>(callbacks)) {
			callback.call(this, state, exception);
		}
	}

	/** Told about every state change of a session it is added to. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Request to open a session; only the callback is used. */
	public static final class OpenRequest {

		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			return this;
		}
	}

	/** Request for more permissions; never granted. */
	public static final class NewPermissionsRequest {

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
		}
	}
}

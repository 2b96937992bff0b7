/*
 * Stand-in for the Facebook Android SDK 3.x Request: no network. Running a request completes it
 * at once, on the calling thread: the callback gets a Response whose getError() is non-null and
 * whose getGraphObject() is null (a GraphUserCallback gets a null user).
 */
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request {

	private final Callback callback;

	/** Only the callback is kept; the other arguments are not used. */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.callback = callback;
	}

	/**
	 * The image is dropped, whereas the SDK's request carries it as the photo to upload.
	 */
	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(session, null, null, HttpMethod.POST, callback);
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session,
			final GraphUserCallback callback) {
		Request request = new Request(session, null, null, null, new Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					callback.onCompleted(null, response);
				}
			}
		});
		return request.executeAsync();
	}

	public RequestAsyncTask executeAsync() {
		return new RequestAsyncTask(this).execute();
	}

	/** Completes this request with a failed response, as there is no network. */
	void fail() {
		Response response = new Response(
				new FacebookRequestError("Facebook stand-in: no network access"));
		if (callback != null) {
			callback.onCompleted(response);
		}
	}

	/** Told the outcome of a request. */
	public interface Callback {
		void onCompleted(Response response);
	}

	/** Told the outcome of a "me" request: the user, or null on failure. */
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}

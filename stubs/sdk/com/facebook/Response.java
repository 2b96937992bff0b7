/*
 * Stand-in for the Facebook Android SDK 3.x Response: no request reaches the network, so every
 * response has a non-null error and no graph object.
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	/** Always null: there is no result. */
	public GraphObject getGraphObject() {
		return null;
	}

	@Override
	public String toString() {
		return "{Response: error: " + error + "}";
	}
}

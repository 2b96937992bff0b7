/*
 * Stand-in for the Facebook Android SDK 3.x SessionState: the states the app tests for, plus
 * CREATED, CLOSED_LOGIN_FAILED and CLOSED, which the stand-in Session uses.
 */
package com.facebook;

public enum SessionState {
	/** A new session with no token. */
	CREATED,
	/** A new session with a cached token; never reached by the stand-in. */
	CREATED_TOKEN_LOADED,
	/** An open session whose token was updated; never reached by the stand-in. */
	OPENED_TOKEN_UPDATED,
	/** An attempt to open the session failed. */
	CLOSED_LOGIN_FAILED,
	/** The session was closed. */
	CLOSED;

	public boolean isOpened() {
		return this == OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}
}

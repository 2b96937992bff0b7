/*
 * Stand-in for the Facebook Android SDK 3.x FacebookRequestError: the error every stand-in
 * Response carries, since no request reaches the network.
 */
package com.facebook;

public final class FacebookRequestError {

	private final String message;

	FacebookRequestError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}

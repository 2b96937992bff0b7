/*
 * Stand-in for the Facebook Android SDK 3.x HttpMethod: only the method the app uses. No request
 * is ever sent.
 */
package com.facebook;

public enum HttpMethod {
	POST
}

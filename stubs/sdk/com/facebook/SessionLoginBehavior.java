/*
 * Stand-in for the Facebook Android SDK 3.x SessionLoginBehavior: only the constant the app
 * passes. The stand-in Session does not use it.
 */
package com.facebook;

public enum SessionLoginBehavior {
	SUPPRESS_SSO
}

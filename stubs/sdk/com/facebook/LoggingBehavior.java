/*
 * Stand-in for the Facebook Android SDK 3.x LoggingBehavior: only the constant the app passes to
 * Settings.addLoggingBehavior.
 */
package com.facebook;

public enum LoggingBehavior {
	INCLUDE_ACCESS_TOKENS
}

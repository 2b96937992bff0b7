/*
 * Stand-in for the Facebook Android SDK 3.x Settings: the stand-in SDK logs nothing, so adding a
 * logging behaviour has no effect.
 */
package com.facebook;

public final class Settings {

	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}

/*
 * Stand-in for the Facebook Android SDK 3.x TokenCachingStrategy: needed only as a parameter type
 * (the app always passes null). The stand-in caches no token.
 */
package com.facebook;

public abstract class TokenCachingStrategy {
}

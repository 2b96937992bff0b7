/*
 * Stand-in for the Facebook Android SDK 3.x GraphUser: the user a GraphUserCallback receives. The
 * stand-in SDK never makes one (the callback gets null).
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {

	String getId();

	String getName();

	String getUsername();

	String getLink();
}

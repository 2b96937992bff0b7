/*
 * Stand-in for the Facebook Android SDK 3.x GraphObject: the type of Response.getGraphObject().
 * The stand-in SDK never makes one (responses carry no graph object).
 */
package com.facebook.model;

import org.json.JSONObject;

import java.util.Map;

public interface GraphObject {

	JSONObject getInnerJSONObject();

	Object getProperty(String propertyName);

	Map<String, Object> asMap();
}

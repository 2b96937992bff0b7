/*
 * Holds the app's custom permission names as string constants, so code can refer to them.
 */
package com.dorrolia;

/**
 * Custom permissions declared by the app.
 * 
 */
public final class Manifest {
	public final static class permission {

		public final static java.lang.String C2D_MESSAGE = "com.dorrolia.permission.C2D_MESSAGE";
		public final static java.lang.String MAPS_RECEIVE = "com.dorrolia.permission.MAPS_RECEIVE";
	}
}

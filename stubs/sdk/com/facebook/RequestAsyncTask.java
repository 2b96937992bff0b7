/*
 * Stand-in for the Facebook Android SDK 3.x RequestAsyncTask: there is no network, so execute()
 * completes each request at once, on the calling thread, with a failed Response.
 */
package com.facebook;

public class RequestAsyncTask {

	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		for (Request request : requests) {
			request.fail();
		}
		return this;
	}
}

package com.dorrolia.common;

import android.content.Context;

import com.dorrolia.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one request envelope, {"method": NAME, "data": {...}}, to the web service named by
 * R.string.WebServiceUrl and returns the body of its reply.
 */
public class WebServiceUtil {

	private String serviceUrl;

	public WebServiceUtil(Context context) {
		serviceUrl = context.getString(R.string.WebServiceUrl);
	}

	/**
	 * The envelope travels in the query parameter "json". Returns null unless the service answers
	 * with HTTP 200.
	 */
	public String doNetworkConnection(String request, String httpMethod) throws IOException {
		// The envelope is encoded so its quotes and braces survive in the query string.
		HttpURLConnection connection = open(serviceUrl + "?json=" + URLEncoder.encode(request, "UTF-8"), httpMethod);
		return readReply(connection);
	}

	/**
	 * The envelope is the request body, for requests too large for a URL such as a photo upload.
	 * Returns "" unless the service answers with HTTP 200.
	 */
	public String doNetworkConnectionWithBody(String request, String httpMethod) throws IOException {
		HttpURLConnection connection = open(serviceUrl, httpMethod);
		// Must be set before getOutputStream to allow a request body.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		// Written as UTF-8 to match the charset in the header.
		out.write(request.getBytes("UTF-8"));
		out.close();
		String reply = readReply(connection);
		return reply == null ? "" : reply;
	}

	private HttpURLConnection open(String url, String httpMethod) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(httpMethod);
		// Timeouts are 15 s to connect and 30 s to read; running out throws an IOException to the
		// caller.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		return connection;
	}

	private String readReply(HttpURLConnection connection) throws IOException {
		try {
			// Any status other than 200 returns null without reading the error body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			// read returns -1 at the end of the stream, which stops the loop.
			while ((length = in.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			in.close();
			// Decoded only after the whole body is read, so a character split across two buffers
			// stays whole.
			return body.toString("UTF-8");
		} finally {
			// Disconnects on every path, including errors and non-200 replies.
			connection.disconnect();
		}
	}
}

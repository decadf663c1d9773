// Stand-in, written for this project: the part of the DataSnap REST client's connection that the
// app uses (host, port and the two time-outs). It makes the HTTP calls that DSProxy describes.
package com.embarcadero.javaandroid;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class DSRESTConnection {

	private String host;
	private int port;
	private int communicationTimeout;
	private int connectionTimeout;

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/** Milliseconds to wait for the answer; 0 waits as long as it takes. */
	public void setCommunicationTimeout(int timeout) {
		this.communicationTimeout = timeout;
	}

	/** Milliseconds to wait for the connection; 0 waits as long as the system does. */
	public void setConnectionTimeout(int timeout) {
		this.connectionTimeout = timeout;
	}

	/** Posts the arguments of one server method and returns the body of the answer. */
	String call(String method, JSONArray arguments) throws Exception {
		URL url = new URL("http", host, port, "/" + method);
		HttpURLConnection http = (HttpURLConnection) url.openConnection();
		try {
			http.setConnectTimeout(connectionTimeout);
			http.setReadTimeout(communicationTimeout);
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = http.getOutputStream()) {
				out.write(arguments.toString().getBytes("UTF-8"));
			}
			int status = http.getResponseCode();
			InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; )
					body.write(buffer, 0, n);
				in.close();
			}
			String text = body.toString("UTF-8");
			if (status != HttpURLConnection.HTTP_OK)
				throw new Exception(method + ": " + status + " " + text);
			return text;
		} finally {
			http.disconnect();
		}
	}
}

// Stand-in, written for this project: a JSON object the app builds to send to the server.
package com.embarcadero.javaandroid;

import org.json.JSONException;
import org.json.JSONObject;

public class TJSONObject {

	final JSONObject object = new JSONObject();

	public void addPairs(String name, int value) throws JSONException {
		object.put(name, value);
	}
}

// Stand-in, written for this project: a JSON array of objects the app builds to send to the server.
package com.embarcadero.javaandroid;

import org.json.JSONArray;

public class TJSONArray {

	final JSONArray array = new JSONArray();

	public void add(TJSONObject object) {
		array.put(object.object);
	}

	public int size() {
		return array.length();
	}
}

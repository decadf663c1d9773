// Stand-in, written for this project: a JSON value a server method answered, as its text.
package com.embarcadero.javaandroid;

public class TJSONValue {

	private String json;

	TJSONValue(String json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json;
	}
}

// Stand-in, written for this project: a forward-only reader over the rows a server method answered
// (see DSProxy for the wire format).
package com.embarcadero.javaandroid;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDBXReader {

	private JSONArray rows;
	private int position = -1;

	TDBXReader(JSONArray rows) {
		this.rows = rows;
	}

	/** Moves to the next row; false once the rows are over. */
	public boolean next() {
		return ++position < rows.length();
	}

	/** The value of a column of the current row; a missing column reads as null. */
	public DBXValue getValue(String column) {
		JSONObject row = rows.optJSONObject(position);
		return new DBXValue(row == null ? null : row.opt(column));
	}
}

// Stand-in, written for this project: one column value of a TDBXReader row, as JSON gave it.
// Time stamps travel as "yyyy-MM-dd HH:mm:ss" in the server's local time.
package com.embarcadero.javaandroid;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class DBXValue {

	private Object value;

	DBXValue(Object value) {
		this.value = value;
	}

	public boolean isNull() {
		return value == null || value == JSONObject.NULL;
	}

	public String GetAsString() {
		return isNull() ? null : value.toString();
	}

	public double GetAsDouble() {
		return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
	}

	public int GetAsInt32() {
		return (int) GetAsDouble();
	}

	public short GetAsInt16() {
		return (short) GetAsDouble();
	}

	public Date GetAsTimeStamp() throws Exception {
		return isNull() ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value.toString());
	}
}

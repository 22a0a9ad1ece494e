/*
 * Stand-in for the JSON library for Java ME that the program imports (org.json.me), which no
 * package registry serves. It holds only the members the program calls and hands the work to
 * org.json (Maven Central). As there, put(key, null) removes the key.
 */
package org.json.me;

public class JSONObject {
	private org.json.JSONObject json;

	public JSONObject() {
		json = new org.json.JSONObject();
	}

	public JSONObject(String source) {
		json = new org.json.JSONObject(source);
	}

	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public JSONObject getJSONObject(String key) {
		return new JSONObject(json.getJSONObject(key));
	}

	public JSONArray getJSONArray(String key) {
		return new JSONArray(json.getJSONArray(key));
	}

	public String getString(String key) {
		return json.getString(key);
	}

	public int getInt(String key) {
		return json.getInt(key);
	}

	public long getLong(String key) {
		return json.getLong(key);
	}

	public double getDouble(String key) {
		return json.getDouble(key);
	}

	public boolean getBoolean(String key) {
		return json.getBoolean(key);
	}

	public JSONObject put(String key, boolean value) {
		json.put(key, value);
		return this;
	}

	public JSONObject put(String key, int value) {
		json.put(key, value);
		return this;
	}

	public JSONObject put(String key, long value) {
		json.put(key, value);
		return this;
	}

	public JSONObject put(String key, double value) {
		json.put(key, value);
		return this;
	}

	public JSONObject put(String key, Object value) {
		json.put(key, unwrap(value));
		return this;
	}

	public String toString() {
		return json.toString();
	}

	static Object unwrap(Object value) {
		if (value instanceof JSONObject) {
			return ((JSONObject) value).json;
		}
		if (value instanceof JSONArray) {
			return ((JSONArray) value).array;
		}
		return value;
	}
}

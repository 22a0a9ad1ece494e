/*
 * Stand-in for the JSON library for Java ME that the program imports (org.json.me), which no
 * package registry serves. It holds only the members the program calls and hands the work to
 * org.json (Maven Central).
 */
package org.json.me;

public class JSONArray {
	org.json.JSONArray array;

	public JSONArray() {
		array = new org.json.JSONArray();
	}

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public Object get(int index) {
		return array.get(index);
	}

	public JSONObject getJSONObject(int index) {
		return new JSONObject(array.getJSONObject(index));
	}

	public JSONArray getJSONArray(int index) {
		return new JSONArray(array.getJSONArray(index));
	}

	public String getString(int index) {
		return array.getString(index);
	}

	public int getInt(int index) {
		return array.getInt(index);
	}

	public JSONArray put(Object value) {
		array.put(JSONObject.unwrap(value));
		return this;
	}

	public JSONArray put(int index, int value) {
		array.put(index, value);
		return this;
	}
}

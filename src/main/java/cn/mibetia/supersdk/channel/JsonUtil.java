/*
 * Reads single fields from an org.json object. A missing or non-numeric int reads as 0, and a
 * missing string reads as null.
 */
package cn.mibetia.supersdk.channel;

import org.json.JSONObject;

public class JsonUtil {

	public static int getInt(JSONObject json, String name) {
		return json.optInt(name);
	}

	// null when the field is absent or null
	public static String getString(JSONObject json, String name) {
		return json.isNull(name) ? null : json.optString(name);
	}
}

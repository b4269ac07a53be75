/*
 * Wraps one server JSON answer. The no-argument form starts from an empty object, so answers built
 * from plain values still give a non-null getJson.
 */
package cn.mibetia.supersdk.openinternal;

import org.json.JSONObject;

// An answer of the SDK server; the typed answers extend it.
public class Response {
	private final JSONObject json;

	public Response() {
		this(new JSONObject());
	}

	public Response(JSONObject json) {
		this.json = json;
	}

	public JSONObject getJson() {
		return json;
	}
}

/*
 * Reads the balance of a successful answer as text, giving 0 when the server leaves the field out.
 */
package cn.mibetia.supersdk.tencent;

import cn.mibetia.supersdk.openinternal.Response;

// The SDK server's answer to a Tencent balance query: the player's game coins.
public class ResponseTxBalance extends Response {

	public ResponseTxBalance(Response response) {
		super(response.getJson());
	}

	public String getBalance() {
		return getJson().optString("balance", "0");
	}
}

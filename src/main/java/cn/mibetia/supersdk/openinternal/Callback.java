/*
 * errorCode is the server's ret, or -1 when no answer could be read.
 */
package cn.mibetia.supersdk.openinternal;

// The answer of one request to the SDK server, given on the main thread.
public interface Callback {
	void onSuccess(Response response);

	void onFail(int errorCode, String msg);
}

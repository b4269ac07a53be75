/*
 * Init result: onSuccess carries nothing, onFail carries a message.
 */
package cn.mibetia.supersdk.open;

public interface SuperInitListener {
	void onSuccess();

	void onFail(String msg);
}

/*
 * Union login result: the same SuperLogin, now carrying the server's fields, or the failure
 * message.
 */
package cn.mibetia.supersdk.openinternal;

import cn.mibetia.supersdk.open.SuperLogin;

public interface SuperUnionLoginListener {
	void onSuccess(SuperLogin login);

	void onFail(String msg);
}

// Stand-in for Tencent Unipay (billing, not served by any registry here): only the members the channel calls.
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

public interface IUnipayServiceCallBackPro {
	void UnipayCallBack(UnipayResponse response) throws RemoteException;

	void UnipayNeedLogin() throws RemoteException;

	public static abstract class Stub implements IUnipayServiceCallBackPro {
	}
}

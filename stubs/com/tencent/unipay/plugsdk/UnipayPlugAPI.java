// Stand-in for Tencent Unipay (billing, not served by any registry here): only the members the channel calls.
// It takes no money: LaunchPay answers "not paid" unless a test has called answerNextPay first.
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.unipay.request.UnipayGameRequest;

public class UnipayPlugAPI {
	public static final int NOT_PAID = 0, PAID = 1, NEED_LOGIN = 2;
	private static int nextAnswer = NOT_PAID;
	private static UnipayGameRequest lastRequest;
	private static String lastEnv;

	public UnipayPlugAPI(Context context) {
	}

	/** For tests only: how the next LaunchPay answers. */
	public static void answerNextPay(int answer) {
		nextAnswer = answer;
	}

	public static UnipayGameRequest getLastRequest() {
		return lastRequest;
	}

	public static String getLastEnv() {
		return lastEnv;
	}

	public void setLogEnable(boolean enable) {
	}

	public void setEnv(String env) {
		lastEnv = env;
	}

	/**
	 * The callback runs before this returns, and no payment screen is shown, unlike the real
	 * Unipay.
	 */
	public void LaunchPay(UnipayGameRequest request, IUnipayServiceCallBackPro callback)
			throws RemoteException {
		lastRequest = request;
		int answer = nextAnswer;
		nextAnswer = NOT_PAID;
		if (answer == NEED_LOGIN) {
			callback.UnipayNeedLogin();
			return;
		}
		UnipayResponse response = new UnipayResponse();
		response.resultCode = 0;
		response.payState = answer == PAID ? 0 : 1;
		response.resultMsg = answer == PAID ? "paid" : "not paid";
		callback.UnipayCallBack(response);
	}
}

/*
 * Wraps two SDK server posts for the channel. queryTxBalance sends the player's session values to
 * /txbalance and wraps a ret 0 answer in ResponseTxBalance before the caller sees it.
 * submitTxPayResult posts the payment details to /txpay and hands the raw answer to the caller
 * unchanged. Numbers travel as decimal text: a price of 6 goes as 6.0, and platform 2 as 2.
 */
package cn.mibetia.supersdk.tencent;

import android.app.Activity;

import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.Response;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;

// The channel's Tencent requests to the SDK server: the player's balance and the pay report.
public class TencentService {

	public static void queryTxBalance(Activity act, String openId, String pf, String pfKey,
			String payToken, String openKey, String zoneId, int platform, final Callback callback) {
		SuperSdkUtil.post(act, "/txbalance", new Callback() {
			@Override
			public void onSuccess(Response response) {
				callback.onSuccess(new ResponseTxBalance(response));
			}

			@Override
			public void onFail(int errorCode, String msg) {
				callback.onFail(errorCode, msg);
			}
		}, "openid", openId, "pf", pf, "pfkey", pfKey, "paytoken", payToken, "openkey", openKey,
				"zoneid", zoneId, "platform", String.valueOf(platform));
	}

	public static void submitTxPayResult(Activity act, float price, String customInfo,
			String openId, String pf, String pfKey, String payToken, String openKey, int payEnv,
			String zoneId, int platform, String cpType, int payType, Callback callback) {
		SuperSdkUtil.post(act, "/txpay", callback, "price", String.valueOf(price),
				"custominfo", customInfo, "openid", openId, "pf", pf, "pfkey", pfKey,
				"paytoken", payToken, "openkey", openKey, "payenv", String.valueOf(payEnv),
				"zoneid", zoneId, "platform", String.valueOf(platform), "cptype", cpType,
				"paytype", String.valueOf(payType));
	}
}

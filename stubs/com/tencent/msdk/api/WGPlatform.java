// Stand-in for Tencent MSDK (a sign-in service, not served by any registry here): only the members the channel calls.
// No real Tencent check: WGLogin signs the player in at once with an open id and tokens made from
// the ids given to Initialized; the lifecycle calls it gets are kept in calls.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WGPlatform {
	public static final List<String> calls = new ArrayList<String>();
	private static MsdkBaseInfo baseInfo;
	private static WGPlatformObserver observer;

	public static void Initialized(Activity act, MsdkBaseInfo info) {
		baseInfo = info;
		calls.add("Initialized");
	}

	/**
	 * The permissions are ignored here; the real MSDK uses them for the QQ authorization request.
	 */
	public static void WGSetPermission(int permissions) {
	}

	public static void WGSetObserver(WGPlatformObserver platformObserver) {
		observer = platformObserver;
	}

	// This stand-in has no game hall to start the game from.
	public static boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	public static void handleCallback(Intent intent) {
		calls.add("handleCallback " + intent);
	}

	public static void onPause() {
		calls.add("onPause");
	}

	public static void onResume() {
		calls.add("onResume");
	}

	public static void onRestart() {
		calls.add("onRestart");
	}

	public static void onStop() {
		calls.add("onStop");
	}

	public static void onDestory(Activity act) {
		calls.add("onDestory");
	}

	/**
	 * Only recorded here; the real MSDK passes the result to the QQ or WeChat SDK to finish a
	 * sign-in.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult " + requestCode + " " + resultCode + " " + data);
	}

	/**
	 * OnLoginNotify runs before this returns, on the caller's thread, instead of after an
	 * authorization in QQ or WeChat.
	 */
	public static void WGLogin(EPlatform platform) {
		boolean qq = platform == EPlatform.ePlatform_QQ;
		String appId = qq ? baseInfo.qqAppId : baseInfo.wxAppId;
		long expiration = System.currentTimeMillis() / 1000 + 7200;
		Map<Integer, String> tokens = new HashMap<Integer, String>();
		tokens.put(qq ? 1 : 3, (qq ? "qq_access_" : "wx_access_") + appId);
		tokens.put(qq ? 2 : 5, (qq ? "qq_pay_" : "wx_refresh_") + appId);
		WeGame.getInstance().setLocalTokens(tokens);

		LoginRet ret = new LoginRet();
		ret.flag = 0;
		ret.platform = platform.val;
		ret.open_id = "openid_" + appId;
		ret.pf = (qq ? "desktop_m_qq-" : "desktop_m_wx-") + baseInfo.offerId;
		ret.pf_key = "pfkey_" + appId;
		for (Map.Entry<Integer, String> token : tokens.entrySet()) {
			ret.token.add(new TokenRet(token.getKey(), token.getValue(), expiration));
		}
		if (observer != null) {
			observer.OnLoginNotify(ret);
		}
	}

	public static boolean WGLogout() {
		WeGame.getInstance().setLocalTokens(new HashMap<Integer, String>());
		return true;
	}
}

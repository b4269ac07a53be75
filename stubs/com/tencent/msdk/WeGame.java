// Stand-in for Tencent MSDK (a sign-in service, not served by any registry here): only the members the channel calls.
// It keeps the tokens of the player signed in through WGPlatform.WGLogin.
package com.tencent.msdk;

import java.util.HashMap;
import java.util.Map;

public class WeGame {
	private static final WeGame instance = new WeGame();
	private final Map<Integer, String> tokens = new HashMap<Integer, String>();

	public static WeGame getInstance() {
		return instance;
	}

	public String getLocalTokenByType(int type) {
		String token = tokens.get(type);
		return token == null ? "" : token;
	}

	public void setLocalTokens(Map<Integer, String> signedIn) {
		tokens.clear();
		tokens.putAll(signedIn);
	}
}

/*
 * Holds one player's login. openId, platform, authenticated and refreshToken are fixed at
 * construction. token is set afterwards through setToken, and setUnionLogin overwrites userId,
 * timestamp and sign together once the SDK server confirms the login.
 */
package cn.mibetia.supersdk.open;

// A signed-in player: the channel fills the open id, platform and token; union login adds the SDK's
// user id, timestamp and sign.
public class SuperLogin {
	private final String openId;
	private String userId;
	private final int platform;
	private String timestamp;
	private final boolean authenticated;
	private String sign;
	private final String refreshToken;
	private String token;

	public SuperLogin(String openId, String userId, int platform, String timestamp,
			boolean authenticated, String sign, String refreshToken) {
		this.openId = openId;
		this.userId = userId;
		this.platform = platform;
		this.timestamp = timestamp;
		this.authenticated = authenticated;
		this.sign = sign;
		this.refreshToken = refreshToken;
	}

	public String getOpenId() {
		return openId;
	}

	public int getPlatform() {
		return platform;
	}

	public String getToken() {
		return token;
	}

	/**
	 * token is no constructor argument, so it stays null until set; unionLogin posts whatever it
	 * holds.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUnionLogin(String userId, String timestamp, String sign) {
		this.userId = userId;
		this.timestamp = timestamp;
		this.sign = sign;
	}
}

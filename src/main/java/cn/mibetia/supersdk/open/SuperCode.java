/*
 * Gives LOGIN_FAIL its fixed message; any other code gets a generic message ending with the code.
 */
package cn.mibetia.supersdk.open;

public class SuperCode {
	public static final int LOGIN_FAIL = 115;

	public static String getReason(int code) {
		switch (code) {
		case LOGIN_FAIL:
			return "登录失败";
		default:
			return "未知错误 " + code;
		}
	}
}

// Stand-in for Tencent MSDK (a sign-in service, not served by any registry here): only the members the channel calls.
package com.tencent.msdk.api;

public class CallbackRet {
	public int flag;
	public String desc = "";
	public int platform;
}

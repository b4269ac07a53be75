// Stand-in for Tencent Unipay (billing, not served by any registry here): only the members the channel calls.
package com.tencent.unipay.plugsdk;

public class UnipayResponse {
	public int resultCode;
	public int payChannel;
	public int payState;
	public int provideState;
	public String resultMsg = "";
	public String extendInfo = "";
}

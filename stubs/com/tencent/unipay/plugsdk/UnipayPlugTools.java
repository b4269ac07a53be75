// Stand-in for Tencent Unipay (billing, not served by any registry here): only the members the channel calls.
package com.tencent.unipay.plugsdk;

import android.content.Context;

public class UnipayPlugTools {
	public UnipayPlugTools(Context context) {
	}

	// The stand-in has no pay server to point at a test address.
	public void setUrlForTest() {
	}
}

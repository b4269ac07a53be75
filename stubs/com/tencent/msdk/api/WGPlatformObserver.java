// Stand-in for Tencent MSDK (a sign-in service, not served by any registry here): only the members the channel calls.
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet loginRet);

	void OnWakeupNotify(WakeupRet wakeupRet);

	void OnRelationNotify(RelationRet relationRet);

	String OnCrashExtMessageNotify();
}

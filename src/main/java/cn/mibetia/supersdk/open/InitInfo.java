/*
 * Immutable carrier for the init call. object is typed Object, so a reader must cast it back to
 * ResponseInit.
 */
package cn.mibetia.supersdk.open;

// What the loader hands the channel at init: the game's app id, debug mode (0: debug zone) and the
// server's init answer (a ResponseInit) as the object.
public class InitInfo {
	private final String appId;
	private final int debugMode;
	private final Object object;

	public InitInfo(String appId, int debugMode, Object object) {
		this.appId = appId;
		this.debugMode = debugMode;
		this.object = object;
	}

	public String getAppId() {
		return appId;
	}

	public int getDebugMode() {
		return debugMode;
	}

	public Object getObject() {
		return object;
	}
}

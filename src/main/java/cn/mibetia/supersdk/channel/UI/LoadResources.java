/*
 * Finds resource ids by name and type in the host app's package through one application Context
 * kept in a static field. init must run before any lookup, and getIdentifier gives 0 for a name it
 * does not find.
 */
package cn.mibetia.supersdk.channel.UI;

import android.content.Context;

// The channel's screens find their layouts, views and strings by name, in the host app's resources.
public class LoadResources {
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static int getLayout(String name) {
		return getIdentifier(name, "layout");
	}

	public static int getId(String name) {
		return getIdentifier(name, "id");
	}

	public static String getString(String name, Object... args) {
		return appContext.getString(getIdentifier(name, "string"), args);
	}

	private static int getIdentifier(String name, String type) {
		return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
	}
}

/*
 * Looks up one application meta-data entry through the package manager and gives it back as text,
 * with null for every way the lookup can come up empty.
 */
package cn.mibetia.supersdk.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestInfo {

	// Application meta-data as text; numeric values come as Integer and are given back as their digits.
	public static String getMetaValue(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// metaData itself is null when the manifest declares no meta-data at all, so it is
			// checked before get.
			Object value = metaData == null ? null : metaData.get(name);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}

/*
 * Refreshes a static WeChat flag from the manifest each time the loader asks for the channel, then
 * hands back the single channel instance. The flag keeps its last value between calls, so
 * isWXAdvType reads false until getThirdSdk has run.
 */
package cn.mibetia.supersdk.channel;

import android.content.Context;

import cn.mibetia.supersdk.openinternal.SdkOfThirdPartner;

// The loader's way in to this channel: it reads the channel's build setting and hands the channel on.
public class SuperThirdSdk {
	private static boolean wxAdvType = false;

	public static SdkOfThirdPartner getThirdSdk(Context context) {
		wxAdvType = "1".equals(ManifestInfo.getMetaValue(context, "TENCENT_WX_ADV_TYPE"));
		return SuperThirdSdkTencentMSDK.getInstance();
	}

	// true for a WeChat build (meta-data TENCENT_WX_ADV_TYPE = 1)
	public static boolean isWXAdvType() {
		return wxAdvType;
	}
}

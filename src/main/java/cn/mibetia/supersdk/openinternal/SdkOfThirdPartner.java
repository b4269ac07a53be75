/*
 * Lists every operation the loader forwards to a channel: identity, feature flags, game actions
 * answered through listeners, and Android lifecycle events. The flags tell which optional actions
 * are supported; the test expects switch account on, and platform and float off. commonApi1 and
 * commonApi2 take untyped arguments, so the caller fixes their meaning. The example game passes
 * onActivityResult's three values to commonApi1 and its Activity to commonApi2.
 */
package cn.mibetia.supersdk.openinternal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperShareListener;

// One channel of the SDK, as the loader sees it: the game's calls are forwarded to it.
public abstract class SdkOfThirdPartner {
	/**
	 * Numeric channel id, for example 1053, or 1163 once the WeChat meta-data is 1, as the test
	 * expects.
	 */
	public abstract int getThirdPartnerId();

	public abstract String getThirdPartnerName();

	public abstract boolean isHasSwitchAccount();

	public abstract boolean isHasPlatform();

	public abstract boolean isHasShareBoard();

	public abstract boolean isHasThirdNearbyUser();

	public abstract boolean isSupportFloat();

	public abstract void collectData(Activity act, CollectInfo info);

	public abstract void enterPlatform(Activity act);

	public abstract void enterShareBoardView(Context ctx, int isShare, String content,
			SuperShareListener superShareListener);

	public abstract void entryThirdNearbyUser(Context ctx, SuperNearbyUserListener superNearbyUserListener);

	public abstract void exit(Activity act);

	/**
	 * Answers once through the listener. The test shows a ResponseInit whose union app id differs
	 * from the manifest failing with id not match.
	 */
	public abstract void init(Activity act, InitInfo info, SuperInitListener superInitListener);

	public abstract void login(Activity act, SuperLoginListener superLoginListener);

	public abstract void logout(Activity act, SuperLogoutListener superLogoutListener);

	/**
	 * The test calls this again after changing meta-data and sees the change take effect, so
	 * manifest values are read here.
	 */
	public abstract void onCreate(Context ctx);

	public abstract void onDestroy(Context ctx);

	public abstract void onNewIntent(Context ctx, Intent intent);

	public abstract void onPause(Context ctx);

	public abstract void onRestart(Context ctx);

	public abstract void onResume(Context ctx);

	public abstract void onStart(Context ctx);

	public abstract void onStop(Context ctx);

	public abstract void commonApi1(Object... objects);

	public abstract void commonApi2(Object... objects);

	public abstract void pay(Activity act, PayInfo payInfo, SuperPayListener superPayListener);

	public abstract void registerShareShake(Context act, int isShare, String content,
			SuperShareListener superShareListener);

	public abstract void setQQSharePic(String url);

	public abstract void setShareContent(String content);

	public abstract void setSharePic(Bitmap bitmapContent);

	public abstract void switchAccount(Activity act);

	public abstract void unregisterShareShake(Context ctx);
}

/*
 * Runs the example game and the channel under Robolectric and checks their visible effects. These
 * are the text the game shows, the entries recorded in WGPlatform.calls, and the messages captured
 * by ShadowLog. Several tests change the app's meta-data through the package manager shadow and
 * rerun the code that reads it, showing that the channel's identity and its init check follow the
 * manifest. game, tap and answer are inherited from ExampleHost.
 */
package cn.mibetia.supersdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

import cn.mibetia.supersdk.demo.ExampleGameActivity;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.openinternal.ResponseInit;

import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends ExampleHost {

	@Test
	public void identityFollowsTheWeChatSetting() {
		// Before any WeChat setting, the game's text is the id and name joined by a space, as
		// ExampleGameActivity writes it.
		assertEquals("1053 TX", answer());
		SuperThirdSdkTencentMSDK channel = SuperThirdSdkTencentMSDK.getInstance();
		assertTrue(channel.isHasSwitchAccount());
		assertFalse(channel.isHasPlatform() || channel.isSupportFloat());

		// putInt stores an Integer, which ManifestInfo turns into the text 1 that getThirdSdk
		// compares. Calling getThirdSdk again refreshes the flag, and the same instance then
		// reports the WeChat identity.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData.putInt("TENCENT_WX_ADV_TYPE", 1);
		SuperThirdSdk.getThirdSdk(game);
		assertEquals(1163, channel.getThirdPartnerId());
		assertEquals("TXWX", channel.getThirdPartnerName());
	}

	@Test
	public void lifecycleReachesMsdk() {
		// Starts from an empty record so the indices below count only this activity's entries.
		WGPlatform.calls.clear();
		ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(
				ExampleGameActivity.class).setup();
		Intent data = new Intent("result");
		// Called directly with request code 7 and RESULT_OK (-1), as onActivityResult would
		// forward them.
		SuperThirdSdkTencentMSDK.getInstance().commonApi1(7, -1, data);
		Intent wake = new Intent("wake");
		controller.newIntent(wake);
		// The new-intent hand-off is checked and removed first, so the remaining list holds setup,
		// result and lifecycle entries in a fixed order.
		assertTrue(WGPlatform.calls.remove("handleCallback " + wake));
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals("Initialized", WGPlatform.calls.get(0));
		assertTrue(WGPlatform.calls.get(1).startsWith("handleCallback Intent"));
		// Entries from index 2 on must match this exact sequence; no start entry is expected, even
		// though restart and resume appear.
		assertEquals("[onResume, onActivityResult 7 -1 " + data + ", onPause, onStop, onRestart, "
				+ "onResume, onPause, onStop, onDestory]",
				WGPlatform.calls.subList(2, WGPlatform.calls.size()).toString());
	}

	@Test
	public void relaunchWithWxCallbackIsHandedToMsdk() {
		// A second launch carrying the wx_callback extra must finish itself during setup while the
		// first game stays open. onCreateSec is true for the relaunched activity and false for the
		// plain one.
		Intent relaunch = new Intent(game, ExampleGameActivity.class).putExtra("wx_callback", "wx");
		ExampleGameActivity second = Robolectric.buildActivity(ExampleGameActivity.class, relaunch)
				.setup().get();
		assertTrue(second.isFinishing());
		assertTrue(SuperThirdSdkTencentMSDK.getInstance().onCreateSec(second));
		assertFalse(game.isFinishing());
		assertFalse(SuperThirdSdkTencentMSDK.getInstance().onCreateSec(game));
		// Counts every recorded hand-off whose Intent text shows extras, which Intent.toString
		// marks with has extras; three are expected across the whole record.
		int handled = 0;
		for (String call : WGPlatform.calls) {
			handled += call.startsWith("handleCallback") && call.contains("has extras") ? 1 : 0;
		}
		assertEquals(3, handled);
	}

	@Test
	public void initChecksTheManifestIdsAgainstTheServers() {
		tap("init");
		assertEquals("init: success", answer());

		final String[] answer = new String[1];
		SuperInitListener listener = new SuperInitListener() {
			@Override
			public void onSuccess() {
				answer[0] = "success";
			}

			@Override
			public void onFail(String msg) {
				answer[0] = msg;
			}
		};
		// Same key and currency but a different union app id, so the comparison with the manifest
		// fails.
		ResponseInit other = new ResponseInit("100703380", "demo_qq_appkey", "元宝", 10, "", "");
		SuperThirdSdkTencentMSDK.getInstance().init(game, new InitInfo("10001", 0, other), listener);
		assertEquals("id not match", answer[0]);

		ResponseInit ours = new ResponseInit("100703379", "demo_qq_appkey", "元宝", 10, "", "");
		// Removing the QQ key from meta-data and rerunning onCreate makes even the matching id
		// fail, so a missing manifest key also fails the check.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData.remove("TENCENT_QQ_APPKEY");
		SuperThirdSdkTencentMSDK.getInstance().onCreate(game);
		SuperThirdSdkTencentMSDK.getInstance().init(game, new InitInfo("10001", 0, ours), listener);
		assertEquals("id not match", answer[0]);
	}

	@Test
	public void logoutRoleDataAndExitAnswerTheGame() {
		tap("logout");
		assertEquals("logout: pop exit dialog", answer());
		tap("role data");
		assertEquals("role data: sent", answer());
		// collectData gives the game no answer, so its report is checked through the log.
		assertTrue(logged("CollectInfo Rolename = hero"));
		tap("exit");
		assertTrue(logged("exit ---------- "));
	}

	@Test
	public void tencentLoginInfoReadsEveryField() throws Exception {
		// Every field has a distinct value, so a getter reading the wrong key shows up as a wrong
		// word in the joined string.
		JSONObject json = new JSONObject("{ret:0, pay_token:'pt', pf:'pf1', sendinstall:1, expires_in:'7200',"
				+ "openid:'o1', pfkey:'pk', msg:'ok', access_token:'at', installwording:'iw'}");
		// TencentLoginInfo and MsdkCallback are inner classes, so they are built from an instance
		// with instance.new.
		SuperThirdSdkTencentMSDK.TencentLoginInfo info = SuperThirdSdkTencentMSDK.getInstance().new TencentLoginInfo(json);
		assertEquals("0 pt pf1 1 7200 o1 pk ok at iw",
				info.getRet() + " " + info.getPaytoke() + " " + info.getPf() + " " + info.getSendinstall() + " "
						+ info.getExpiresin() + " " + info.getOpenid() + " " + info.getPfkey() + " "
						+ info.getMsg() + " " + info.getAccesstoken() + " " + info.getInstallwording());
	}

	@Test
	public void msdkNoticesAreLogged() {
		SuperThirdSdkTencentMSDK.MsdkCallback observer = SuperThirdSdkTencentMSDK.getInstance().new MsdkCallback();
		WakeupRet wakeup = new WakeupRet();
		// Each notice is checked by a fragment of its log line, not by the whole text.
		wakeup.flag = 3003;
		observer.OnWakeupNotify(wakeup);
		assertTrue(logged("diff account"));
		observer.OnRelationNotify(new RelationRet());
		assertTrue(logged("OnRelationNotify"));
		ShareRet share = new ShareRet();
		share.flag = -1;
		observer.OnShareNotify(share);
		assertTrue(logged("OnShareNotify: failed"));
		assertTrue(observer.OnCrashExtMessageNotify().startsWith("new Upload extra crashing message"));
	}

	@Test
	public void crashMessageGivesAfternoonHour() {
		TimeZone zone = TimeZone.getDefault();
		// Picks an offset that makes the local hour 15 now. At 10 UTC it is (15-10+24)%24 = 5; at
		// 20 UTC it is 19, folded to -5 on the next line.
		int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
		// Offsets above 12 move down by 24, keeping the zone between GMT-11 and GMT+12. %+d always
		// prints the sign, as in GMT+5 or GMT-5.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
		try {
			String message = SuperThirdSdkTencentMSDK.getInstance().new MsdkCallback().OnCrashExtMessageNotify();
			// The two characters after the last space must be 15, so the message ends in a time
			// with a 24-hour hour. The message itself serves as the assertion text.
			assertEquals(message, "15", message.substring(message.lastIndexOf(' ') + 1, message.lastIndexOf(' ') + 3));
		} finally {
			// The default zone is process-wide, so it is put back even when the assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	/**
	 * True when any captured log message contains the fragment anywhere in its text.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}

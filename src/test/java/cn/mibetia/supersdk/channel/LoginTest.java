/*
 * Checks the channel's sign-in through the example game: WeChat and QQ logins through the chooser,
 * the gift page that QQ opens first, account switching, and the cancel and fail answers. Failures
 * come from the chooser's buttons and from results fed straight to the channel's MSDK observer.
 * The expected strings follow from WGPlatform.WGLogin, which builds the open id, tokens and pf
 * from the app ids and offer id given to Initialized, and from SdkServer's union login, which
 * answers "tx_" plus the open id.
 */
package cn.mibetia.supersdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.mibetia.supersdk.channel.UI.LoadResources;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.openinternal.ResponseInit;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ExampleHost {

	@Test
	public void weChatLogin() throws Exception {
		tap("init");
		chooseOnLoginScreen("tx_login_wx");
		// openid_wxdemo0000000001 is "openid_" plus the WeChat app id, and desktop_m_wx-100703379
		// is the pf built from the offer id; the trailing 1 here and 2 in the QQ test match
		// EPlatform's val for WeChat and QQ.
		assertEquals("login: success openid_wxdemo0000000001 wx_refresh_wxdemo0000000001,"
				+ "pfkey_wxdemo0000000001,wx_access_wxdemo0000000001,wx_access_wxdemo0000000001,"
				+ "desktop_m_wx-100703379,1", awaitAnswer("login: "));
	}

	@Test
	public void qqLoginWithoutGift() throws Exception {
		// Init is called straight on the channel, not through the game's init button, with a
		// ResponseInit whose last two strings are empty, and the QQ login then answers without a
		// gift screen.
		ResponseInit noGift = new ResponseInit("100703379", "demo_qq_appkey", "元宝", 10, "", "");
		SuperThirdSdkTencentMSDK.getInstance().init(game, new InitInfo("10001", 1, noGift), null);
		chooseOnLoginScreen("tx_login_qq");
		assertEquals("login: success openid_100703379 qq_access_100703379,pfkey_100703379,"
				+ "qq_pay_100703379,qq_access_100703379,desktop_m_qq-100703379,2", awaitAnswer("login: "));
		// The union login's userid, "tx_" plus the open id, becomes the stored login's user id.
		assertEquals("tx_openid_100703379", SuperSdkUtil.getLogin(game).getUserId());
	}

	@Test
	public void qqLoginShowsTheGiftChoiceFirst() throws Exception {
		tap("init");
		chooseOnLoginScreen("tx_login_qq");
		TCGiftSelectActivity gift = nextScreen(TCGiftSelectActivity.class);
		// While the gift page is open, the login answer is held back, so the screen still shows
		// the init result.
		assertEquals("init: success", answer());
		WebView page = gift.findViewById(LoadResources.getId("tc_gift_web"));
		// The page address carries the app id, a task id and the QQ open id that WGLogin made.
		assertEquals("http://localhost:18765/gift?appid=10001&taskid=task01&openid=openid_100703379",
				shadowOf(page).getLastLoadedUrl());
		gift.findViewById(LoadResources.getId("tc_gift_close")).performClick();
		assertTrue(gift.isFinishing());
		// Closing the page releases the login answer, which is checked at once, with no wait.
		assertTrue(answer().startsWith("login: success openid_100703379 qq_access_100703379,"));
	}

	@Test
	public void switchAccount() throws Exception {
		tap("init");
		chooseOnLoginScreen("tx_login_wx");
		awaitAnswer("login: success");
		// Cleared after login so that only the calls made by the switch are compared.
		WGPlatform.calls.clear();
		tap("switch account");
		assertEquals("switch account: log in again", awaitAnswer("switch"));
		// The only recorded WGPlatform call the switch makes is onDestory; WGLogin and WGLogout
		// add nothing to calls, so they can't show up here.
		assertEquals("[onDestory]", WGPlatform.calls.toString());
	}

	@Test
	public void loginFailures() throws Exception {
		tap("init");
		// The chooser's close button reports a cancel.
		chooseOnLoginScreen("tx_login_close");
		assertEquals("login: cancel", answer());
		tap("login");
		// Back on the chooser reports a cancel as well.
		nextScreen(ThirdMSDKLoginActivity.class).onBackPressed();
		assertEquals("login: cancel", answer());

		chooseOnLoginScreen("tx_login_wx");
		awaitAnswer("login: success");
		// MsdkCallback is an inner class, so it is built on the channel instance; this lets the
		// test hand it login results as MSDK would.
		SuperThirdSdkTencentMSDK.MsdkCallback observer = SuperThirdSdkTencentMSDK.getInstance().new MsdkCallback();
		observer.OnLoginNotify(new LoginRet()); // flag 0 without an open id: the server refuses it
		// The server's refusal message follows "login: fail ".
		assertEquals("login: fail login refused: no open id or token", awaitAnswer("login: fail"));
		// Token type 5 was stored by the earlier WeChat login and now reads empty, so the local
		// tokens were cleared after the refusal.
		assertEquals("", WeGame.getInstance().getLocalTokenByType(5));

		// flags[i] pairs with answers[i]: 1001 and 2002 give a cancel, while 2000 and 3100 give a
		// failure.
		int[] flags = { 1001, 2002, 2000, 3100 };
		String[] answers = { "login: cancel", "login: cancel", "login: fail 登录失败", "login: fail 登录失败" };
		for (int i = 0; i < flags.length; i++) {
			// Logging out first changes the shown answer, so awaitAnswer can't match the previous
			// "login: " text.
			game.runOnUiThread(() -> tap("logout"));
			LoginRet ret = new LoginRet();
			ret.flag = flags[i];
			observer.OnLoginNotify(ret);
			assertEquals(answers[i], awaitAnswer("login: "));
		}
		// Only the latest toast is kept by ShadowToast; one of these flags makes the channel show
		// its message that WeChat is not installed.
		assertEquals("亲！还没有安装微信！", ShadowToast.getTextOfLatestToast());
	}
}

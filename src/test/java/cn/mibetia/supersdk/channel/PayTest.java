/*
 * Checks the channel's pay path through the example game. A server balance that covers the price
 * pays from it and is reported to the server, and a balance that does not goes to UnipayPlugAPI,
 * whose next answer the test picks with answerNextPay. signIn and payAndChoose chain the host
 * helpers: WeChat login, then pay, read the confirm screen, and press one button. Pay reports
 * outlive a test, so counts are taken before paying.
 */
package cn.mibetia.supersdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.mibetia.supersdk.channel.UI.LoadResources;

import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.request.UnipayGameRequest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends ExampleHost {

	private void signIn() throws Exception {
		tap("init");
		chooseOnLoginScreen("tx_login_wx");
		awaitAnswer("login: success");
	}

	// Taps pay and presses a button of the confirm screen; returns what the screen showed.
	private String payAndChoose(String button) throws Exception {
		tap("pay");
		TxPayActivity screen = nextScreen(TxPayActivity.class);
		StringBuilder shown = new StringBuilder();
		// The balance, price and product labels are joined by spaces, e.g. "余额：100 价格：6 商品：月卡"
		// when the balance is 100.
		for (String field : new String[] { "tx_pay_balance", "tx_pay_price", "tx_pay_product" }) {
			shown.append(((TextView) screen.findViewById(LoadResources.getId(field))).getText()).append(' ');
		}
		screen.findViewById(LoadResources.getId(button)).performClick();
		// Confirm and cancel both must finish the confirm screen.
		assertTrue(screen.isFinishing());
		return shown.toString().trim();
	}

	@Test
	public void payFromTheBalance() throws Exception {
		signIn();
		// Set after login and before pay opens the screen, which shows the balance that the server
		// gives at that point.
		SdkServer.setBalance(100);
		// Reports from earlier tests stay on the server, so the count is taken first and the new
		// report is read at that index.
		int reports = SdkServer.getPayReports().size();
		assertEquals("余额：100 价格：6 商品：月卡", payAndChoose("tx_pay_confirm"));
		assertEquals("pay: complete", awaitAnswer("pay: "));
		Map<String, String> report = SdkServer.getPayReports().get(reports);
		// The form fields the channel posted to /txpay, as SdkServer recorded them.
		assertEquals("-1 demo-order-1 openid_wxdemo0000000001 0 1053", report.get("paytype") + " "
				+ report.get("custominfo") + " " + report.get("openid") + " " + report.get("payenv") + " "
				+ report.get("cptype"));
	}

	@Test
	public void payBranches() throws Exception {
		tap("pay");
		// Pay before init and login answers a failure at once, and no screen opens.
		assertEquals("pay: fail 支付失败1", answer());

		signIn();
		payAndChoose("tx_pay_cancel");
		assertEquals("pay: cancel", answer());

		// Two coins don't cover the price of 6, so the channel calls LaunchPay, whose default
		// answer is not paid.
		SdkServer.setBalance(2);
		payAndChoose("tx_pay_confirm");
		assertEquals("pay: fail 支付失败", answer());
		UnipayGameRequest request = UnipayPlugAPI.getLastRequest();
		// With this balance, saveValue is 40 and the env is "test".
		assertEquals("40 test", request.saveValue + " " + UnipayPlugAPI.getLastEnv());
		// After a WeChat login, the session id and type are hy_gameid and wc_actoken.
		assertEquals("hy_gameid wc_actoken", request.sessionId + " " + request.sessionType);

		// NEED_LOGIN makes LaunchPay call UnipayNeedLogin instead of UnipayCallBack.
		UnipayPlugAPI.answerNextPay(UnipayPlugAPI.NEED_LOGIN);
		payAndChoose("tx_pay_confirm");
		assertEquals("pay: fail 登录失效", answer());

		int reports = SdkServer.getPayReports().size();
		// PAID gives payState 0; the channel then posts one more report, which arrives over HTTP,
		// hence awaitAnswer.
		UnipayPlugAPI.answerNextPay(UnipayPlugAPI.PAID);
		payAndChoose("tx_pay_confirm");
		assertEquals("pay: complete", awaitAnswer("pay: complete"));
		assertEquals(reports + 1, SdkServer.getPayReports().size());
	}
}

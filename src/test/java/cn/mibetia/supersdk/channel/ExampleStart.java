/*
 * Plays the example game once from start to exit and prints the game's answer after each step. It
 * checks only what the host's helpers check (each expected screen opens, and each pressed button
 * finishes it), so the run stops at the first step where that fails.
 */
package cn.mibetia.supersdk.channel;

import cn.mibetia.supersdk.channel.UI.LoadResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The README's start, not a test: the example game under Robolectric (the Android host here) with the
// SDK server stand-in up. A player taps each of its buttons in turn; what the game shows is printed.
@RunWith(RobolectricTestRunner.class)
public class ExampleStart extends ExampleHost {

	/**
	 * Prints e.g. "[init] init: success".
	 */
	private void show(String step) {
		System.out.println("[" + step + "] " + answer());
	}

	@Test
	public void play() throws Exception {
		show("start");
		tap("init");
		show("init");
		chooseOnLoginScreen("tx_login_qq");
		// QQ login opens the gift page before the login answer appears, so the page is closed here
		// to let login finish.
		nextScreen(TCGiftSelectActivity.class).findViewById(LoadResources.getId("tc_gift_close"))
				.performClick();
		show("login with QQ, gift page closed");
		tap("pay");
		nextScreen(TxPayActivity.class).findViewById(LoadResources.getId("tx_pay_confirm")).performClick();
		// The balance is 0 from startGame and LaunchPay answers not paid unless told otherwise, so
		// this step shows a pay failure.
		show("pay confirmed, balance 0, Unipay stand-in not paid");
		for (String job : new String[] { "role data", "logout", "switch account", "exit" }) {
			tap(job);
			show(job);
		}
	}
}

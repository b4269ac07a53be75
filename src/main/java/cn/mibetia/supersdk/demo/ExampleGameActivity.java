/*
 * Stands in for a game using the channel. onCreate gets the channel, forwards onCreate and
 * commonApi2, then builds a column with one text view and one button per JOBS entry. Each button
 * calls run, which calls the matching channel method and writes the listener's answer into that
 * single text view, so only the latest answer stays visible. The init job stores its ResponseInit
 * in SuperSdkUtil, where the gift page later reads the gift address.
 */
package cn.mibetia.supersdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mibetia.supersdk.channel.ManifestInfo;
import cn.mibetia.supersdk.channel.SuperThirdSdk;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.openinternal.ResponseInit;
import cn.mibetia.supersdk.openinternal.ResponseOrder;
import cn.mibetia.supersdk.openinternal.SdkOfThirdPartner;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;

// Example game: it does the SDK loader's part for this channel (lifecycle forwarded, the init and pay
// data the loader hands on), has one button (tagged with its name) a job, and shows each answer.
public class ExampleGameActivity extends Activity {
	/**
	 * The button labels double as the keys run compares. Any text run does not match, here the
	 * last entry, falls through to exit.
	 */
	public static final String[] JOBS = { "init", "login", "pay", "logout", "switch account",
			"role data", "exit" };
	private SdkOfThirdPartner channel;
	private TextView answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getThirdSdk re-reads the WeChat meta-data on every call, so each new activity picks up
		// the current manifest value.
		channel = SuperThirdSdk.getThirdSdk(this);
		channel.onCreate(this);
		channel.commonApi2(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		answer = new TextView(this);
		// The first text is the channel id and name joined by a space, for example 1053 TX, or
		// 1163 TXWX once the WeChat meta-data is 1, as the test expects.
		answer.setText(channel.getThirdPartnerId() + " " + channel.getThirdPartnerName());
		layout.addView(answer);
		for (final String job : JOBS) {
			Button button = new Button(this);
			button.setText(job);
			// The tag lets the button be found by its job name; the click itself uses the captured
			// job.
			button.setTag(job);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					run(job);
				}
			});
			layout.addView(button);
		}
		setContentView(layout);
	}

	private void show(String text) {
		answer.setText(text);
	}

	private void run(String job) {
		if (job.equals("init")) {
			// Builds the init answer here from fixed values: union app id, key, currency, rate 10,
			// task id, and the gift address formed as the server meta-data plus /gift. It is
			// stored before channel.init so later screens can read it.
			ResponseInit init = new ResponseInit("100703379", "demo_qq_appkey", "元宝", 10, "task01",
					ManifestInfo.getMetaValue(this, "SUPERSDK_SERVER") + "/gift");
			SuperSdkUtil.setInit(this, init);
			channel.init(this, new InitInfo("10001", 0, init), new SuperInitListener() {
				@Override
				public void onSuccess() {
					show("init: success");
				}

				@Override
				public void onFail(String msg) {
					show("init: fail " + msg);
				}
			});
		} else if (job.equals("login")) {
			channel.login(this, new SuperLoginListener() {
				@Override
				public void onLoginSuccess(SuperLogin login) {
					show("login: success " + login.getOpenId() + " " + login.getToken());
				}

				@Override
				public void onLoginFail(String msg) {
					show("login: fail " + msg);
				}

				@Override
				public void onLoginCancel() {
					show("login: cancel");
				}

				@Override
				public void onNoticeGameToSwitchAccount() {
					show("switch account: log in again");
				}
			});
		} else if (job.equals("pay")) {
			// Price 6 for one item, custom info demo-order-1 on server 1, and an order whose
			// number matches the custom info.
			channel.pay(this, new PayInfo(6, "月卡", 1, "demo-order-1", "1",
					new ResponseOrder("demo-order-1")), new SuperPayListener() {
				@Override
				public void onComplete() {
					show("pay: complete");
				}

				@Override
				public void onFail(String msg) {
					show("pay: fail " + msg);
				}

				@Override
				public void onCancel() {
					show("pay: cancel");
				}
			});
		} else if (job.equals("logout")) {
			channel.logout(this, new SuperLogoutListener() {
				@Override
				public void onGamePopExitDialog() {
					show("logout: pop exit dialog");
				}
			});
		} else if (job.equals("switch account")) {
			channel.switchAccount(this);
		} else if (job.equals("role data")) {
			// dataType 1, server 1, role name hero, id role1, level 10. collectData takes no
			// listener, so the text is written right after the call.
			channel.collectData(this, new CollectInfo(1, "1", "hero", "role1", "10"));
			show("role data: sent");
		} else {
			// exit also has no listener, so its answer is likewise written at once.
			channel.exit(this);
			show("exit: done");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The relaunch intent goes to the channel as well; the test expects it to reach WGPlatform
		// as a handleCallback entry.
		channel.onNewIntent(this, intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		channel.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		channel.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		channel.onResume(this);
	}

	@Override
	protected void onPause() {
		// Pause, stop and destroy reach the channel before the activity's own handling, the
		// reverse of the start side, where the channel hears after super.
		channel.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		channel.onStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		channel.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to commonApi1 as request code, result code and data, in that order.
		channel.commonApi1(requestCode, resultCode, data);
	}
}

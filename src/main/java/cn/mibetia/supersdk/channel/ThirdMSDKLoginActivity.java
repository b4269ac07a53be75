/*
 * Shows the three sign-in buttons from the host's layout and maps the tapped view to a platform
 * code. It then finishes itself and passes that code to the channel's static login listener.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.mibetia.supersdk.channel.UI.LoadResources;

// The sign-in chooser: WeChat (1), QQ (2), or close and back (0); the choice goes to the channel.
public class ThirdMSDKLoginActivity extends Activity implements View.OnClickListener {

	public static void launch(Activity act) {
		act.startActivity(new Intent(act, ThirdMSDKLoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LoadResources.getLayout("tx_msdk_login"));
		for (String button : new String[] { "tx_login_wx", "tx_login_qq", "tx_login_close" }) {
			findViewById(LoadResources.getId(button)).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The tapped id is compared against the looked-up ids. Any view other than the two sign-in
		// buttons, the close button included, maps to 0.
		choose(id == LoadResources.getId("tx_login_wx") ? 1
				: id == LoadResources.getId("tx_login_qq") ? 2 : 0);
	}

	@Override
	public void onBackPressed() {
		choose(0);
	}

	private void choose(int platform) {
		finish();
		SuperThirdSdkTencentMSDK.tencentLoginListen.callback(platform);
	}
}

/*
 * Builds the gift page address from the stored init answer's gift address plus the app id, the
 * task id and the signed-in player's open id, then loads it in the host's web view. Both ways of
 * closing (the close button and back) finish the screen and report the stored login to the
 * channel's login listener as a success. It relies on SuperSdkUtil's init and login being set, and
 * on LoadResources.init having run, before launch.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.mibetia.supersdk.channel.UI.LoadResources;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;

// The gift choice after a QQ login: the gift page for this app, task and player; closing it ends the login.
public class TCGiftSelectActivity extends Activity implements View.OnClickListener {

	public static void launch(Activity act, String appId, String taskid) {
		act.startActivity(new Intent(act, TCGiftSelectActivity.class).putExtra("appid", appId)
				.putExtra("taskid", taskid));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LoadResources.getLayout("tc_gift_select"));
		// Uri.Builder encodes each value, so a base ending in /gift becomes
		// /gift?appid=…&taskid=…&openid=… with the three parameters in this order.
		String url = Uri.parse(SuperSdkUtil.getInit(this).getGpUrl()).buildUpon()
				.appendQueryParameter("appid", getIntent().getStringExtra("appid"))
				.appendQueryParameter("taskid", getIntent().getStringExtra("taskid"))
				.appendQueryParameter("openid", SuperSdkUtil.getLogin(this).getOpenId()).toString();
		((WebView) findViewById(LoadResources.getId("tc_gift_web"))).loadUrl(url);
		findViewById(LoadResources.getId("tc_gift_close")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		close();
	}

	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		// finish comes first, and the listener hears afterwards; each close gives the game one
		// success carrying SuperSdkUtil's current login.
		finish();
		SuperThirdSdkTencentMSDK.getInstance().getSuperLoginListener()
				.onLoginSuccess(SuperSdkUtil.getLogin(this));
	}
}

/*
 * Shows a confirm-or-cancel screen for one payment and sends the choice to the listener handed to
 * luanch. That listener sits in a static field, so each launch replaces it and every open instance
 * answers to the most recent one.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mibetia.supersdk.channel.SuperThirdSdkTencentMSDK.TencentPayActListener;
import cn.mibetia.supersdk.channel.UI.LoadResources;

// The pay confirmation: the player's balance, the price and the product; confirm (1), or cancel and back (0).
public class TxPayActivity extends Activity implements View.OnClickListener {
	private static TencentPayActListener listener;

	public static void luanch(Activity act, String balance, String price, String info,
			String currency, TencentPayActListener payListener) {
		listener = payListener;
		// The product line is info and currency joined with nothing between. For example, 60 and a
		// currency name give 60 directly followed by the name.
		act.startActivity(new Intent(act, TxPayActivity.class).putExtra("balance", balance)
				.putExtra("price", price).putExtra("product", info + currency));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LoadResources.getLayout("tx_pay"));
		// Each label is the host string named tx_pay_ plus the field, formatted with the extra of
		// the same name. For example, the balance extra fills the tx_pay_balance format string
		// shown in the tx_pay_balance view.
		for (String field : new String[] { "balance", "price", "product" }) {
			((TextView) findViewById(LoadResources.getId("tx_pay_" + field))).setText(
					LoadResources.getString("tx_pay_" + field, getIntent().getStringExtra(field)));
		}
		findViewById(LoadResources.getId("tx_pay_confirm")).setOnClickListener(this);
		findViewById(LoadResources.getId("tx_pay_cancel")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button gives 1; any other view, cancel included, gives 0.
		choose(v.getId() == LoadResources.getId("tx_pay_confirm") ? 1 : 0);
	}

	@Override
	public void onBackPressed() {
		choose(0);
	}

	private void choose(int type) {
		finish();
		listener.callback(type);
	}
}

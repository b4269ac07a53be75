/*
 * Bridges the game-facing SdkOfThirdPartner contract to the MSDK WGPlatform login and the Unipay
 * payment plugin. onCreate must come first: it reads the app keys from the manifest and registers
 * MsdkCallback as the WGPlatform observer, and init then checks those keys against the server's
 * ResponseInit. Login runs login → ThirdMSDKLoginActivity → TencentThirdLoginListen → WGLogin →
 * MsdkCallback.OnLoginNotify, which fills tencentlogininfo and calls unionLogin. Payment runs pay
 * → getBalance → entryTxPay → TxPayActivity → TencentPayListener, then either tops up through
 * Unipay and unipayStubCallBack or goes straight to uploadPayResult. The singleton's fields carry
 * the activities, listeners, balance and login tokens between these asynchronous steps.
 */
package cn.mibetia.supersdk.channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import cn.mibetia.supersdk.channel.UI.LoadResources;
import cn.mibetia.supersdk.channel.UI.StringUtil;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperCode;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperShareListener;
import cn.mibetia.supersdk.openinternal.Callback;
import cn.mibetia.supersdk.openinternal.LogUtil;
import cn.mibetia.supersdk.openinternal.Response;
import cn.mibetia.supersdk.openinternal.ResponseInit;
import cn.mibetia.supersdk.openinternal.ResponseOrder;
import cn.mibetia.supersdk.openinternal.SdkOfThirdPartner;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;
import cn.mibetia.supersdk.openinternal.SuperUnionLoginListener;
import cn.mibetia.supersdk.tencent.ResponseTxBalance;
import cn.mibetia.supersdk.tencent.TencentService;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.CallbackRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.plugsdk.UnipayPlugTools;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class SuperThirdSdkTencentMSDK extends SdkOfThirdPartner {
	/**
	 * The single shared instance; because every call lands on this one object, a second login or
	 * pay replaces the stored listener, activity and PayInfo of the first.
	 */
	private static SuperThirdSdkTencentMSDK instance = null;
	private static final String TAG = SuperThirdSdkTencentMSDK.class
			.getSimpleName();

	/**
	 * Static so it can be reached without this instance; login replaces it with a fresh
	 * TencentThirdLoginListen on every call.
	 */
	protected static TencentLoginPlatormKindListen tencentLoginListen = null;

	/**
	 * Kept from onCreate and only logged by OnLoginNotify; loginAct and payAct are the activities
	 * that later asynchronous callbacks post to.
	 */
	private Activity createAct;
	private Activity loginAct;
	private Activity payAct;

	private SuperLoginListener superLoginListener;

	private SuperPayListener superPayListener;
	private ResponseInit responseInit;

	/**
	 * getThirdPartnerId returns cpTypeTencentWeiXin or cpTypeTencent2, and uploadPayResult always
	 * sends cpTypeTencent2 as its type string.
	 */
	private int cpTypeTencent2 = 1053;
	private int cpTypeTencent3 = 1070;
	private int cpTypeTencentWeiXin = 1163;

	/**
	 * Filled from manifest meta-data during onCreate; init fails with "id not match" while qqAppid
	 * or qqAppkey is still empty, so onCreate has to run before init.
	 */
	private String qqAppid = "";
	private String qqAppkey = "";
	private String weiXinAppid = "";
	private String weiXinAppkey = "";
	private String msdkKey = "";
	/**
	 * tencent_env feeds unipayAPI.setEnv and tencentPayEnv feeds the pay-result report;
	 * initTencentEnv always changes the two together.
	 */
	private String tencent_env = "release";
	private int tencentPayEnv = 1;// 0 测试环境 1 正式环境
	private InitInfo initInfo = null;
	/**
	 * Set by init to 1 when the debug mode is 0 and to 2 otherwise; sent as the environment string
	 * for balance and result calls and as the Unipay zone id.
	 */
	private int ewanEnv = 2;

	/**
	 * Written by the getBalance callbacks and read by TencentPayListener to decide whether a
	 * Unipay top-up is needed.
	 */
	public int balance = 0;

	private UnipayPlugAPI unipayAPI = null;

	/**
	 * Made with the no-arg constructor; MsdkCallback writes its fields directly after a successful
	 * login, and the pay path reads them back.
	 */
	private TencentLoginInfo tencentlogininfo = new TencentLoginInfo();

	private TencentPayListener tencentPayListener = new TencentPayListener();

	/**
	 * Kept by pay so that TencentPayListener and uploadPayResult, which run later from callbacks,
	 * can read the order's price and custom info.
	 */
	private PayInfo mPayInfo = null;
	private String loginActClassName = "";

	/**
	 * Overwrites all five key fields on every call; called only from initTencent.
	 */
	private void getAppidAndAppkeyForMetaData(Activity act) {
		qqAppid = ManifestInfo.getMetaValue(act, "TENCENT_QQ_APPID");
		qqAppkey = ManifestInfo.getMetaValue(act, "TENCENT_QQ_APPKEY");
		weiXinAppid = ManifestInfo.getMetaValue(act, "TENCENT_WEIXIN_APPID");
		weiXinAppkey = ManifestInfo.getMetaValue(act, "TENCENT_WEIXIN_APPKEY");
		msdkKey = ManifestInfo.getMetaValue(act, "TENCENT_MSDKKEY");
	}

	/**
	 * Lazily creates the instance under the class lock, so concurrent first calls still share one
	 * object.
	 */
	public static synchronized SuperThirdSdkTencentMSDK getInstance() {
		if (instance == null) {
			instance = new SuperThirdSdkTencentMSDK();
		}
		return instance;
	}

	@Override
	public int getThirdPartnerId() {
		// The starting value is replaced on both branches; SuperThirdSdk.isWXAdvType alone picks
		// 1163 or 1053.
		int ret = cpTypeTencent2;
		if (SuperThirdSdk.isWXAdvType()) {
			LogUtil.i(TAG, "cpTypeTencentWeiXin------------------");
			ret = cpTypeTencentWeiXin;
		} else {
			LogUtil.i(TAG, "cpTypeTencent2------------------");
			ret = cpTypeTencent2;
		}

		return ret;
	}

	@Override
	public String getThirdPartnerName() {
		// Same switch as getThirdPartnerId, giving "TXWX" or "TX".
		String ret = "TX";
		
		if (SuperThirdSdk.isWXAdvType()) {
			LogUtil.i(TAG, "TXWX------------------");
			ret = "TXWX";
		} else {
			LogUtil.i(TAG, "TX------------------");
			ret = "TX";
		}

		return ret;
	}

	/**
	 * These capability flags are constants: switch-account is on; platform centre, share board,
	 * nearby users and float are off.
	 */
	@Override
	public boolean isHasSwitchAccount() {
		LogUtil.i(TAG, "isHasSwitchAccount = true");
		return true;
	}

	@Override
	public boolean isHasPlatform() {
		LogUtil.i(TAG, "isHasPlatform = false");
		return false;
	}

	@Override
	public boolean isHasShareBoard() {
		return false;
	}

	@Override
	public boolean isHasThirdNearbyUser() {
		return false;
	}

	@Override
	public boolean isSupportFloat() {
		return false;
	}

	@Override
	public void collectData(Activity act, CollectInfo info) {

		LogUtil.i(TAG, "collectData ---- ");
		LogUtil.i(TAG, "CollectInfo DataType = " + info.getDataType());
		LogUtil.i(TAG, "CollectInfo Serverid = " + info.getServerid());
		LogUtil.i(TAG, "CollectInfo Rolename = " + info.getRolename());
		LogUtil.i(TAG, "CollectInfo RoleId = " + info.getRoleId());
		LogUtil.i(TAG, "CollectInfo RoleLevel = " + info.getRoleLevel());
	}

	@Override
	public void enterPlatform(Activity act) {
		LogUtil.i(TAG, "enterPlatform ---- ");
	}

	@Override
	public void enterShareBoardView(Context ctx, int isShare, String content,
			SuperShareListener superShareListener) {

	}

	@Override
	public void entryThirdNearbyUser(Context ctx,
			SuperNearbyUserListener superNearbyUserListener) {

	}

	@Override
	public void exit(Activity act) {
		LogUtil.i(TAG, "exit ---------- ");
	}

	/**
	 * Only the exact meta value "0" selects test (pay env 0); null, a missing key or any other
	 * text such as "1" selects release with pay env 1.
	 */
	private void initTencentEnv(Context context) {
		String env = ManifestInfo.getMetaValue(context, "tencent_env");
		if (env != null && env.equals("0")) {
			tencent_env = "test";
			tencentPayEnv = 0;
		} else {
			tencent_env = "release";
			tencentPayEnv = 1;
		}
		LogUtil.i(TAG, "tencent_env = " + tencent_env);

	}

	@Override
	public void init(Activity act, InitInfo info,
			SuperInitListener superInitListener) {

		LogUtil.i(TAG, "init ------");
		LogUtil.i(TAG, "init 22222------");
		// The init payload has to be a ResponseInit, or this cast throws.
		responseInit = (ResponseInit) info.getObject();

		// Uses substring matching, so the check passes whenever the server union id contains the
		// manifest id. For example, manifest "123" passes against "123" and also against "1234";
		// an empty manifest id fails before contains is reached.
		if (StringUtil.isEmpty(qqAppid) || StringUtil.isEmpty(qqAppkey)
				|| !responseInit.getUnionappid().contains(qqAppid)
				|| !responseInit.getUnionappkey().contains(qqAppkey)) {
			LogUtil.i(TAG, "xmlAppid != Unionappid or xmlAppkey != Unionappkey");

			LogUtil.i(TAG, "xmlAppid = " + qqAppid);
			LogUtil.i(TAG, "xmlAppkey = " + qqAppkey);
			LogUtil.i(TAG, "getUnionappid = " + responseInit.getUnionappid());
			LogUtil.i(TAG, "getUnionappkey = " + responseInit.getUnionappkey());

			if (null != superInitListener) {
				superInitListener.onFail("id not match");
			}

			// On this early return initInfo stays null and ewanEnv keeps its previous value, which
			// starts at 2.
			return;
		}

		LoadResources.init(act);
		initTencentEnv(act);
		this.initInfo = info;
		// Debug mode 0 maps to 1; any other mode, or a null initInfo, maps to 2. OnLoginNotify
		// applies the same rule again when it builds the zone id.
		if (initInfo != null && initInfo.getDebugMode() == 0) {
			ewanEnv = 1;
		} else {
			ewanEnv = 2;
		}

		if (superInitListener != null) {
			superInitListener.onSuccess();
		}

	}

	@Override
	public void login(Activity act, SuperLoginListener superLoginListener) {
		LogUtil.i(TAG, "login------");
		// The activity and listener are stored because the outcome comes back later through
		// MsdkCallback, not through this call.
		this.loginAct = act;
		this.loginActClassName = getActClassName(loginAct);
		this.superLoginListener = superLoginListener;
		this.tencentLoginListen = new TencentThirdLoginListen();
		// The platform chooser is started on the UI thread; its choice arrives at
		// tencentLoginListen.callback.
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ThirdMSDKLoginActivity.launch(act);
			}
		});

	}

	@Override
	public void logout(Activity act, SuperLogoutListener superLogoutListener) {
		LogUtil.i(TAG, "logout------");
		if (superLogoutListener != null) {
			superLogoutListener.onGamePopExitDialog();
		}
	}

	public SuperLoginListener getSuperLoginListener() {
		return superLoginListener;
	}

	/**
	 * The manifest keys are read first because MsdkBaseInfo copies them, with the QQ app id
	 * doubling as the offer id. The observer is registered before handleCallback runs on the
	 * launch intent, so any notification raised while the intent is handled already has a
	 * receiver.
	 */
	private void initTencent(Activity act) {

		LogUtil.i(TAG, "initTencent----");
		getAppidAndAppkeyForMetaData(act);
		Log.i(TAG, "UnionAppid = " + qqAppid);
		Log.i(TAG, "weiXinAppid = " + weiXinAppid);

		unipayAPI = new UnipayPlugAPI(act);
		unipayAPI.setLogEnable(true); // 打印各种log日志

		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = qqAppid;
		baseInfo.qqAppKey = qqAppkey;
		baseInfo.wxAppId = weiXinAppid;
		baseInfo.msdkKey = msdkKey;
		baseInfo.offerId = qqAppid;
		baseInfo.appVersionName = "";
		baseInfo.appVersionCode = -1;
		WGPlatform.Initialized(act, baseInfo);

		WGPlatform.WGSetPermission(16777215);
		WGPlatform.WGSetObserver(new MsdkCallback());// java端接收登录态回调

		// When wakeUpFromHall reports true the intent is left alone; otherwise it goes to
		// handleCallback.
		if (!WGPlatform.wakeUpFromHall(act.getIntent())) {
			Logger.d("LoginPlatform is not Hall");
			Logger.d(act.getIntent());
			LogUtil.i(TAG, "onCreate Intent= " + act.getIntent());
			WGPlatform.handleCallback(act.getIntent());
		}

	}

	@Override
	public void onCreate(Context ctx) {
		LogUtil.i(TAG, "onCreate------ctx=" + ctx);
		createAct = (Activity) ctx;
		initTencent((Activity) ctx);

	}

	@Override
	public void onDestroy(Context ctx) {
		LogUtil.i(TAG, "onDestroy------");
		WGPlatform.onDestory((Activity) ctx);
	}

	@Override
	public void onNewIntent(Context ctx, Intent intent) {
		LogUtil.i(TAG, "onNewIntent------ctx=" + ctx);
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
			Logger.d(intent);
		} else {
			Logger.d("LoginPlatform is not Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		}
	}

	/**
	 * The lifecycle hooks below forward to WGPlatform; onStart has no WGPlatform counterpart here.
	 */
	@Override
	public void onPause(Context ctx) {
		LogUtil.i(TAG, "onPause------");
		WGPlatform.onPause();

	}

	@Override
	public void onRestart(Context ctx) {
		LogUtil.i(TAG, "onRestart------");
		WGPlatform.onRestart();

	}

	@Override
	public void onResume(Context ctx) {
		LogUtil.i(TAG, "onResume------");
		WGPlatform.onResume();

	}

	@Override
	public void onStart(Context ctx) {
		LogUtil.i(TAG, "onStart------");

	}

	@Override
	public void onStop(Context ctx) {
		LogUtil.i(TAG, "onStop------");
		WGPlatform.onStop();

	}

	// 转发 onActivityResult：requestCode, resultCode, data
	@Override
	public void commonApi1(Object... objects) {
		LogUtil.i(TAG, "commonApi1------");
		int requestCode = 0;
		int resultCode = 0;
		Intent data = null;
		if (objects != null) {
			requestCode = (Integer) objects[0];
			resultCode = (Integer) objects[1];
			data = (Intent) objects[2];
		}
		LogUtil.i(TAG, "onActivityResult------");
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}

	// 处理带 wx_callback 的二次启动
	@Override
	public void commonApi2(Object... objects) {
		LogUtil.i(TAG, "commonApi2------");
		if (objects != null) {
			Activity act = (Activity) objects[0];
			if (act.getIntent() != null && act.getIntent().getExtras() != null) {
				LogUtil.i(TAG, "sec onCreate ~~~~~~~");
				Bundle extras = new Bundle();
				extras.putAll(act.getIntent().getExtras());
				String wx_callback = extras.getString("wx_callback");
				LogUtil.i(TAG, "wx_callback = " + wx_callback);
				if (wx_callback != null) {
					Intent intent = new Intent(act.getIntent());
					LogUtil.i(TAG, "sec Create intent = " + intent);
					act.finish();
					if (WGPlatform.wakeUpFromHall(act.getIntent())) {
						Logger.d("LoginPlatform is Hall");
						Logger.d(act.getIntent());
					} else {
						Logger.d("LoginPlatform is not Hall");
						Logger.d(act.getIntent());
						WGPlatform.handleCallback(act.getIntent());
					}
				}
			}
		}
	}

	/**
	 * Works like commonApi2 but leaves the activity open; returns true only when the intent
	 * carries a wx_callback extra, and false for a null activity, intent or extras.
	 */
	public boolean onCreateSec(Activity act) {
		boolean ret = false;
		LogUtil.i(TAG, "onCreateSec------");
		if (act != null && act.getIntent() != null
				&& act.getIntent().getExtras() != null) {
			Bundle extras = new Bundle();
			extras.putAll(act.getIntent().getExtras());
			String wx_callback = extras.getString("wx_callback");
			LogUtil.i(TAG, "wx_callback = " + wx_callback);
			if (wx_callback != null) {
				if (WGPlatform.wakeUpFromHall(act.getIntent())) {
					Logger.d("LoginPlatform is Hall");
					Logger.d(act.getIntent());
				} else {
					Logger.d("LoginPlatform is not Hall");
					Logger.d(act.getIntent());
					WGPlatform.handleCallback(act.getIntent());
				}
				ret = true;
			}
		}
		LogUtil.i(TAG, "ret = " + ret);
		return ret;
	}

	@Override
	public void pay(Activity act, PayInfo payInfo,
			SuperPayListener superPayListener) {
		LogUtil.i(TAG, "pay ===========");
		LogUtil.i(TAG, "Price =" + payInfo.getPrice());
		LogUtil.i(TAG, "ProductName =" + payInfo.getProductName());
		LogUtil.i(TAG, "ProductNumber =" + payInfo.getProductNumber());

		mPayInfo = payInfo;
		this.superPayListener = superPayListener;
		payAct = act;
		String orderId = ((ResponseOrder) payInfo.getObject()).getOrdernum();
		
		getBalance(act, payInfo, orderId, true, superPayListener);

	}

	public TencentLoginInfo getTencentLoginInfo() {
		return tencentlogininfo;
	}

	/**
	 * For a fixed product, the text shows the quantity only when it is above 1: 3 gives "3", 1
	 * gives "". Otherwise the text is the price truncated to int times the rate, with the cast
	 * applied before the multiply: price 6.8 and rate 10 give 6 × 10 = 60, shown with the currency
	 * name.
	 */
	private void entryTxPay(Activity act, int balance, PayInfo payInfo,
			boolean isFixed) {
		LogUtil.i(TAG, "entryTxPay balance = " + balance);
		String prontInfo = "";
		String tencentdata = "";
		if (isFixed) {
			tencentdata = payInfo.getProductName();
			if (payInfo.getProductNumber() > 1) {
				prontInfo = prontInfo + payInfo.getProductNumber();
			}
		} else {
			tencentdata = responseInit.getCurrency();
			prontInfo = prontInfo
					+ (int) payInfo.getPrice() * (responseInit.getRate());
		}

		TxPayActivity.luanch(act, "" + balance, "" + (int) payInfo.getPrice(),
				prontInfo, tencentdata, tencentPayListener);
	}

	/**
	 * Needs pfkey, pay token, access token and pf from a completed login. Both outcomes of the
	 * balance query go on to entryTxPay: a failed query counts as balance 0, and a non-numeric
	 * balance string makes parseInt throw inside onSuccess.
	 */
	public void getBalance(final Activity act, final PayInfo payInfo,
			final String orderId, final boolean isFixed,
			final SuperPayListener listener) {
		// 支付
		if ((getTencentLoginInfo() == null || getTencentLoginInfo().getPfkey() == null
				|| getTencentLoginInfo().getPaytoke() == null
				|| getTencentLoginInfo().getAccesstoken() == null
				|| getTencentLoginInfo().getPf() == null) && listener != null) {

			LogUtil.i(TAG, "getPfkey() = " + getTencentLoginInfo().getPfkey());
			LogUtil.i(TAG,
					"getPaytoke() = " + getTencentLoginInfo().getPaytoke());
			LogUtil.i(TAG,
					"getAccesstoken() = "
							+ getTencentLoginInfo().getAccesstoken());
			LogUtil.i(TAG, "getPf() = " + getTencentLoginInfo().getPf());
			if (listener != null) {
				listener.onFail("支付失败1");
			}
			return;
		}

		String OpenId = getTencentLoginInfo().getOpenid();
		String pf = getTencentLoginInfo().getPf();
		String pfKey = getTencentLoginInfo().getPfkey();
		String payToken = getTencentLoginInfo().getPaytoke();
		String openKey = getTencentLoginInfo().getAccesstoken();
		int platformId = getTencentLoginInfo().getPlatform();
		TencentService.queryTxBalance(act, OpenId, pf, pfKey, payToken,
				openKey, String.valueOf(ewanEnv), platformId, new Callback() {

					@Override
					public void onSuccess(Response response) {
						ResponseTxBalance responsePay = (ResponseTxBalance) response;
						LogUtil.i(TAG,
								"onSuccess balance = "
										+ responsePay.getBalance());
						balance = Integer.parseInt(responsePay.getBalance());
						entryTxPay(act, balance, payInfo, isFixed);
					}

					@Override
					public void onFail(int errorCode, String msg) {
						LogUtil.i(TAG, "onFail errorCode = " + errorCode);
						LogUtil.i(TAG, "msg = " + msg);
						balance = 0;
						entryTxPay(act, balance, payInfo, isFixed);
					}
				});
	}

	@Override
	public void registerShareShake(Context act, int isShare, String content,
			SuperShareListener superShareListener) {

	}

	@Override
	public void setQQSharePic(String url) {

	}

	@Override
	public void setShareContent(String content) {

	}

	@Override
	public void setSharePic(Bitmap bitmapContent) {

	}

	@Override
	public void switchAccount(final Activity act) {
		LogUtil.i(TAG, "switchAccount--------------");
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				WGPlatform.onDestory(act);

				if (superLoginListener != null) {
					LogUtil.i(TAG,
							"on Notice Game To SwitchAccount--------------");
					superLoginListener.onNoticeGameToSwitchAccount();
				}

			}
		});
	}

	@Override
	public void unregisterShareShake(Context ctx) {

	}

	/**
	 * Reads payAct and mPayInfo saved by pay, so it only works after a pay call. paytype is -1
	 * when the balance already covered the price, or else the Unipay pay channel. Both the success
	 * and the failure of the report post onComplete to the game on the UI thread.
	 */
	private void uploadPayResult(final int paytype) {

		LogUtil.i(TAG, "uploadPayResult ----------");
		TencentService.submitTxPayResult(payAct, mPayInfo.getPrice(),
				mPayInfo.getCutsomInfo(), tencentlogininfo.getOpenid(),
				tencentlogininfo.getPf(), tencentlogininfo.getPfkey(),
				tencentlogininfo.getPaytoke(),
				tencentlogininfo.getAccesstoken(), tencentPayEnv,
				String.valueOf(ewanEnv), tencentlogininfo.getPlatform(),
				"" + this.cpTypeTencent2, paytype, new Callback() {

					@Override
					public void onSuccess(Response response) {
						LogUtil.i(TAG, "submitTxPayResult onSuccess --- ");
						payAct.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (superPayListener != null) {
									superPayListener.onComplete();
								}
							}
						});
					}

					@Override
					public void onFail(int errorCode, String msg) {
						LogUtil.i(TAG, "PayResult onFail errorCode = "
								+ errorCode);
						LogUtil.i(TAG, "PayResult onFail msg = " + msg);
						payAct.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (superPayListener != null) {
									superPayListener.onComplete();
								}
							}
						});
					}
				});

	}

	/**
	 * The top-up amount is payPrice times the rate from SuperSdkUtil.getInit, not from
	 * responseInit. For example, price 10 and balance 4 give payPrice 6, and rate 10 makes
	 * saveValue "60". Any exception, including a missing icon asset, is reported through
	 * listener.onFail.
	 */
	private void tencentPaypay_GameCoinsWithNum(final Activity act,
			final int payPrice, final PayInfo payInfo, final String orderNum,
			boolean isFixed, final SuperPayListener listener) {

		LogUtil.i(TAG, "tencentPaypay -------start-----");
		LogUtil.i(TAG, "isFixed = " + isFixed);
		LogUtil.i(TAG, "getPrice = " + payInfo.getPrice());
		LogUtil.i(TAG, "getProductName = " + payInfo.getProductName());
		LogUtil.i(TAG, "getServerId = " + payInfo.getServerId());

		if (tencentlogininfo != null) {
			int currentPrice = 0;
			String productName = "";
			if (isFixed) {
				currentPrice = (int) (payInfo.getPrice());
				productName = payInfo.getProductNumber() + payInfo.getProductName();
			} else {
				currentPrice = (int) (payInfo.getPrice())
						* (responseInit.getRate());
				productName = currentPrice + responseInit.getCurrency();
			}

			final int finalCurrentPrice = payPrice
					* SuperSdkUtil.getInit(act).getRate();
			LogUtil.i(TAG, "TencentServer requestOrder onSuccess=========");

			// 腾讯支付
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// Runs on the UI thread, since the plugin is launched from the activity.
					unipayAPI.setEnv(tencent_env); // 设置的环境：默认"release"

					try {

						// The bundled icon is PNG-compressed into the request's resData bytes.
						Bitmap bmpFromAsset = NinePatchUtils.readFromAsset(act,
								"tencent_icon.png");
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bmpFromAsset.compress(Bitmap.CompressFormat.PNG, 100,
								baos);

						String payCode = orderNum.replace("-", "A");
						String strSessionId = tencentlogininfo.getPf();
						String strSessionType;
						// Platform 1 sends hy_gameid with wc_actoken; every other platform value
						// sends openid with kp_actoken. The pf read just above is always
						// overwritten.
						if (tencentlogininfo.getPlatform() == 1) {
							strSessionId = "hy_gameid";
							strSessionType = "wc_actoken";
						} else {
							strSessionId = "openid";
							strSessionType = "kp_actoken";
						}

						UnipayPlugTools unipayPlugTools = new UnipayPlugTools(
								act);
						unipayPlugTools.setUrlForTest();
						String acctype = "common";
						UnipayGameRequest request = new UnipayGameRequest();
						request.offerId = qqAppid;
						request.openId = tencentlogininfo.getOpenid();
						request.openKey = tencentlogininfo.getPaytoke();
						request.sessionId = strSessionId;
						request.sessionType = strSessionType;
						// The zone id is the same 1/2 value as ewanEnv, so the debug mode chosen
						// at init also picks the Unipay zone.
						request.zoneId = "" + ewanEnv;
						request.pf = tencentlogininfo.getPf();
						request.pfKey = tencentlogininfo.getPfkey();
						request.acctType = acctype;
						request.resData = baos.toByteArray();
						request.isCanChange = false;
						request.saveValue = "" + finalCurrentPrice;
						request.extendInfo.unit = "";

						LogUtil.i(TAG,
								"request =====================");
						LogUtil.i(TAG,
								"request.offerId = " + request.offerId);
						LogUtil.i(TAG, "request.openId = " + request.openId);
						LogUtil.i(TAG,
								"request.openKey = " + request.openKey);
						LogUtil.i(TAG, "request.sessionId = "
								+ request.sessionId);
						LogUtil.i(TAG, "request.sessionType = "
								+ request.sessionType);
						LogUtil.i(TAG, "request.zoneId = " + request.zoneId);
						LogUtil.i(TAG, "request.pf = " + request.pf);
						LogUtil.i(TAG, "request.pfKey = " + request.pfKey);
						LogUtil.i(TAG, "request.acctType = "
								+ request.acctType);
						LogUtil.i(TAG, "request.isCanChange = "
								+ request.isCanChange);
						LogUtil.i(TAG, "request.saveValue = "
								+ request.saveValue);

						// The result arrives later in unipayStubCallBack, not through this call.
						unipayAPI.LaunchPay(request, unipayStubCallBack);
					} catch (RemoteException e1) {
						e1.printStackTrace();
						LogUtil.i(TAG,
								"tencentPaypay fail RemoteException -----");
						listener.onFail("tencentPaypay fail RemoteException -----1");
					} catch (Exception e2) {
						e2.printStackTrace();
						LogUtil.i(TAG, "tencentPaypay fail Exception -----");
						listener.onFail("tencentPaypay fail RemoteException -----2");
					}

				}
			});

		}
	}

	// 获取当前Activity类名称
	private String getActClassName(Activity act) {
		String classnameString = ""; // 当前activity名称
		ActivityManager mAciActivityManager = (ActivityManager) act
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = mAciActivityManager.getRunningTasks(1).get(0).topActivity;
		classnameString = cn.getClassName();
		Log.i("current activity is ", classnameString);
		return classnameString;
	}

	/**
	 * Success means resultCode 0 and payState 0, which leads to reporting the result with the pay
	 * channel. Every other combination is a failure. Stub methods run on a binder thread, and
	 * these onFail calls are made there directly, while uploadPayResult posts its completion to
	 * the UI thread.
	 */
	IUnipayServiceCallBackPro.Stub unipayStubCallBack = new IUnipayServiceCallBackPro.Stub() {

		@Override
		public void UnipayCallBack(UnipayResponse response)
				throws RemoteException {

			Log.i("UnipayPlugAPI",
					"UnipayCallBack \n\n" + "resultCode = "
							+ response.resultCode + "\n" + "payChannel = "
							+ response.payChannel + "\n" + "payState = "
							+ response.payState + "\n" + "providerState = "
							+ response.provideState + "\n" + "savetype = "
							+ response.extendInfo);

			LogUtil.i(TAG, "resultCode=" + response.resultCode);
			LogUtil.i(TAG, "payChannel=" + response.payChannel);
			LogUtil.i(TAG, "payState=" + response.payState);
			LogUtil.i(TAG, "providerState=" + response.provideState);
			LogUtil.i(TAG, "resultMsg=" + response.resultMsg);
			LogUtil.i(TAG, "extendInfo=" + response.extendInfo);

			if (response.resultCode == 0) {

				if (response.payState == 0) {
					uploadPayResult(response.payChannel); // 上报支付成功
															// 并通知游戏成功

				} else {

					if (superPayListener != null) {
						LogUtil.i(TAG, "tencentPaypay error ------");
						superPayListener.onFail("支付失败");
					}
				}
			} else {
				if (superPayListener != null) {
					LogUtil.i(TAG, "tencentPaypay error ------");
					superPayListener.onFail("支付失败");
				}
			}

		}

		@Override
		public void UnipayNeedLogin() throws RemoteException {

			Log.i("UnipayPlugAPI", "UnipayNeedLogin");

			if (superPayListener != null) {
				LogUtil.i(TAG, "tencentPaypay fail ------ UnipayNeedLogin ");
				superPayListener.onFail("登录失效");
			}

		}
	};

	/**
	 * A non-static inner class, so MsdkCallback can write its private fields directly. The JSON
	 * constructor fills every field except platform, which comes only from setPlatform or a direct
	 * write.
	 */
	public class TencentLoginInfo {

		private String pay_token;
		private String pf;
		private int sendinstall;
		private String expires_in;
		private String openid;
		private String pfkey;
		private String msg;
		private String access_token;
		private String installwording;
		private int ret;

		private int platform;

		public int getRet() {
			return ret;
		}

		public String getPaytoke() {
			return pay_token;
		}

		public String getPf() {
			return pf;
		}

		public int getSendinstall() {
			return sendinstall;
		}

		public String getExpiresin() {
			return expires_in;
		}

		public String getOpenid() {
			return openid;
		}

		public String getPfkey() {
			return pfkey;
		}

		public String getMsg() {
			return msg;
		}

		public String getAccesstoken() {
			return access_token;
		}

		public String getInstallwording() {
			return installwording;
		}

		public TencentLoginInfo(Object obj) {
			init(obj);
		}

		public TencentLoginInfo() {

		}

		/**
		 * obj must be a JSONObject, or the cast throws.
		 */
		private void init(Object obj) {
			JSONObject response = (JSONObject) obj;

			ret = JsonUtil.getInt(response, "ret");
			pay_token = JsonUtil.getString(response, "pay_token");
			pf = JsonUtil.getString(response, "pf");
			sendinstall = JsonUtil.getInt(response, "sendinstall");
			expires_in = JsonUtil.getString(response, "expires_in");
			openid = JsonUtil.getString(response, "openid");
			pfkey = JsonUtil.getString(response, "pfkey");
			msg = JsonUtil.getString(response, "msg");
			access_token = JsonUtil.getString(response, "access_token");
			installwording = JsonUtil.getString(response, "installwording");

			LogUtil.i(TAG, "pay_token = " + pay_token);
			LogUtil.i(TAG, "pf = " + pf);
			LogUtil.i(TAG, "sendinstall = " + sendinstall);
			LogUtil.i(TAG, "expires_in = " + expires_in);
			LogUtil.i(TAG, "openid = " + openid);
			LogUtil.i(TAG, "pfkey = " + pfkey);
			LogUtil.i(TAG, "msg = " + msg);
			LogUtil.i(TAG, "access_token = " + access_token);
			LogUtil.i(TAG, "installwording = " + installwording);
		}

		public int getPlatform() {
			return platform;
		}

		public void setPlatform(int platform) {
			this.platform = platform;
		}

	}

	/**
	 * Handles the result of TxPayActivity: 0 cancels, 1 confirms, and any other value is ignored.
	 * On confirm, a balance below the truncated price tops up only the difference: balance 30 and
	 * price 50 pay 20 through Unipay with the custom info as the order number. A balance of 50 or
	 * more reports the result straight away with paytype -1.
	 */
	class TencentPayListener implements TencentPayActListener {

		@Override
		public void callback(int type) {
			LogUtil.i(TAG, "PayAct type = " + type);
			switch (type) {
			case 0:
				if (superPayListener != null) {
					superPayListener.onCancel();
				}

				break;
			case 1:

				LogUtil.i(TAG, "balance = " + balance);
				if (mPayInfo != null) {
					LogUtil.i(TAG, "mPayInfo.getPrice() = "
							+ mPayInfo.getPrice());
				}
				if (balance < (int) mPayInfo.getPrice()) {
					LogUtil.i(TAG, "do tencentPaypay GameCoinsWithNum ===== ");
					tencentPaypay_GameCoinsWithNum(payAct,
							(int) mPayInfo.getPrice() - balance, mPayInfo,
							mPayInfo.getCutsomInfo(), false, superPayListener);
				} else {
					LogUtil.i(TAG, "uploadPayResult ===== ");
					uploadPayResult(-1);
				}

				break;
			}

		}
	}

	/**
	 * Implemented by TencentPayListener and handed to TxPayActivity.luanch.
	 */
	public static interface TencentPayActListener {
		public void callback(int type);
	}

	public interface TencentLoginPlatormKindListen {
		public void callback(int platform);
	}

	/**
	 * The chosen platform is stored first, because the Unipay session type later depends on it. 1
	 * starts a Weixin login and 2 a QQ login; 0 reports a cancel; any other value does nothing,
	 * which leaves the game without a callback.
	 */
	class TencentThirdLoginListen implements TencentLoginPlatormKindListen {
		@Override
		public void callback(int platform) {
			tencentlogininfo.setPlatform(platform);
			switch (platform) {
			case 1:
				WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
				break;
			case 2:
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
				break;
			case 0:
				if (superLoginListener != null) {
					superLoginListener.onLoginCancel();
				}
				break;
			}
		}

	}

	class MsdkCallback implements WGPlatformObserver {

		/**
		 * Only flag 0 is a success. Its token list is scanned by type: type 1 gives the access
		 * token, with the pay token read from the WeGame local token of type 2; type 3 gives the
		 * access token, reused as the pay token; type 5 gives the refresh token. A later token of
		 * the same type overwrites an earlier one.
		 */
		@Override
		public void OnLoginNotify(LoginRet loginRet) {
			Logger.d("called");
			Logger.d("ret.flag" + loginRet.flag);
			String payToken = "";
			String accessToken = "";

			long accessTokenExpire = 0;
			String wxRefreshToken = "";
			long wxRefreshTokenExpire = 0;

			LogUtil.i(TAG, "ret.flag= " + loginRet.flag);
			LogUtil.i(TAG, "ret.desc= " + loginRet.desc);
			LogUtil.i(TAG, "ret.platform= " + loginRet.platform);
			LogUtil.i(TAG, "ret.open_id= " + loginRet.open_id);
			LogUtil.i(TAG, "ret.user_id= " + loginRet.user_id);
			LogUtil.i(TAG, "ret.pf= " + loginRet.pf);
			LogUtil.i(TAG, "ret.pf_key= " + loginRet.pf_key);

			LogUtil.i(TAG, "loginAct=" + loginAct);
			LogUtil.i(TAG, "createAct=" + createAct);
			switch (loginRet.flag) {

			case 0: {
				for (int i = 0; i < loginRet.token.size(); i++) {
					TokenRet tr = loginRet.token.get(i);
					switch (tr.type) {
					case 1:
						LogUtil.i(TAG, "eToken_QQ_Access --------");
						accessToken = tr.value;
						accessTokenExpire = tr.expiration;
						payToken = WeGame.getInstance().getLocalTokenByType(2);

						break;
					case 3:
						LogUtil.i(TAG, "eToken_WX_Access --------");
						accessToken = tr.value;
						accessTokenExpire = tr.expiration;
						payToken = accessToken;

						LogUtil.i(TAG, "accessToken = " + accessToken);
						LogUtil.i(TAG, "accessTokenExpire = "
								+ accessTokenExpire);
						break;
					case 5:
						LogUtil.i(TAG, "eToken_WX_Refresh --------");
						wxRefreshToken = tr.value;
						wxRefreshTokenExpire = tr.expiration;

						LogUtil.i(TAG, "accessToken = " + accessToken);
						LogUtil.i(TAG, "accessTokenExpire = "
								+ accessTokenExpire);
						break;
					default:
						break;
					}

				}

				LogUtil.i(TAG, "login sucess--------");
				LogUtil.i(TAG, "platform = " + loginRet.platform);
				LogUtil.i(TAG, "pf = " + loginRet.pf);
				LogUtil.i(TAG, "pfKey = " + loginRet.pf_key);
				LogUtil.i(TAG, "openId = " + loginRet.open_id);
				LogUtil.i(TAG, "payToken = " + payToken);
				LogUtil.i(TAG, "accessToken = " + accessToken);
				LogUtil.i(TAG, "accessTokenExpire = " + accessTokenExpire);
				LogUtil.i(TAG, "accessTokenExpire = " + payToken);
				LogUtil.i(TAG, "wxRefreshToken = " + wxRefreshToken);
				LogUtil.i(TAG, "wxRefreshTokenExpire = "
						+ wxRefreshTokenExpire);

				// Overwrites the platform chosen in TencentThirdLoginListen with the platform MSDK
				// reports.
				tencentlogininfo.openid = loginRet.open_id;
				tencentlogininfo.access_token = accessToken;
				tencentlogininfo.pf = loginRet.pf;
				tencentlogininfo.pfkey = loginRet.pf_key;
				tencentlogininfo.pay_token = payToken;
				tencentlogininfo.platform = loginRet.platform;
				SuperLogin login = new SuperLogin(loginRet.open_id, "",
						loginRet.platform, "", true, "", wxRefreshToken);

				// Repeats init's debug-mode rule, so the zone id is "1" when the mode is 0, and
				// "2" otherwise or when initInfo is null.
				String token = "";
				String zoneid = "";
				if( initInfo != null && initInfo.getDebugMode() == 0){
					zoneid = "1";
				}else{
					zoneid = "2";
				}
				
				// The token always has six comma-separated fields: first, pf_key, pay token,
				// access token, pf, zone id. On platform 1 the first field is the refresh token,
				// and otherwise it is the access token again; for example refresh "R", key "K",
				// pay "P", access "A", pf "F" on platform 1 give "R,K,P,A,F,2".
				if (loginRet.platform == 1){
					token = wxRefreshToken+ "," + loginRet.pf_key + "," + payToken + ","+ accessToken + "," + loginRet.pf+","+zoneid;
					login.setToken(token);
				}
				else{
					token = accessToken + "," + loginRet.pf_key + "," + payToken
				        	+ "," + accessToken + "," + loginRet.pf+","+zoneid;
					login.setToken(token);
				}
				
				
				
				// Without a loginAct, a successful MSDK login is never passed to unionLogin, so
				// the game receives no login result from this branch.
				if (loginAct != null) {
					LogUtil.i(TAG, "loginAct is ok--------");
					SuperSdkUtil.setLogin(loginAct, login);
					LogUtil.i(TAG, "unionLogin--------");
					SuperSdkUtil.unionLogin(loginAct, login,
							new SuperUnionLoginListener() {

								@Override
								public void onSuccess(SuperLogin login) {
									LogUtil.i(TAG,
											"unionLogin callback onSuccess-------");

									String taskid = responseInit.getMerid();
									

									// A platform-2 login with a non-empty gp URL and merchant id
									// opens TCGiftSelectActivity instead of calling onLoginSuccess
									// here.
									if (tencentlogininfo.getPlatform() == 2
											&& !StringUtil
													.isEmpty(responseInit
															.getGpUrl())
											&& !StringUtil.isEmpty(taskid)) {
										TCGiftSelectActivity.launch(loginAct,
												initInfo.getAppId(), taskid);
									} else {
										loginAct.runOnUiThread(new Runnable() {

											@Override
											public void run() {

												if (superLoginListener != null) {

													superLoginListener
															.onLoginSuccess(login);
												}

											}
										});
									}

								}

								@Override
								public void onFail(final String msg) {
									LogUtil.i(TAG,
											"unionLogin callback fail-------");
									// The MSDK session is logged out before the failure is
									// reported, so a retry starts from a fresh login.
									WGPlatform.WGLogout();
									loginAct.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (superLoginListener != null) {
												superLoginListener
														.onLoginFail(msg);
											}

										}
									});

								}
							});
				}
			}

				break;
			// These flags are reported to the game as a cancel, not a failure.
			case 1001:
			case 2002:

				if (superLoginListener != null) {
					superLoginListener.onLoginCancel();
				}

				break;
			case 2000:
				if (null != loginAct) {
					loginAct.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(loginAct, "亲！还没有安装微信！",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
				// 继续按登录失败处理

			case 2001:
			case 2004:
				// Execution falls into default, so flags 2000, 2001 and 2004 all end as
				// LOGIN_FAIL, as do all flags not listed.
				Logger.d(loginRet.desc);

			default:
				if (superLoginListener != null) {
					superLoginListener.onLoginFail(SuperCode.getReason(SuperCode.LOGIN_FAIL));
				}

				break;
			}

		}

		/**
		 * Only logs; share results are never passed to a game listener.
		 */
		public void OnShareNotify(ShareRet shareRet) {
			Logger.d("called");
			Logger.d("OnShareNotify", "called");

			switch (shareRet.flag) {
			case 0:
				break;
			case 1001:
			case 2000:
			case 2001:
			case 2002:

				Logger.d(shareRet.desc);

				break;
			case -1:

				Logger.d("OnShareNotify", "failed");
				break;
			default:
				break;
			}
		}

		@Override
		public void OnWakeupNotify(WakeupRet wakeupRet) {
			Logger.d("OnWakeupNotify called");
			logCallbackRet(wakeupRet);

			if (wakeupRet.flag == 0
					|| 3002 == wakeupRet.flag
					|| 3004 == wakeupRet.flag)
			{
				Logger.d("login success flag:" + wakeupRet.flag);

			} else if (wakeupRet.flag == 3003) {
				Logger.d("diff account");
			} else if (wakeupRet.flag == 3001) {
				Logger.d("login with url");
			} else {
				Logger.d("login with url");
			}
		}

		/**
		 * Logs flag, desc and platform, each prefixed with the object's toString.
		 */
		private void logCallbackRet(CallbackRet callbackRet) {
			Logger.d(callbackRet.toString() + ":flag:" + callbackRet.flag);
			Logger.d(callbackRet.toString() + "desc:" + callbackRet.desc);
			Logger.d(callbackRet.toString() + "platform:"
					+ callbackRet.platform);
		}

		@Override
		public void OnRelationNotify(RelationRet relationRet) {
			Logger.d("OnRelationNotify" + relationRet);

		}

		@Override
		public String OnCrashExtMessageNotify() {
			Logger.d(String.format(Locale.CHINA,
					"OnCrashExtMessageNotify called"));
			Date nowTime = new Date();
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String extraMsg = "new Upload extra crashing message for rqd1.7.8 on "
					+ time.format(nowTime);// crash时附加信息
			return extraMsg;
		}

	}

}

/*
 * Keeps the SDK's shared state in two static fields and sends form posts to the SDK server. Each
 * setter replaces the previous value for the rest of the process. unionLogin builds on post: it
 * sends the player's open id, token and platform to /unionlogin. On ret 0 it writes the server's
 * user id, timestamp and sign into that same SuperLogin before handing it on.
 */
package cn.mibetia.supersdk.openinternal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.mibetia.supersdk.channel.ManifestInfo;
import cn.mibetia.supersdk.open.SuperLogin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

// The SDK's state (server init answer, signed-in player) and its requests to the SDK server, whose
// address is the manifest's meta-data SUPERSDK_SERVER.
public class SuperSdkUtil {
	private static ResponseInit init;
	private static SuperLogin login;

	public static void setInit(Context ctx, ResponseInit responseInit) {
		init = responseInit;
	}

	public static ResponseInit getInit(Context ctx) {
		return init;
	}

	public static void setLogin(Context ctx, SuperLogin superLogin) {
		login = superLogin;
	}

	public static SuperLogin getLogin(Context ctx) {
		return login;
	}

	// Checks the channel's login with the SDK server, which adds its user id, timestamp and sign.
	public static void unionLogin(Activity act, final SuperLogin login,
			final SuperUnionLoginListener listener) {
		post(act, "/unionlogin", new Callback() {
			@Override
			public void onSuccess(Response response) {
				// optString gives an empty string for a missing field, so a ret 0 answer without
				// userid still reports success, with empty values.
				JSONObject json = response.getJson();
				login.setUnionLogin(json.optString("userid"), json.optString("timestamp"),
						json.optString("sign"));
				listener.onSuccess(login);
			}

			@Override
			public void onFail(int errorCode, String msg) {
				listener.onFail(msg);
			}
		}, "openid", login.getOpenId(), "token", login.getToken(),
				"platform", String.valueOf(login.getPlatform()));
	}

	// POSTs the name/value pairs to the SDK server off the main thread; the answer comes on the main
	// thread: onSuccess for ret 0, else onFail with the server's ret and msg, or -1 when the request failed.
	public static void post(Context ctx, final String path, final Callback callback,
			final String... params) {
		final String server = ManifestInfo.getMetaValue(ctx, "SUPERSDK_SERVER");
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer = null;
				String error = null;
				try {
					StringBuilder form = new StringBuilder();
					// Reads the strings two at a time; a trailing unpaired name is dropped, so
					// seven strings give three pairs. The first pair gets no leading ampersand,
					// giving a=1&b=2. A null value is sent as the text null through
					// String.valueOf.
					for (int i = 0; i + 1 < params.length; i += 2) {
						form.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8"))
								.append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
					}
					// server was read on the calling thread. Without the meta-data entry the
					// address starts with the text null, the URL fails, and the caller gets -1.
					HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
					// Ten seconds each for connecting and for reading; a timeout throws and comes
					// back as -1.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// An HTTP error status makes getInputStream throw, so such answers also come
					// back as -1 with the exception text.
					InputStream in = conn.getInputStream();
					// The \A delimiter makes next return the whole body at once. An empty body
					// throws NoSuchElementException and a non-JSON body throws JSONException, and
					// both come back as -1.
					answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
				} catch (Exception e) {
					error = e.toString();
				}
				// Copied into final locals so the main-thread Runnable can capture them.
				final JSONObject json = answer;
				final String failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (json == null) {
							callback.onFail(-1, failure);
						} else if (json.optInt("ret", -1) == 0) {
							callback.onSuccess(new Response(json));
						} else {
							callback.onFail(json.optInt("ret", -1), json.optString("msg"));
						}
					}
				});
			}
		}).start();
	}
}

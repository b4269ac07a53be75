// Stand-in for the SDK's own server (union login, Tencent balance query, pay report), which can't be had
// here. The tests and the README's start run it on this machine; the channel finds it through the
// manifest's SUPERSDK_SERVER. Answers are JSON: ret 0 with the data, or ret and msg.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkServer {
	private static HttpServer server;
	private static volatile int balance = 0;
	private static final List<Map<String, String>> payReports = new ArrayList<Map<String, String>>();

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body;
				try {
					body = answer(exchange.getRequestURI().getPath(),
							params(read(exchange.getRequestBody()))).toString().getBytes("UTF-8");
				} catch (JSONException e) {
					throw new IOException(e);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	/** The Tencent game-coin balance that the next queries answer; 0 (unpaid) until a test sets it. */
	public static void setBalance(int coins) {
		balance = coins;
	}

	public static synchronized List<Map<String, String>> getPayReports() {
		return new ArrayList<Map<String, String>>(payReports);
	}

	private static JSONObject answer(String path, Map<String, String> p) throws JSONException {
		if ("/unionlogin".equals(path)) {
			String openId = p.get("openid"), token = p.get("token");
			if (openId == null || openId.isEmpty() || token == null || token.isEmpty()) {
				return new JSONObject().put("ret", 101).put("msg", "login refused: no open id or token");
			}
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			return new JSONObject().put("ret", 0).put("userid", "tx_" + openId)
					.put("timestamp", timestamp)
					.put("sign", Integer.toHexString((openId + token + timestamp).hashCode()));
		}
		if ("/txbalance".equals(path)) {
			return new JSONObject().put("ret", 0).put("balance", balance);
		}
		if ("/txpay".equals(path)) {
			synchronized (SdkServer.class) {
				payReports.add(p);
			}
			return new JSONObject().put("ret", 0).put("msg", "pay report recorded");
		}
		return new JSONObject().put("ret", 404).put("msg", "unknown request " + path);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private static Map<String, String> params(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}
}

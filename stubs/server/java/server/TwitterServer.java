/*
 * Stand-in for the Twitter API (plain; loopback only), enough for twitter4j's OAuth 1.0a sign-in
 * and a status update: request token (a new random token, remembering the callback), the authorize
 * page (a redirect to the callback with the token and a verifier it remembers), access token (only
 * for a known request token and its verifier) and statuses/update.json (only with a known access
 * token; it keeps the text). Signatures are not checked. useForTwitter4j points twitter4j's URL
 * settings here, with no proxy of its own.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TwitterServer {

	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	/** Request token to its callback, and to the verifier once authorized. */
	private final Map<String, String> callbacks = new HashMap<String, String>();
	private final Map<String, String> verifiers = new HashMap<String, String>();
	private final Map<String, String> accessTokens = new HashMap<String, String>();
	/** The texts posted, oldest first. */
	public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());

	public TwitterServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Points twitter4j (its ConfigurationBuilder reads these system properties) at this server. */
	public void useForTwitter4j() {
		String base = "http://127.0.0.1:" + http.getAddress().getPort();
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
		System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
		// twitter4j would take the JVM's http.proxyHost (the game server stand-in) as its own proxy.
		System.setProperty("twitter4j.http.proxyHost", "");
	}

	private String token() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	/** The values of the Authorization header, or of a query or form. */
	private static Map<String, String> params(String text, String separator) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		if (text == null) return p;
		for (String part : text.split(separator)) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(part.substring(0, eq).trim(), "UTF-8"),
						URLDecoder.decode(part.substring(eq + 1).trim().replace("\"", ""), "UTF-8"));
			}
		}
		return p;
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		Map<String, String> oauth = params(auth == null ? null : auth.replaceFirst("^OAuth ", ""), ",");
		Map<String, String> form = params(new String(GameServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), "&");
		Map<String, String> query = params(ex.getRequestURI().getRawQuery(), "&");
		// twitter4j sends oauth_callback and oauth_verifier as form fields, the rest in the header.
		oauth.putAll(form);
		System.out.println("twitter: " + ex.getRequestMethod() + " " + path);
		String token = oauth.get("oauth_token");
		if (path.equals("/oauth/request_token") && oauth.containsKey("oauth_callback")) {
			String t = token();
			callbacks.put(t, oauth.get("oauth_callback"));
			reply(ex, 200, "oauth_token=" + t + "&oauth_token_secret=" + token() + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize") && callbacks.containsKey(query.get("oauth_token"))) {
			String t = query.get("oauth_token");
			String v = token();
			verifiers.put(t, v);
			ex.getResponseHeaders().set("Location", callbacks.get(t) + "?oauth_token=" + t + "&oauth_verifier=" + v);
			reply(ex, 302, "");
		} else if (path.equals("/oauth/access_token") && token != null && verifiers.containsKey(token)
				&& verifiers.get(token).equals(oauth.get("oauth_verifier"))) {
			verifiers.remove(token);
			callbacks.remove(token);
			String a = token();
			accessTokens.put(a, "player");
			reply(ex, 200, "oauth_token=" + a + "&oauth_token_secret=" + token() + "&user_id=1&screen_name=player");
		} else if (path.equals("/1.1/statuses/update.json") && token != null && accessTokens.containsKey(token)) {
			String text = form.get("status");
			statuses.add(text);
			JSONObject user = new JSONObject();
			JSONObject status = new JSONObject();
			try {
				user.put("id", 1).put("screen_name", accessTokens.get(token)).put("name", accessTokens.get(token))
						.put("created_at", "Sat Aug 01 00:00:00 +0000 2026");
				status.put("id", statuses.size()).put("id_str", String.valueOf(statuses.size())).put("text", text)
						.put("created_at", "Sat Aug 01 00:00:00 +0000 2026").put("user", user);
			} catch (org.json.JSONException e) {
				throw new IOException(e);
			}
			reply(ex, 200, status.toString());
		} else {
			reply(ex, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
		}
	}

	private static void reply(HttpExchange ex, int code, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}
}

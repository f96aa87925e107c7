/*
 * Stand-in for the GREE SDK's API request (the real SDK and its service are not served). It
 * answers the one call the app makes, GET /ignorelist/{user}/@all/{other}, from the ignore lists
 * of the in-memory users.
 */
package net.gree.asdk.api;

import java.util.Map;

import net.gree.asdk.core.request.OnResponseCallback;

public class Request {

	public void oauthGree(String action, String method, Map<String, Object> params, Map<String, String> headers,
			boolean sync, OnResponseCallback listener) {
		String[] part = action.split("/");
		// "", "ignorelist", user, "@all", other
		if (!"GET".equals(method) || part.length != 5 || !"ignorelist".equals(part[1]) || !"@all".equals(part[3])) {
			listener.onFailure(404, null, "unknown request " + method + " " + action);
			return;
		}
		GreeUser user = GreeUser.find(part[2]);
		if (user == null) {
			listener.onFailure(404, null, "no user " + part[2]);
		} else if (user.ignored.contains(part[4])) {
			listener.onSuccess(200, null, "{\"entry\":{\"id\":\"" + part[2] + "\",\"ignorelistId\":\"" + part[4] + "\"}}");
		} else {
			listener.onSuccess(200, null, "{\"entry\":\"\"}");
		}
	}
}

/*
 * Stand-in for the GREE SDK's application information (the real SDK is not served): the app id
 * the platform knows this app by, set by the run.
 */
package net.gree.asdk.core;

public class ApplicationInfo {

	private static String id;

	public static void setId(String appId) {
		id = appId;
	}

	public static String getId() {
		return id;
	}
}

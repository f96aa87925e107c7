/*
 * Stand-in for the GREE SDK's sign-in (the real SDK and its service are not served). authorize
 * signs in the user that the run chose with setSignInUser; with none chosen, the user cancels.
 */
package net.gree.asdk.api.auth;

import android.app.Activity;
import android.util.Log;

import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.GreeUser;

public class Authorizer {

	public interface AuthorizeListener {
		void onAuthorized();
		void onError();
		void onCancel();
	}

	public interface UpdatedLocalUserListener {
		void onUpdateLocalUser();
	}

	public interface LogoutListener {
		void onLogout();
		void onCancel();
		void onError();
	}

	private static GreeUser signInUser;

	/** The user who signs in at the next prompt; null makes the prompt cancel. */
	public static void setSignInUser(GreeUser user) {
		signInUser = user;
	}

	public static boolean isAuthorized() {
		return GreePlatform.getLocalUser() != null;
	}

	public static void authorize(Activity activity, AuthorizeListener listener, UpdatedLocalUserListener updated) {
		if (signInUser == null) {
			Log.d("gree", "sign-in cancelled");
			listener.onCancel();
			return;
		}
		Log.d("gree", "signed in as " + signInUser.getId());
		GreePlatform.setLocalUser(signInUser);
		listener.onAuthorized();
		if (updated != null) updated.onUpdateLocalUser();
	}

	public static void logout(Activity activity, LogoutListener listener, AuthorizeListener reauthorize) {
		Log.d("gree", "signed out");
		GreePlatform.setLocalUser(null);
		listener.onLogout();
	}
}

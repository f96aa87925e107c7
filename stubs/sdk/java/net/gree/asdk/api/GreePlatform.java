/*
 * Stand-in for the GREE SDK's platform entry (the real SDK is not served): it holds the user that
 * Authorizer signed in.
 */
package net.gree.asdk.api;

public class GreePlatform {

	static GreeUser localUser;

	public static GreeUser getLocalUser() {
		return localUser;
	}

	/** Used by the stand-in's Authorizer when a user signs in or out. */
	public static void setLocalUser(GreeUser user) {
		localUser = user;
	}

	/** Empties the platform: users, the sign-in choice, achievements, boards and payments. */
	public static void reset() {
		GreeUser.users.clear();
		net.gree.asdk.api.auth.Authorizer.setSignInUser(null);
		localUser = null;
		Achievement.all.clear();
		Leaderboard.boards.clear();
		net.gree.asdk.api.wallet.Payment.reset();
	}
}

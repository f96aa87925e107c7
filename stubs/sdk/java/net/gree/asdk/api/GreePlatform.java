/*
 * Stand-in for the GREE SDK's platform entry (the real SDK is not served): it holds the user that
 * Authorizer signed in.
 */
package net.gree.asdk.api;

import java.util.ArrayList;
import java.util.List;

public class GreePlatform {

	static GreeUser localUser;

	public static GreeUser getLocalUser() {
		return localUser;
	}

	/** Used by the stand-in's Authorizer when a user signs in or out. */
	public static void setLocalUser(GreeUser user) {
		localUser = user;
	}

	/** The part of a list from the 1-based start index, at most count long. */
	static <T> List<T> page(List<T> all, int start, int count) {
		int from = Math.max(start, 1) - 1;
		int to = Math.min(all.size(), from + Math.max(count, 0));
		return from < to ? all.subList(from, to) : new ArrayList<T>();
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

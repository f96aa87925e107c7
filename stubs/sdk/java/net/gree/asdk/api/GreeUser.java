/*
 * Stand-in for the GREE SDK's user (the real SDK is not served). Users, their friends and their
 * ignore lists live in memory; a run or test adds them with addUser, addFriend and ignore.
 */
package net.gree.asdk.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HeaderIterator;

public class GreeUser {

	public interface GreeUserListener {
		void onSuccess(int index, int count, GreeUser[] users);
		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	static final Map<String, GreeUser> users = new LinkedHashMap<String, GreeUser>();

	private final String id;
	private final String nickname;
	private final int grade;
	private final List<GreeUser> friends = new ArrayList<GreeUser>();
	final List<String> ignored = new ArrayList<String>();

	private GreeUser(String id, String nickname, int grade) {
		this.id = id;
		this.nickname = nickname;
		this.grade = grade;
	}

	/** Adds (or replaces) a user of the platform. */
	public static GreeUser addUser(String id, String nickname, int grade) {
		GreeUser user = new GreeUser(id, nickname, grade);
		users.put(id, user);
		return user;
	}

	static GreeUser find(String id) {
		return users.get(id);
	}

	public void addFriend(GreeUser friend) {
		friends.add(friend);
		friend.friends.add(this);
	}

	/** This user ignores the user with that id. */
	public void ignore(String userId) {
		ignored.add(userId);
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public int getUserGrade() {
		return grade;
	}

	public List<GreeUser> getFriends() {
		return friends;
	}

	/** Friends from the 1-based start index, at most count of them. */
	public void loadFriends(int start, int count, GreeUserListener listener) {
		listener.onSuccess(Math.max(start, 1), friends.size(), GreePlatform.page(friends, start, count).toArray(new GreeUser[0]));
	}

	public static void loadUserWithId(String id, GreeUserListener listener) {
		GreeUser user = find(id);
		if (user == null) {
			listener.onFailure(404, null, "no user " + id);
		} else {
			listener.onSuccess(1, 1, new GreeUser[] { user });
		}
	}
}

/*
 * Stand-in for the GREE SDK's achievements (the real SDK and its service are not served):
 * achievements added by the run, unlocked in memory.
 */
package net.gree.asdk.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HeaderIterator;

public class Achievement {

	public interface AchievementListUpdateListener {
		void onSuccess(int index, int totalListSize, Achievement[] requestedElements);
		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	public interface AchievementChangeListener {
		void onSuccess();
		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	static final List<Achievement> all = new ArrayList<Achievement>();

	private final String id;
	private boolean unlocked;

	private Achievement(String id) {
		this.id = id;
	}

	public static Achievement add(String id) {
		Achievement achievement = new Achievement(id);
		all.add(achievement);
		return achievement;
	}

	public String getId() {
		return id;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	/** Achievements from the 1-based start index, at most count of them; needs a signed-in user. */
	public static void loadAchievements(int start, int count, AchievementListUpdateListener listener) {
		if (GreePlatform.getLocalUser() == null) {
			listener.onFailure(401, null, "not signed in");
			return;
		}
		listener.onSuccess(Math.max(start, 1), all.size(), GreePlatform.page(all, start, count).toArray(new Achievement[0]));
	}

	public void unlock(AchievementChangeListener listener) {
		if (GreePlatform.getLocalUser() == null) {
			listener.onFailure(401, null, "not signed in");
			return;
		}
		unlocked = true;
		listener.onSuccess();
	}
}

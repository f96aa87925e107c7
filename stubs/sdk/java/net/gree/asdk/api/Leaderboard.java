/*
 * Stand-in for the GREE SDK's leaderboards (the real SDK and its service are not served): boards
 * added by the run, each keeping the best score of each user in memory.
 */
package net.gree.asdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HeaderIterator;

public class Leaderboard {

	public interface LeaderboardListener {
		void onSuccess(int index, int totalListSize, Leaderboard[] leaderboards);
		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	public interface SuccessListener {
		void onSuccess();
		void onFailure(int responseCode, HeaderIterator headers, String response);
	}

	static final Map<String, Leaderboard> boards = new LinkedHashMap<String, Leaderboard>();

	private final String id;
	private final Map<String, Long> scores = new HashMap<String, Long>();

	private Leaderboard(String id) {
		this.id = id;
	}

	public static Leaderboard add(String id) {
		Leaderboard board = new Leaderboard(id);
		boards.put(id, board);
		return board;
	}

	public String getId() {
		return id;
	}

	/** The user's best score on this board, or null when none was sent. */
	public Long getScore(String userId) {
		return scores.get(userId);
	}

	/** Boards from the 1-based start index, at most count of them; needs a signed-in user. */
	public static void loadLeaderboards(int start, int count, LeaderboardListener listener) {
		if (GreePlatform.getLocalUser() == null) {
			listener.onFailure(401, null, "not signed in");
			return;
		}
		List<Leaderboard> all = new ArrayList<Leaderboard>(boards.values());
		listener.onSuccess(Math.max(start, 1), all.size(), GreePlatform.page(all, start, count).toArray(new Leaderboard[0]));
	}

	/** Records the signed-in user's score on the board with that id, keeping the best. */
	public static void createScore(String id, long score, SuccessListener listener) {
		GreeUser user = GreePlatform.getLocalUser();
		Leaderboard board = boards.get(id);
		if (user == null) {
			listener.onFailure(401, null, "not signed in");
		} else if (board == null) {
			listener.onFailure(404, null, "no leaderboard " + id);
		} else {
			Long best = board.scores.get(user.getId());
			if (best == null || score > best) board.scores.put(user.getId(), score);
			listener.onSuccess();
		}
	}
}

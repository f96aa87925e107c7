/*
 * Stand-in for the GREE reward SDK (an ad service; not served): actions are logged, nothing is
 * sent.
 */
package jp.gree.reward.sdk;

import android.content.Context;
import android.util.Log;

public class GreeRewardFactory {

	public static class Action {
		public void sendAction(int campaignId, String name) {
			Log.d("gree_reward", "action " + campaignId + " " + name);
		}
	}

	public static Action getActionInstance(Context context) {
		return new Action();
	}
}

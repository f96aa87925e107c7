/*
 * Sends an "install" action with code 1041 through the GREE reward SDK's action instance for the
 * given context.
 */
package jp.elritec.DGunsZ;

import android.content.Context;

import jp.gree.reward.sdk.GreeRewardFactory;

///////////////////////////////////////////////////////////////////////////////////
class GreeReward {

	void set(Context context){
		GreeRewardFactory.getActionInstance(context).sendAction(1041,"install");
	}
}

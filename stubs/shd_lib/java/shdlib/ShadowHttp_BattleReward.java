/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_BattleReward.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_BattleReward", isInAndroidSdk = false)
public class ShadowHttp_BattleReward {

	@Implementation
	protected int NvResult(int sts) {
		return ShdLib.record("Http_BattleReward.NvResult", sts);
	}

	/** Reward index of "rewards" ({user id, cash, ticket}): the id zero-ended, prm {cash, ticket}. */
	@Implementation
	protected int NvGetData(int num, int index, byte[] userId, int[] prm) {
		ShdLib.record("Http_BattleReward.NvGetData", num, index);
		Object[][] rewards = (Object[][]) ShdLib.get("rewards");
		if (rewards == null || index >= rewards.length) return -1;
		byte[] id = ShdLib.sjis((String) rewards[index][0]);
		ShdLib.fill(userId, java.util.Arrays.copyOf(id, id.length + 1));
		prm[0] = (Integer) rewards[index][1];
		prm[1] = (Integer) rewards[index][2];
		return 0;
	}
}

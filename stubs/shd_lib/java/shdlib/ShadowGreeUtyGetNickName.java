/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of GreeUtyGetNickName.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.GreeUtyGetNickName", isInAndroidSdk = false)
public class ShadowGreeUtyGetNickName {

	@Implementation
	protected byte[] GetUserId(int index) {
		ShdLib.record("GetUserId", index);
		return ShdLib.entryBytes("user_ids", index);
	}

	@Implementation
	protected int RcvNicName(int sts, String id, int index, byte[] name) {
		return ShdLib.record("RcvNicName", sts, id, index, name);
	}
}

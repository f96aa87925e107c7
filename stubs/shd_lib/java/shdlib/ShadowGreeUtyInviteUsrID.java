/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of GreeUtyInviteUsrID.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.GreeUtyInviteUsrID", isInAndroidSdk = false)
public class ShadowGreeUtyInviteUsrID {

	@Implementation
	protected int InviteUsrID(int num, int idx, byte[] id) {
		return ShdLib.record("InviteUsrID", num, idx, id);
	}
}

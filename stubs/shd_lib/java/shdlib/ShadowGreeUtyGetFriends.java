/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of GreeUtyGetFriends.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.GreeUtyGetFriends", isInAndroidSdk = false)
public class ShadowGreeUtyGetFriends {

	@Implementation
	protected int RcvFriends(int sts, int num, byte[] id, byte[] name) {
		return ShdLib.record("RcvFriends", sts, num, id, name);
	}
}

/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_FriendInf.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_FriendInf", isInAndroidSdk = false)
public class ShadowHttp_FriendInf {

	@Implementation
	protected int NvResult(int sts, int friendNum, int idx, byte[] friendId, int flag, int level, byte[] dat, int cash, int ticket) {
		return ShdLib.record("Http_FriendInf.NvResult", sts, friendNum, idx, friendId, flag, level, dat, cash, ticket);
	}
}

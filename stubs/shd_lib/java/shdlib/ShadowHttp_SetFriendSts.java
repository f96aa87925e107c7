/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_SetFriendSts.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_SetFriendSts", isInAndroidSdk = false)
public class ShadowHttp_SetFriendSts {

	@Implementation
	protected int NvResult(int sts) {
		return ShdLib.record("Http_SetFriendSts.NvResult", sts);
	}

	/** The id from "friend_id"; answers "friend_sts". */
	@Implementation
	protected int NvGetFriendId(byte[] friendId) {
		ShdLib.record("Http_SetFriendSts.NvGetFriendId");
		return ShdLib.friendId(friendId);
	}
}

/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_FriendReq.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_FriendReq", isInAndroidSdk = false)
public class ShadowHttp_FriendReq {

	@Implementation
	protected int NvResult(int sts) {
		return ShdLib.record("Http_FriendReq.NvResult", sts);
	}

	/** The id from "friend_id"; answers "friend_sts". */
	@Implementation
	protected int NvGetFriendId(byte[] friendId) {
		ShdLib.record("Http_FriendReq.NvGetFriendId");
		return ShdLib.friendId(friendId);
	}
}

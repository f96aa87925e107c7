/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_UserDataReq.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_UserDataReq", isInAndroidSdk = false)
public class ShadowHttp_UserDataReq {

	@Implementation
	protected int NvResult(int sts, byte[] c3, int c4, int c5, byte[] c6, byte[] c7) {
		return ShdLib.record("Http_UserDataReq.NvResult", sts, c3, c4, c5, c6, c7);
	}

	/** The user id the core holds at that index ("user_ids"); {1} stands for the signed-in user. */
	@Implementation
	protected byte[] NvSetUsrId(int id) {
		ShdLib.record("Http_UserDataReq.NvSetUsrId", id);
		String userId = ShdLib.entry("user_ids", id);
		return userId == null ? new byte[] { 1 } : ShdLib.sjis(userId);
	}
}

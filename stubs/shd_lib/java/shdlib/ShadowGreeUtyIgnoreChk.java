/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of GreeUtyIgnoreChk.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.GreeUtyIgnoreChk", isInAndroidSdk = false)
public class ShadowGreeUtyIgnoreChk {

	/** The user id the core holds at that index ("user_ids"). */
	@Implementation
	protected byte[] GetUserId(int no) {
		ShdLib.record("GetUserId", no);
		String id = ShdLib.entry("user_ids", no);
		return ShdLib.sjis(id == null ? "" : id);
	}

	@Implementation
	protected int RcvResult(int no, byte[] id, int sts, int req) {
		return ShdLib.record("RcvResult", no, id, sts, req);
	}
}

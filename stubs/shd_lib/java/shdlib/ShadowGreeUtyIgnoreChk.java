/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of GreeUtyIgnoreChk.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.GreeUtyIgnoreChk", isInAndroidSdk = false)
public class ShadowGreeUtyIgnoreChk {

	@Implementation
	protected byte[] GetUserId(int no) {
		ShdLib.record("GetUserId", no);
		return ShdLib.entryBytes("user_ids", no);
	}

	@Implementation
	protected int RcvResult(int no, byte[] id, int sts, int req) {
		return ShdLib.record("RcvResult", no, id, sts, req);
	}
}

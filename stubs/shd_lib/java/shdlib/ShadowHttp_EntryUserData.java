/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_EntryUserData.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_EntryUserData", isInAndroidSdk = false)
public class ShadowHttp_EntryUserData {

	@Implementation
	protected int NvResult(int sts) {
		return ShdLib.record("Http_EntryUserData.NvResult", sts);
	}

	/** prm from "send_prm" ([0] level, [1] friend cap), the data from "send_pub" and "send_pri". */
	@Implementation
	protected int NvGetSndData(int[] prm, byte[] pubData, byte[] priData) {
		ShdLib.record("Http_EntryUserData.NvGetSndData");
		ShdLib.fill(prm, ShdLib.get("send_prm"));
		ShdLib.fill(pubData, (byte[]) ShdLib.get("send_pub"));
		ShdLib.fill(priData, (byte[]) ShdLib.get("send_pri"));
		return 0;
	}
}

/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_EntryData.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_EntryData", isInAndroidSdk = false)
public class ShadowHttp_EntryData {

	@Implementation
	protected int Result(int sts) {
		return ShdLib.record("Http_EntryData.Result", sts);
	}

	/** prm from "send_prm" ([0] the type), data from "send_data". */
	@Implementation
	protected int GetSndData(int[] prm, byte[] data) {
		ShdLib.record("Http_EntryData.GetSndData");
		ShdLib.fill(prm, ShdLib.get("send_prm"));
		ShdLib.fill(data, (byte[]) ShdLib.get("send_data"));
		return 0;
	}
}

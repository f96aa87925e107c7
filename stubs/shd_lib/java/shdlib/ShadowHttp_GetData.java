/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_GetData.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_GetData", isInAndroidSdk = false)
public class ShadowHttp_GetData {

	@Implementation
	protected int Result(int sts, byte[] userId, byte[] data) {
		return ShdLib.record("Http_GetData.Result", sts, userId, data);
	}
}

/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_GetServerDate.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_GetServerDate", isInAndroidSdk = false)
public class ShadowHttp_GetServerDate {

	@Implementation
	protected int Result(int sts, byte[] serverDate, byte[] mess) {
		return ShdLib.record("Http_GetServerDate.Result", sts, serverDate, mess);
	}
}

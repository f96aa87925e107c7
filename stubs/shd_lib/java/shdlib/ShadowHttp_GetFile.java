/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_GetFile.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_GetFile", isInAndroidSdk = false)
public class ShadowHttp_GetFile {

	@Implementation
	protected int Result(int sts, byte[] data) {
		return ShdLib.record("Http_GetFile.Result", sts, data);
	}

	@Implementation
	protected byte[] GetFileName() {
		ShdLib.record("Http_GetFile.GetFileName");
		return ShdLib.bytes("file_name");
	}
}

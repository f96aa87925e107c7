/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of HttpIf.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.HttpIf", isInAndroidSdk = false)
public class ShadowHttpIf {

	@Implementation
	protected static byte[] NvGetKey() {
		ShdLib.record("NvGetKey");
		return ShdLib.bytes("key");
	}
}

/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_Notice.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Both native results only log their arguments through ShdLib.record and return its value.
 */
@Implements(className = "jp.elritec.DGunsZ.Http_Notice", isInAndroidSdk = false)
public class ShadowHttp_Notice {

	@Implementation
	protected int NvResult1(int sts, int c1, int c2, byte[] c3, byte[] c4, int c5, byte[] c6, byte[] c7) {
		return ShdLib.record("Http_Notice.NvResult1", sts, c1, c2, c3, c4, c5, c6, c7);
	}

	@Implementation
	protected int NvResult2(int sts, int c1, int c2, int count, byte[] param, byte[] message) {
		return ShdLib.record("Http_Notice.NvResult2", sts, c1, c2, count, param, message);
	}
}

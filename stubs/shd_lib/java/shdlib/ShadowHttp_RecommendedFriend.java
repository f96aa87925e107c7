/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of Http_RecommendedFriend.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.Http_RecommendedFriend", isInAndroidSdk = false)
public class ShadowHttp_RecommendedFriend {

	@Implementation
	protected int NvResult(int sts, int c1, int c2, byte[] c3, int c4, byte[] c5) {
		return ShdLib.record("Http_RecommendedFriend.NvResult", sts, c1, c2, c3, c4, c5);
	}
}

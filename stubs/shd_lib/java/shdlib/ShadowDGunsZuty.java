/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of DGunsZuty.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.elritec.DGunsZ.DGunsZuty", isInAndroidSdk = false)
public class ShadowDGunsZuty {

	@Implementation
	protected static byte[] getDgid() {
		ShdLib.record("getDgid");
		return ShdLib.bytes("dgid");
	}
}

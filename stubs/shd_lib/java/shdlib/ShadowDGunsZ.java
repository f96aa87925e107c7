/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of DGunsZ.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric shadow of DGunsZ's native methods: each only logs its call through ShdLib, and
 * shdAdGetErrString answers "err_string".
 */
@Implements(className = "jp.elritec.DGunsZ.DGunsZ", isInAndroidSdk = false)
public class ShadowDGunsZ extends ShadowActivity {

	@Implementation
	protected static void shdAdGlobalInit(String tag, String lang, String serial, int tab, int versionCode, String versionName) {
		ShdLib.record("shdAdGlobalInit", tag, lang, serial, tab, versionCode, versionName);
	}

	@Implementation
	protected static void shdAdInit(String par1, String par2, String par3) {
		ShdLib.record("shdAdInit", par1, par2, par3);
	}

	@Implementation
	protected static void shdAdFinish() {
		ShdLib.record("shdAdFinish");
	}

	@Implementation
	protected static String shdAdGetErrString() {
		ShdLib.record("shdAdGetErrString");
		return ShdLib.string("err_string");
	}

	@Implementation
	protected static void shdAdHotstart() {
		ShdLib.record("shdAdHotstart");
	}
}

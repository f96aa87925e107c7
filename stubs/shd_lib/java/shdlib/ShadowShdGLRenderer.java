/*
 * Part of the shd_lib stand-in (see ShdLib): the native methods of shdGLRenderer.
 */
package shdlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "jp.elritec.DGunsZ.shdGLRenderer", isInAndroidSdk = false)
public class ShadowShdGLRenderer {

	@RealObject
	private Object renderer;

	@Implementation
	protected void onNdkSurfaceCreated(String dirPath, int hotStart) {
		ShdLib.record("onNdkSurfaceCreated", dirPath, hotStart);
	}

	@Implementation
	protected void onNdkSurfaceChanged(int width, int height) {
		ShdLib.record("onNdkSurfaceChanged", width, height);
	}

	@Implementation
	protected void onNdkDrawFrame(int focus, int keyD, int tapTyp0, int tapX0, int tapY0, int tapTyp1, int tapX1, int tapY1) {
		ShdLib.record("onNdkDrawFrame", focus, keyD, tapTyp0, tapX0, tapY0, tapTyp1, tapX1, tapY1);
		ShdLib.applyRequest(renderer);
	}

	/** The payment fields: 0 item id, 1 name, 2 image file, 3 description, 4 payment id. */
	@Implementation
	protected static byte[] DrawNDKGetByteArray(int titleId) {
		ShdLib.record("DrawNDKGetByteArray", titleId);
		return ShdLib.entryBytes("payment", titleId);
	}
}

package jp.elritec.DGunsZ;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import shdlib.ShdLib;

/**
 * The start command (README): runs DGunsZ under Robolectric as Android would, echoing the log.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ShdLib.reset();
		Host host = new Host().surface().untilStarted();
		Log.d("launcher", "started: init worker ended, progress dialog closed");
		host.frames(30);
		host.controller.pause().stop().destroy();
	}
}

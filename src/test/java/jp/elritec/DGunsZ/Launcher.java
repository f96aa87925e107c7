package jp.elritec.DGunsZ;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import shdlib.ShdLib;

/**
 * The start command (README): runs DGunsZ under Robolectric as Android would, with the stand-in
 * servers started and the settings pointed at them, echoing the log.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		// The app's log goes to standard output.
		ShadowLog.stream = System.out;
		Host.server();
		Host.twitter();
		Host host = Host.start();
		Log.d("launcher", "started: init worker ended, progress dialog closed");
		host.frames(3);

		// What the core asks for first: the sign-in, the notice, the server's date and the title BGM.
		Host.signIn("1001", "Player");
		ShdLib.command(502);
		ShdLib.command(512);
		ShdLib.command(101, 0, 1, 1);
		// 200 ms of frames, 10 in all, for the BGM to start and the calls to finish.
		host.framesFor(200);
		// Runs pause, stop and destroy so the app's shutdown runs too.
		host.controller.pause().stop().destroy();
	}
}

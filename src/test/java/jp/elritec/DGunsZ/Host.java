package jp.elritec.DGunsZ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.GreeUser;
import net.gree.asdk.api.auth.Authorizer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.GameServer;
import server.TwitterServer;
import shdlib.ShdLib;

/**
 * The host's part of a run: builds DGunsZ as Android would, and plays the GL thread (Robolectric
 * never gives the GLSurfaceView a surface), idling the main looper between frames.
 */
class Host {

	static final int WIDTH = 800;
	static final int HEIGHT = 480;

	final ActivityController<DGunsZ> controller;
	final DGunsZ activity;

	Host() {
		// What the host's media stand-in needs to know: every file-descriptor source plays for a
		// second, and is named by its offset.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		DataSource.setFileDescriptorTransform((fd, offset) -> "fd@" + offset);
		// Android gives the window focus once the activity has resumed; setup() does not.
		controller = Robolectric.buildActivity(DGunsZ.class).setup().windowFocusChanged(true);
		activity = controller.get();
	}

	/** A first launch with the core stand-in emptied, played until DGunsZ has started. */
	static Host start() throws InterruptedException {
		// 0 marks a first launch rather than a hot start.
		DGunsZ.hot_start = 0;
		ShdLib.reset();
		return new Host().surface().untilStarted();
	}

	/** The surface arrives: what the GL thread does first. */
	Host surface() {
		// No GL10 or EGLConfig is passed, so the renderer must not touch them.
		activity.m_Renderer.onSurfaceCreated(null, null);
		activity.m_Renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
		idle();
		return this;
	}

	void frame() {
		activity.m_Renderer.onDrawFrame(null);
		idle();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	static void idle() {
		// Runs what is posted to the main looper without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Frames, 20 ms apart in real time (for the app's worker threads), until the condition holds. */
	Host until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			// About 20 seconds, 1000 frames of 20 ms, before the run counts as hung.
			if (i == 1000) throw new AssertionError("timed out");
			frame();
			Thread.sleep(20);
		}
		return this;
	}

	/**
	 * Frames for that long on the host's clock (what System.currentTimeMillis gives the app under
	 * Robolectric), for sound updates, fades and time-outs.
	 */
	void framesFor(long ms) {
		// One frame per 20 ms, so 200 ms is 10 frames.
		for (long t = 0; t < ms; t += 20) {
			activity.m_Renderer.onDrawFrame(null);
			// idleFor moves the looper clock on, which is what the app's timing reads.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Frames until the init worker has ended and the progress dialog is gone. */
	Host untilStarted() throws InterruptedException {
		return until(() -> activity.m_InitWorker == null && !progressShowing());
	}

	private static GameServer server;

	/** The game server stand-in, emptied, with the JVM's HTTP proxy pointed at it. */
	static GameServer server() throws IOException {
		// One server for the whole JVM, with its files in a temporary directory. reset() empties
		// it on every call.
		if (server == null) server = new GameServer(ShdLib.FIXED_KEY, Files.createTempDirectory("server").toFile());
		server.reset();
		// Set again on each call because a test may point the proxy port elsewhere.
		server.useAsProxy();
		return server;
	}

	private static TwitterServer twitter;

	/** The Twitter API stand-in, with twitter4j's URL settings pointed at it. */
	static TwitterServer twitter() throws IOException {
		if (twitter == null) twitter = new TwitterServer();
		twitter.useForTwitter4j();
		return twitter;
	}

	/** The core asks for GREE sign-in, and the stand-in signs in this user. */
	static void signIn(String id, String nickname) {
		GreePlatform.reset();
		Authorizer.setSignInUser(GreeUser.addUser(id, nickname, 1));
		GreeSdkUty.ReqLogin();
		idle();
	}

	static boolean progressShowing() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the newest dialog is checked; an older progress dialog would not count.
		return d instanceof android.app.ProgressDialog && d.isShowing();
	}
}

package jp.elritec.DGunsZ;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
		controller = Robolectric.buildActivity(DGunsZ.class).setup();
		activity = controller.get();
	}

	/** The surface arrives: what the GL thread does first. */
	Host surface() {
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
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Frames until the init worker has ended and the progress dialog is gone. */
	Host untilStarted() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (activity.m_InitWorker != null || progressShowing()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("DGunsZ did not start");
			frame();
			Thread.sleep(20);
		}
		return this;
	}

	static boolean progressShowing() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof android.app.ProgressDialog && d.isShowing();
	}
}

/*
 * Feeds touches through the GL view and keys through the activity. On the next frame it checks the
 * argument list the renderer passes to the core's onNdkDrawFrame.
 */
package jp.elritec.DGunsZ;

import static org.junit.Assert.assertArrayEquals;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shdlib.ShdLib;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

	/**
	 * Builds a MotionEvent with one pointer per point, each pointer's id equal to its index,
	 * stamped with the current uptime. The action may carry a pointer index shifted into its high
	 * bits.
	 */
	private static MotionEvent touch(int action, float[][] points) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, points.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void twoFingersAndHeldMenuAndBackReachTheCore() throws Exception {
		Host host = Host.start();
		shdGLSurfaceView view = host.activity.m_View;

		// First finger down, then the second finger down (index 1 in the action bits), then a move
		// of both. Menu and back are pressed before a single frame collects it all.
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[][] { { 100, 200 } }));
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { { 100, 200 }, { 300, 400 } }));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[][] { { 110, 210 }, { 310, 410 } }));
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.frame();
		// After the move, each finger is expected as a flag of 1 followed by its last x and y.
		assertArrayEquals(new Object[] { 1, 5, 1, 110, 210, 1, 310, 410 }, ShdLib.last("onNdkDrawFrame").args);

		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { { 110, 210 }, { 310, 410 } }));
		view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, new float[][] { { 120, 220 } }));
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		host.frame();
		// After pointer up and cancel, both flags fall to 0. The first finger keeps the cancel's
		// position and the second keeps its last one. The second value drops from 5 to 4 once menu
		// is released.
		assertArrayEquals(new Object[] { 1, 4, 0, 120, 220, 0, 310, 410 }, ShdLib.last("onNdkDrawFrame").args);
	}
}

package jp.elritec.DGunsZ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shdlib.ShdLib;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// hot_start is static, so an earlier test's 1 would turn this first launch into a hot
		// start.
		DGunsZ.hot_start = 0;
		ShdLib.reset();
	}

	@Test
	public void firstLaunchUnzipsStartsTheCoreAndClosesTheProgressDialog() throws Exception {
		Host host = new Host();
		assertTrue(Host.progressShowing());
		host.surface().untilStarted();

		File files = host.activity.getFilesDir();
		for (String name : new String[] { "bgm.bin", "se.bin", "dat.bin" }) {
			assertTrue(name, new File(files, name).length() > 0);
		}
		// bin.tm holds the marker that a later launch compares to decide whether to unzip again.
		assertEquals("20260801-1", new String(Files.readAllBytes(new File(DGunsZ.sdsave_path, "bin.tm").toPath())));
		assertEquals("E", ShdLib.last("shdAdGlobalInit").args[1]);
		assertNotNull(ShdLib.last("shdAdInit"));
		assertEquals(0, ShdLib.last("onNdkSurfaceCreated").args[1]);
		assertEquals(Host.WIDTH, ShdLib.last("onNdkSurfaceChanged").args[0]);
		assertEquals(Host.HEIGHT, ShdLib.last("onNdkSurfaceChanged").args[1]);
		assertFalse(Host.progressShowing());
		assertEquals(1, DGunsZ.hot_start);
	}

	@Test
	public void secondLaunchWithTheSameMarkerSkipsTheUnzip() throws Exception {
		Host first = new Host().surface().untilStarted();
		File dat = new File(first.activity.getFilesDir(), "dat.bin");
		first.controller.pause().stop().destroy();
		// Overwritten after the first launch. If the second launch unzipped again, the file would
		// no longer read "kept".
		Files.write(dat.toPath(), "kept".getBytes());

		// The first launch left hot_start at 1.
		DGunsZ.hot_start = 0;
		new Host().surface().untilStarted();
		assertEquals("kept", new String(Files.readAllBytes(dat.toPath())));
	}

	@Test
	public void hotStartSkipsTheGlobalInitAndStartsTheSurfaceAtOnce() {
		// With 1, there is no global init and no progress dialog, and onNdkSurfaceCreated gets 1.
		DGunsZ.hot_start = 1;
		new Host().surface();
		assertNull(ShdLib.last("shdAdGlobalInit"));
		assertNotNull(ShdLib.last("shdAdHotstart"));
		assertEquals(1, ShdLib.last("onNdkSurfaceCreated").args[1]);
		assertNotNull(ShdLib.last("onNdkSurfaceChanged"));
		assertFalse(Host.progressShowing());
	}
}

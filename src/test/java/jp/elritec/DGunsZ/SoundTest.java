/*
 * Sends sound commands through the core's command list and checks the BGM MediaPlayer and the SE
 * slots. Timed checks use framesFor, which advances the looper clock in 20 ms steps. The last test
 * walks the activity through pause, focus loss, resume, focus gain and destroy.
 */
package jp.elritec.DGunsZ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STOPPED;

import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import media.ShadowFdSoundPool;
import shdlib.ShdLib;

/** Sound commands from the core's command list, and sound over the activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	private Host host;
	private MediaPlayer bgm;
	private SeMng_SeArc se;

	@Before
	public void setUp() throws Exception {
		host = Host.start();
		// Player 0's MediaPlayer and the SE manager are read once after start, and the commands
		// below are checked on these same objects.
		bgm = host.activity.m_Snd.m_BgmMng.m_BgmPlayer[0].m_Bgm;
		se = host.activity.m_Snd.m_SeMng;
	}

	private void run(int id, int... params) {
		ShdLib.command(id, params);
		host.frame();
	}

	private ShadowMediaPlayer.State bgmState() {
		return shadowOf(bgm).getState();
	}

	private SePlayInf slot(int i) {
		return se.m_SePlayCtl.m_SePlayInf[i];
	}

	/**
	 * Looks up playbacks by the name ShadowFdSoundPool gives a file-descriptor source, built from
	 * the entry's archive offset and size, and returns the latest one.
	 */
	private ShadowSoundPool.Playback lastPlayOf(int seNo) {
		java.util.List<ShadowSoundPool.Playback> plays = shadowOf(SeBase.m_SoundPool)
				.getPathPlaybacks(ShadowFdSoundPool.name(se.m_Arc.GetOfs(seNo), se.m_Arc.GetSize(seNo)));
		return plays.get(plays.size() - 1);
	}

	@Test
	public void bgmCommands() throws Exception {
		// Command 101 with player 0, entry 2 and loop 1 plays entry 2's archive offset on loop.
		// Commands 104 and 105 pause and resume player 0. Commands 107 and 108 take no parameters
		// and pause and resume it as well. Command 102 stops it.
		run(101, 0, 2, 1);
		assertEquals(STARTED, bgmState());
		assertEquals(DataSource.toDataSource("fd@" + host.activity.m_Snd.m_BgmMng.m_Arc.GetOfs(2)), shadowOf(bgm).getDataSource());
		assertTrue(bgm.isLooping());
		run(104, 0);
		assertEquals(PAUSED, bgmState());
		run(105, 0);
		assertEquals(STARTED, bgmState());
		run(107);
		assertEquals(PAUSED, bgmState());
		run(108);
		assertEquals(STARTED, bgmState());
		run(102, 0);
		assertEquals(STOPPED, bgmState());

		run(101, 0, 1, 0);
		assertFalse(bgm.isLooping());
		// Command 103 fades player 0 out over 400 ms; 500 ms in total is enough for it to have
		// stopped.
		run(103, 0, 400);
		host.framesFor(200);
		// Halfway: rate (1 - 200 / 400)^2 of the way from 1 to 0.
		assertEquals(STARTED, bgmState());
		assertEquals(0.75f, shadowOf(bgm).getLeftVolume(), 0.05f);
		assertEquals(0.75f, shadowOf(bgm).getRightVolume(), 0.05f);
		host.framesFor(300);
		assertEquals(STOPPED, bgmState());

		// Queued without a frame, so the 101 start and then command 106 are both handled in the
		// next frame, which leaves the player stopped.
		ShdLib.command(101, 0, 1, 0);
		run(106);
		assertEquals(STOPPED, bgmState());
	}

	@Test
	public void seCommands() throws Exception {
		// Command 201 plays SE 2 for app id 7 with volumes 500 and 1000, which are read as 0.5 and
		// 1.0, and slot 0 takes it. Commands 203 and 204 pause and resume by app id, and 206 and
		// 207 with parameter 0 do the same. Command 202 starts a fade-out, and the slot is blank
		// 400 ms later.
		run(201, 7, 2, 500, 1000, 0);
		ShadowSoundPool.Playback play = lastPlayOf(2);
		assertEquals(0.5f, play.leftVolume, 0f);
		assertEquals(1.0f, play.rightVolume, 0f);
		assertEquals(SePlayInf.STS_PLAY, slot(0).m_Sts);
		assertEquals(7, slot(0).m_soundID_App);
		run(203, 7);
		assertEquals(SePlayInf.STS_PAUSE, slot(0).m_Sts);
		run(204, 7);
		assertEquals(SePlayInf.STS_PLAY, slot(0).m_Sts);
		run(206, 0);
		assertEquals(SePlayInf.STS_PAUSE, slot(0).m_Sts);
		run(207, 0);
		assertEquals(SePlayInf.STS_PLAY, slot(0).m_Sts);
		run(202, 7);
		assertEquals(SePlayInf.STS_FADEOUT, slot(0).m_Sts);
		host.framesFor(400);
		assertEquals(SePlayInf.STS_BLANK, slot(0).m_Sts);

		// Command 205 with parameter 0 also starts the fade-out of slot 0's sound.
		run(201, 8, 1, 1000, 1000, 0);
		lastPlayOf(1);
		run(205, 0);
		assertEquals(SePlayInf.STS_FADEOUT, slot(0).m_Sts);
	}

	@Test
	public void slotLimitTakesTheSlotWithLeastTimeLeftAndTimeOutFreesSlots() throws Exception {
		// opf_cmd_f 101 with 1 lowers SE_GEN_MAX to 4. Four sounds played 40 ms apart fill slots 0
		// to 3. A fifth sound takes slot 0, whose sound started first and so has the least time
		// left, and slot 4 stays blank.
		ShdLib.request("opf_cmd_f", 101, "opf_cmd_v1", 1);
		host.frame();
		assertEquals(4, gInfo.SE_GEN_MAX);
		for (int app = 1; app <= 4; app++) {
			run(201, app, 1, 1000, 1000, 0);
			host.framesFor(40);
		}
		run(201, 5, 2, 1000, 1000, 0);
		assertEquals(5, slot(0).m_soundID_App);
		for (int i = 1; i < 4; i++) assertEquals(i + 1, slot(i).m_soundID_App);
		assertEquals(SePlayInf.STS_BLANK, slot(4).m_Sts);

		ShdLib.request("opf_cmd_f", 101, "opf_cmd_v1", 0);
		host.frame();
		// opf_cmd_f 101 with 0 restores the limit of 16.
		assertEquals(16, gInfo.SE_GEN_MAX);

		// SE_PLAY_TIME is static. It is cut to 100 ms so a playing slot times out within 300 ms,
		// and restored in the finally for other tests.
		int playTime = gInfo.SE_PLAY_TIME;
		gInfo.SE_PLAY_TIME = 100;
		try {
			run(201, 6, 1, 1000, 1000, 0);
			assertEquals(SePlayInf.STS_PLAY, slot(4).m_Sts);
			host.framesFor(300);
			assertEquals(SePlayInf.STS_BLANK, slot(4).m_Sts);
		} finally {
			gInfo.SE_PLAY_TIME = playTime;
		}
	}

	@Test
	public void pauseAndFocusPauseAndResumeSoundAndDestroyReleasesIt() throws Exception {
		run(101, 0, 1, 1);
		run(201, 3, 1, 1000, 1000, 0);

		// Pausing pauses the BGM and sets m_SysPause. Resuming without focus leaves the BGM
		// paused; only gaining focus restarts it and clears m_SysPause.
		host.controller.pause();
		assertEquals(PAUSED, bgmState());
		assertEquals(1, se.m_SePlayCtl.m_SysPause);
		host.controller.windowFocusChanged(false);
		host.controller.resume();
		assertEquals(PAUSED, bgmState());
		host.controller.windowFocusChanged(true);
		assertEquals(STARTED, bgmState());
		assertEquals(0, se.m_SePlayCtl.m_SysPause);

		// The pool is held before destroy to show it existed. Destroy ends the player and clears
		// the static pool.
		SoundPool pool = SeBase.m_SoundPool;
		host.controller.pause().stop().destroy();
		assertEquals(END, bgmState());
		assertNull(SeBase.m_SoundPool);
		assertTrue(pool != null);
	}
}

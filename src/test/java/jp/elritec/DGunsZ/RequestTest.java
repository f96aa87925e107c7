/*
 * Checks how DGunsZ reacts to requests that the core sets on renderer fields. These cover the
 * banner, the Twitter screen with the score, keeping the screen on, and logging free memory. They
 * also cover the market link, the quit dialog and the core's error dialog. Each request is set
 * through ShdLib and takes effect on the next frame. Each dialog button click is followed by an
 * idle, so the posted work has run before the test asserts.
 */
package jp.elritec.DGunsZ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import jp.Adlantis.Android.AdlantisView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import shdlib.ShdLib;

/** The core's requests, set by the shd_lib stand-in on the renderer's fields in onNdkDrawFrame. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

	/**
	 * Started fresh for each test, so hot_start is 0 and ShdLib is empty at the start of each
	 * test.
	 */
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = Host.start();
	}

	/**
	 * Sets field and value pairs, then plays one frame so the renderer acts on them.
	 */
	private void request(Object... fieldsAndValues) {
		ShdLib.request(fieldsAndValues);
		host.frame();
	}

	/**
	 * The quit and error dialogs are AlertDialogs, so the latest dialog is cast to one.
	 */
	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void bannerTwitterScreenOnAndMemoryRequests() {
		// opf_cmd_f 6 adds a banner view to the ad's parent view and shows it; 7 removes it from
		// that parent and clears the field.
		GreeAd ad = (GreeAd) host.activity.m_Affiliate;
		request("opf_cmd_f", 6);
		assertTrue(ad.m_AffiliateView instanceof AdlantisView);
		assertEquals(View.VISIBLE, ad.m_AffiliateView.getVisibility());
		assertEquals(ad.m_ParView, ad.m_AffiliateView.getParent());
		View banner = ad.m_AffiliateView;
		request("opf_cmd_f", 7);
		assertNull(ad.m_AffiliateView);
		assertNull(banner.getParent());

		// opf_cmd_f 11 starts TwitterTop and stores the two values as score_val1 and score_val2.
		request("opf_cmd_f", 11, "opf_cmd_v1", 1, "opf_cmd_v2", 4321);
		Intent twitter = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(TwitterTop.class.getName(), twitter.getComponent().getClassName());
		assertEquals(1, host.activity.score_val1);
		assertEquals(4321, host.activity.score_val2);

		// opf_cmd_f 100 sets FLAG_KEEP_SCREEN_ON when opf_cmd_v1 is 1 and clears it when it is 0.
		request("opf_cmd_f", 100, "opf_cmd_v1", 1);
		assertTrue((host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		request("opf_cmd_f", 100, "opf_cmd_v1", 0);
		assertEquals(0, host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 300 blocks of 4096 bytes available: 1200 KB.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 300);
		// Only log lines added after this count are read, so earlier debout output cannot match.
		int printed = ShadowLog.getLogsForTag("debout").size();
		request("mem_disp_f", 1);
		assertEquals("internal memory free : 1200[KB]", ShadowLog.getLogsForTag("debout").get(printed).msg);
	}

	@Test
	public void marketRequestOpensTheMarketPageAndFinishes() throws Exception {
		// opf_cmd_f 4 opens this package's market page, finishes the activity and resets hot_start
		// to 0.
		request("opf_cmd_f", 4);
		Intent market = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=jp.elritec.DGunsZ", market.getDataString());
		assertTrue(host.activity.isFinishing());
		assertEquals(0, DGunsZ.hot_start);
		// shdAdFinish is queued to the view's own GL thread.
		for (int i = 0; i < 100 && ShdLib.last("shdAdFinish") == null; i++) Thread.sleep(20);
		assertNotNull(ShdLib.last("shdAdFinish"));
	}

	@Test
	public void quitDialogNoResumesAndYesFinishes() {
		request("opf_cmd_f", 200);
		AlertDialog quit = latestDialog();
		assertEquals(host.activity.getString(R.string.quit_dlg_ttl), shadowOf(quit).getTitle().toString());
		assertEquals(host.activity.getString(R.string.quit_dlg_msg), shadowOf(quit).getMessage().toString());
		assertEquals(host.activity.getString(R.string.quit_dlg_n), quit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The negative button closes the dialog and leaves the activity running. The second
		// request shows the dialog again, and the positive button finishes the activity with one
		// shdAdFinish call.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertFalse(host.activity.isFinishing());

		request("opf_cmd_f", 200);
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(host.activity.isFinishing());
		assertEquals(1, ShdLib.calls("shdAdFinish").size());
	}

	@Test
	public void coreErrorShowsItsTextAfterTheCountUpAndTenFinishes() {
		// The error text comes from err_string in ShdLib. With sys_err_f 1, the latest dialog is
		// unchanged after the first frame, and the error dialog appears only on the second.
		ShdLib.set("err_string", "core error 42");
		request("sys_err_f", 1);
		AlertDialog before = latestDialog();
		host.frame();
		assertEquals(before, latestDialog());
		host.frame();
		AlertDialog error = latestDialog();
		assertEquals("sys error", shadowOf(error).getTitle().toString());
		assertEquals("core error 42", shadowOf(error).getMessage().toString());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(host.activity.isFinishing());
		assertEquals(1, ShdLib.calls("shdAdFinish").size());

		// sys_err_f 10 resets hot_start from 1 to 0 and calls shdAdFinish again, on top of the
		// call from the error dialog.
		DGunsZ.hot_start = 1;
		request("sys_err_f", 10);
		assertEquals(0, DGunsZ.hot_start);
		assertTrue(ShdLib.calls("shdAdFinish").size() > 1);
	}
}

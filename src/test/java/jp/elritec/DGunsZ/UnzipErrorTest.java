package jp.elritec.DGunsZ;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import shdlib.ShdLib;

@RunWith(RobolectricTestRunner.class)
public class UnzipErrorTest {

	@Test
	public void brokenUnzipShowsItsErrorAndExitFinishes() throws Exception {
		DGunsZ.hot_start = 0;
		// hot_start is static, so it is set back to 0 to get the first-launch unzip.
		ShdLib.reset();
		// A folder where the unzip writes bgm.bin makes the unzip fail.
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "bgm.bin").mkdirs());
		// Waits until the latest dialog is no longer the progress dialog, meaning the error alert
		// has replaced it.
		Host host = new Host().surface().until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("File unzip error!"));
		assertFalse(Host.progressShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertTrue(host.activity.isFinishing());
	}
}

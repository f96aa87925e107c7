/*
 * Drives the GREE integration through Robolectric. Each test starts a fresh Host and feeds
 * commands or requests to the core through ShdLib. It then plays a frame, so the renderer acts on
 * them. Finally it checks the GREE library's state and the native calls that ShdLib recorded.
 * Tests that need a signed-in user, friends, boards or achievements call GreePlatform.reset and
 * then add exactly what they use.
 */
package jp.elritec.DGunsZ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.gree.asdk.api.Achievement;
import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.GreeUser;
import net.gree.asdk.api.Leaderboard;
import net.gree.asdk.api.auth.Authorizer;
import net.gree.asdk.api.wallet.Payment;
import net.gree.asdk.core.ApplicationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import shdlib.ShdLib;

/** GREE: sign-in and out, the user for the core, score, commands 400 to 406, payment. */
@RunWith(RobolectricTestRunner.class)
public class GreeTest {

	/**
	 * Made fresh for each test: start() zeroes hot_start, empties ShdLib, and plays frames until
	 * the init worker has ended and the progress dialog has closed.
	 */
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = Host.start();
	}

	/**
	 * Queues one command, then plays a frame and idles the main looper. Dialogs and posted work
	 * from the command therefore exist before the test asserts.
	 */
	private void run(int id, int... params) {
		ShdLib.command(id, params);
		host.frame();
	}

	/**
	 * Returns the arguments of the latest recorded call with that name, which is what was handed
	 * to the core.
	 */
	private static Object[] last(String name) {
		return ShdLib.last(name).args;
	}

	/**
	 * Two frames are played after ReqLogin. By then the test expects the user id, grade, SJIS
	 * nickname and app id to be ready, and one achievement from the one that was added. The
	 * renderer's id and nickname buffers are expected to hold the same SJIS text followed by the
	 * characters [}.
	 */
	@Test
	public void signInLoadsTheUserForTheCoreAndSignOutDropsTheGrade() throws Exception {
		GreePlatform.reset();
		Leaderboard board = Leaderboard.add("10");
		Achievement.add("3");
		ApplicationInfo.setId("5555");
		Authorizer.setSignInUser(GreeUser.addUser("1001", "太郎", 2));
		GreeSdkUty.ReqLogin();
		host.frames(2);
		assertEquals("1001", GreeSdkUty.GetUserId());
		assertEquals(2, GreeSdkUty.GetUserGrade());
		assertArrayEquals("太郎".getBytes("SJIS"), GreeSdkUty.GetNicknameByte());
		assertEquals("5555", GreeSdkUty.GetAppId());
		assertEquals(1, GreeSdkUty.m_Achievements.length);
		assertArrayEquals("1001[}".getBytes("SJIS"), shdGLRenderer.m_UserID);
		assertArrayEquals("太郎[}".getBytes("SJIS"), shdGLRenderer.m_NickName);

		// The board id travels as SJIS bytes, and the score is stored under the signed-in user's
		// id.
		GreeSdkUty._SendScore("10".getBytes("SJIS"), 12345);
		assertEquals(12345L, (long) board.getScore("1001"));

		// One frame after sign-out is enough for the grade to fall to 0 and for authorization to
		// end.
		GreeSdkUty.ReqLogout();
		host.frame();
		assertEquals(0, GreeSdkUty.GetUserGrade());
		assertFalse(Authorizer.isAuthorized());
	}

	/**
	 * No sign-in user is set on Authorizer, so the login cannot complete and the activity is
	 * expected to finish.
	 */
	@Test
	public void cancelledSignInFinishes() {
		GreePlatform.reset();
		GreeSdkUty.ReqLogin();
		host.frame();
		assertTrue(host.activity.isFinishing());
	}

	/**
	 * Command 400 with 1 shows the bar that holds the screenshot button, and with 0 hides it.
	 * Command 401 with 1 opens the share dialog and with 2 the invite dialog. Confirming either
	 * dialog is expected to send NvMes_CloseDlg to the core.
	 */
	@Test
	public void statusBarShareAndInviteDialogs() throws Exception {
		Host.signIn("1001", "Taro");
		GreeUser me = GreePlatform.getLocalUser();
		me.addFriend(GreeUser.addUser("2002", "Hanako", 1));
		me.addFriend(GreeUser.addUser("3003", "Jiro", 1));
		View bar = (View) host.activity.findViewById(R.id.gree_screenshot_button).getParent();
		run(400, 1);
		assertEquals(View.VISIBLE, bar.getVisibility());
		run(400, 0);
		assertEquals(View.GONE, bar.getVisibility());

		run(401, 1);
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(share.isShowing());
		share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertArrayEquals(new Object[] { NvIfSend_CMD.NvMes_CloseDlg, 0 }, last("NvSendMsg01"));

		// Empties ShdLib so that the InviteUsrID count and the last NvSendMsg01 below come from
		// the invite alone.
		ShdLib.reset();
		run(401, 2);
		AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the second friend added, so the invite is expected to carry id 3003, after
		// first arguments of 1 and 0.
		shadowOf(invite).clickOnItem(1);
		invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(1, ShdLib.calls("InviteUsrID").size());
		assertArrayEquals(new Object[] { 1, 0, "3003" }, new Object[] { last("InviteUsrID")[0], last("InviteUsrID")[1], new String((byte[]) last("InviteUsrID")[2]) });
		assertArrayEquals(new Object[] { NvIfSend_CMD.NvMes_CloseDlg, 0 }, last("NvSendMsg01"));
	}

	/**
	 * Command 402 unlocks achievement 3 and echoes its number to the core. Command 404 looks up a
	 * nickname for an entry of the user_ids list set in ShdLib. Entry 0 is a known friend and
	 * returns count 1, the id and the SJIS nickname. Entry 1 has no user and returns a negative
	 * count.
	 */
	@Test
	public void achievementNicknameFriendsAndIgnoreCommands() throws Exception {
		GreePlatform.reset();
		Achievement achievement = Achievement.add("3");
		Authorizer.setSignInUser(GreeUser.addUser("1001", "Taro", 1));
		GreeSdkUty.ReqLogin();
		host.frame();
		GreeUser me = GreePlatform.getLocalUser();
		GreeUser hanako = GreeUser.addUser("2002", "花子", 1);
		me.addFriend(hanako);
		// The friend also goes on the ignore list, which command 406 reports on below.
		me.ignore("2002");
		ShdLib.set("user_ids", new String[] { "2002", "9999" });

		run(402, 3);
		assertTrue(achievement.isUnlocked());
		assertArrayEquals(new Object[] { NvIfSend_CMD.NvMes_Achievement, 3 }, last("NvSendMsg01"));

		run(404, 0);
		assertEquals(1, last("RcvNicName")[0]);
		assertEquals("2002", last("RcvNicName")[1]);
		assertArrayEquals("花子".getBytes("SJIS"), (byte[]) last("RcvNicName")[3]);
		run(404, 1);
		assertTrue((Integer) last("RcvNicName")[0] < 0);

		// One friend is reported as one friend.
		run(405, 1, 10);
		// Argument 2 holds the friend ids as bytes; with one friend it is exactly that friend's
		// id.
		assertEquals(1, last("RcvFriends")[0]);
		assertEquals("2002", new String((byte[]) last("RcvFriends")[2]));

		// Only the second parameter differs between the two calls. The status stays 0, and the 1
		// moves from argument 2 to argument 3.
		run(406, 0, 0);
		assertArrayEquals(new Object[] { 0, 1, 0 }, new Object[] { last("RcvResult")[0], last("RcvResult")[2], last("RcvResult")[3] });
		run(406, 0, 1);
		assertArrayEquals(new Object[] { 0, 0, 1 }, new Object[] { last("RcvResult")[0], last("RcvResult")[2], last("RcvResult")[3] });
	}

	/**
	 * The payment request uses m_PaymentReq 1, unit price 100 and quantity 2, for the item data
	 * set under payment in ShdLib. While Payment is unpaid, the core gets NvMes_EndPayment with
	 * CANCELLE. Once paid, the core gets NvMes_StartPayment and then NvMes_EndPayment with 1.
	 * Command 500 then reports 1, item id 11 and quantity 2.
	 */
	@Test
	public void paymentUnpaidCancelsAndPaidIsAskedOfTheServer() throws Exception {
		// Empties the game server and points the JVM's HTTP proxy at it, so the paid purchase is
		// asked of it over HTTP.
		Host.server();
		Host.signIn("1001", "Taro");
		ShdLib.set("payment", new String[] { "11", "Potion", "potion.png", "Heals", "" });
		ShdLib.request("m_PaymentReq", 1, "m_UnitPrice", 100, "m_Quantity", 2);
		host.frame();
		assertArrayEquals(new Object[] { NvIfSend_CMD.NvMes_EndPayment, GreePaymentResult.CANCELLE }, new Object[] { last("NvSendMsg02")[0], last("NvSendMsg02")[1] });

		// Command 502 is queued and handled in its own frame before the second attempt.
		ShdLib.command(502);
		host.frame();
		Payment.setPaid(true);
		ShdLib.request("m_PaymentReq", 1, "m_UnitPrice", 100, "m_Quantity", 2);
		host.frame();
		// Counts every NvSendMsg02 call since setUp, so index 0 is the cancel from the unpaid
		// attempt and index 1 is StartPayment.
		assertEquals(3, ShdLib.calls("NvSendMsg02").size());
		assertEquals(NvIfSend_CMD.NvMes_StartPayment, ShdLib.calls("NvSendMsg02").get(1).args[0]);
		assertArrayEquals(new Object[] { NvIfSend_CMD.NvMes_EndPayment, 1 }, new Object[] { last("NvSendMsg02")[0], last("NvSendMsg02")[1] });
		run(500);
		assertArrayEquals(new int[] { 1, 11, 2 }, (int[]) last("NvSendMsg03")[2]);
	}

	/**
	 * Builds the login activity on its own. Its first child view is a label that holds the class
	 * name. Because a sign-in user is set, setup signs that user in and logs login success under
	 * the tag debout.
	 */
	@Test
	public void greeLoginActivityShowsItsLabelAndSignsIn() {
		GreePlatform.reset();
		GreeUser user = GreeUser.addUser("1001", "Taro", 1);
		Authorizer.setSignInUser(user);
		GreeLoginActivity login = Robolectric.buildActivity(GreeLoginActivity.class).setup().get();
		ViewGroup content = (ViewGroup) login.findViewById(android.R.id.content);
		TextView label = (TextView) ((LinearLayout) content.getChildAt(0)).getChildAt(0);
		assertTrue(label.getText().toString().contains("GreeLoginActivity"));
		assertEquals(user, GreePlatform.getLocalUser());
		assertTrue(ShadowLog.getLogsForTag("debout").stream().anyMatch(l -> l.msg.equals("login success")));
	}

	/**
	 * Cmd returns 0 for an id it does not take (407) and 1 for one it does (403), even with no
	 * parameters. With m_Achievements null, Unlock is expected to skip the callback and leave the
	 * list null.
	 */
	@Test
	public void greeCommandsLeaveOtherIdsAndUnlockNeedsTheList() {
		assertEquals(0, new Gree_cmd().Cmd(407, new int[0]));
		assertEquals(1, new Gree_cmd().Cmd(403, new int[0]));
		GreeSdkUty.m_Achievements = null;
		final boolean[] called = { false };
		new GreeSdkUty.UnlockAchievementObject("3", (no, result) -> called[0] = true).Unlock();
		assertFalse(called[0]);
		assertNull(GreeSdkUty.m_Achievements);
	}
}

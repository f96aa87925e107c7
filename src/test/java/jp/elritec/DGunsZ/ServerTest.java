package jp.elritec.DGunsZ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import net.gree.asdk.api.wallet.Payment;
import net.gree.asdk.api.wallet.PaymentItem;

import org.apache.http.HeaderIterator;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;
import shdlib.ShdLib;

/** The server calls, commands 500 to 512 from the core's command list, each ending at the core. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	private Host host;
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		// Static key cleared so the first call of each test uses the fixed key.
		HttpIf.setPryKey(null, null);
		server = Host.server();
		host = Host.start();
		Host.signIn("1001", "Taro");
	}

	/**
	 * Fails, naming the result call, if the command never reached the core.
	 */
	private Object[] run(String result, int id, int... params) {
		ShdLib.command(id, params);
		host.frame();
		ShdLib.Call call = ShdLib.last(result);
		assertNotNull(result, call);
		return call.args;
	}

	private static String text(Object bytes) {
		return new String((byte[]) bytes);
	}

	@Test
	public void noticeHandsOutThePrivateKeyAndUserDataAndEntriesReadBack() throws Exception {
		server.notices.add(new JSONObject().put("id", "5").put("flag", "1").put("mes1", "Event").put("mes2t", "Today"));
		// The notice hands out the private key, and HttpIf keeps it for later calls.
		Object[] notice = run("Http_Notice.NvResult1", 502);
		assertEquals(1, notice[0]);
		assertEquals(1, notice[2]);
		assertEquals(server.user("1001").privateKey, text(notice[3]));
		assertEquals(server.user("1001").privateKey, HttpIf.m_PriKey);
		Object[] message = ShdLib.last("Http_Notice.NvResult2").args;
		assertEquals(5, message[2]);
		assertEquals("Event", text(message[4]));

		// The parameters and the public and private data the core hands over for upload by 501.
		ShdLib.set("send_prm", new int[] { 7, 20 });
		ShdLib.set("send_pub", new byte[] { 1, 2, 3 });
		ShdLib.set("send_pri", new byte[] { 4, 5 });
		assertEquals(1, run("Http_EntryUserData.NvResult", 501, 3, 2)[0]);
		assertTrue(ShdLib.last("NvGetKey") != null && HttpIf.m_PriKey != null);
		// 503 reads back the user data just entered, in the same fields.
		Object[] data = run("Http_UserDataReq.NvResult", 503, 0);
		assertEquals(0, data[0]);
		assertEquals("1001", text(data[1]));
		assertEquals(7, data[3]);
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) data[4]);
		assertArrayEquals(new byte[] { 4, 5 }, (byte[]) data[5]);

		ShdLib.set("send_prm", new int[] { 3 });
		ShdLib.set("send_data", new byte[] { 9, 8, 7, 6 });
		// send_prm 3 is the slot the data is stored under; 510 reads slot 3.
		assertEquals(1, run("Http_EntryData.Result", 509, 4)[0]);
		Object[] entry = run("Http_GetData.Result", 510, 3);
		assertEquals(1, entry[0]);
		assertArrayEquals(new byte[] { 9, 8, 7, 6 }, (byte[]) entry[2]);
	}

	@Test
	public void friendsRewardsItemsFilesAndDate() throws Exception {
		server.user("1001");
		GameServer.User friend = server.user("2002");
		friend.lv = 12;
		// Public data is kept as Base64, as the server sends it.
		friend.publicDat = HttpIf.EncByteBase64(new byte[] { 42 });
		server.user("3003").lv = 3;
		// The notice call comes first so the user has a private key.
		run("Http_Notice.NvResult1", 502);

		ShdLib.set("friend_id", "2002");
		assertEquals(1, run("Http_FriendReq.NvResult", 504, 4)[0]);
		ShdLib.set("friend_sts", 2);
		assertEquals(1, run("Http_SetFriendSts.NvResult", 505, 4)[0]);
		ShdLib.set("rewards", new Object[][] { { "2002", 50, 1 } });
		assertEquals(1, run("Http_BattleReward.NvResult", 508, 1)[0]);
		// Friend info: one friend at index 0, with status 2, level 12, its public data and the
		// reward of 50.
		Object[] inf = run("Http_FriendInf.NvResult", 506);
		assertArrayEquals(new Object[] { 1, 1, 0 }, new Object[] { inf[0], inf[1], inf[2] });
		assertEquals("2002", text(inf[3]));
		assertEquals(2, inf[4]);
		assertEquals(12, inf[5]);
		assertArrayEquals(new byte[] { 42 }, (byte[]) inf[6]);
		assertEquals(50, inf[7]);
		// 3003 is the only user not yet a friend.
		Object[] recommended = run("Http_RecommendedFriend.NvResult", 507);
		assertEquals("3003", text(recommended[3]));
		assertEquals(3, recommended[4]);

		server.user("1001").items.put("11", 2);
		assertArrayEquals(new int[] { 1, 11, 2 }, (int[]) run("NvSendMsg03", 500)[2]);

		Files.write(new File(server.files, "news.txt").toPath(), "hello".getBytes());
		ShdLib.set("file_name", "news.txt");
		Object[] file = run("Http_GetFile.Result", 511);
		assertEquals(0, file[0]);
		assertEquals("hello", text(file[1]));

		// The date comes as year-month-day digits.
		Object[] date = run("Http_GetServerDate.Result", 512);
		assertEquals(1, date[0]);
		assertTrue(text(date[1]).matches("\\d{4}-\\d\\d-\\d\\d"));
	}

	@Test
	public void errorStatusBrokenReplyAndNoServer() throws Exception {
		ShdLib.set("friend_id", "9999");
		// A friend id the server does not know gives -1.
		assertEquals(-1, run("Http_FriendReq.NvResult", 504, 4)[0]);
		server.replyOnce("GetData.php", "not json");
		// A reply that is not JSON gives -2.
		assertEquals(-2, run("Http_GetData.Result", 510, 3)[0]);
		// An empty item list hands the core nothing, and the frame goes on.
		server.replyOnce("getItemList.php", "");
		ShdLib.command(500);
		host.frame();
		assertNull(ShdLib.last("NvSendMsg03"));
		// Nothing listens on port 1, so the call cannot connect and gives -3. The proxy is set
		// back even on failure.
		System.setProperty("http.proxyPort", "1");
		try {
			assertEquals(-3, run("Http_GetServerDate.Result", 512)[0]);
		} finally {
			server.useAsProxy();
		}
	}

	@Test
	public void fileDownloadWritesTheServedFile() throws Exception {
		Files.write(new File(server.files, "stage.dat").toPath(), new byte[] { 1, 2, 3, 4, 5 });
		File out = new File(host.activity.getFilesDir(), "stage.dat");
		// The download waits for the core's key (the stand-in's lock) while a second request comes.
		synchronized (ShdLib.class) {
			// The first request is accepted with 0; one made while it is still running gets 1.
			assertEquals(0, Http_FileDownLoad.FileDownLoadReq("stage.dat".getBytes(), out.getPath().getBytes()));
			assertEquals(1, Http_FileDownLoad.FileDownLoadReq("stage.dat".getBytes(), out.getPath().getBytes()));
		}
		// 2 is a finished download.
		assertEquals(2, downloadEnd());
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, Files.readAllBytes(out.toPath()));
		// A write that fails partway (a full disk) fails the download.
		assertEquals(0, Http_FileDownLoad.FileDownLoadReq("stage.dat".getBytes(), "/dev/full".getBytes()));
		assertEquals(-1, downloadEnd());
	}

	private static int downloadEnd() throws InterruptedException {
		Http_FileDownLoad download = new Http_FileDownLoad();
		// 1 means still running; waits up to about 4 seconds.
		for (int i = 0; i < 200 && download.GetStatus() == 1; i++) Thread.sleep(20);
		return download.GetStatus();
	}

	/** The core asks the server about that payment id (m_PaymentReq 2); the payment ends at the core. */
	private Object[] inquire(String paymentId) {
		ShdLib.set("payment", new String[] { "11", "Potion", "", "", paymentId });
		ShdLib.request("m_PaymentReq", 2, "m_Quantity", 3);
		host.frame();
		Object[] end = ShdLib.last("NvSendMsg02").args;
		assertEquals(NvIfSend_CMD.NvMes_EndPayment, end[0]);
		assertEquals(paymentId, text(end[2]));
		return end;
	}

	@Test
	public void paymentInquiryCreditsOnlyWhatTheWalletPaid() throws Exception {
		run("Http_Notice.NvResult1", 502);
		// The server knows no such payment, so the inquiry fails and nothing is credited.
		assertEquals(GreePaymentResult.ERR_BUY_INQUIRY, inquire("ext-pay-9")[1]);
		assertNull(server.user("1001").items.get("11"));

		// The wallet pays (the test's own call), and the inquiry about its id credits the items.
		Payment.setPaid(true);
		final String[] paid = new String[1];
		new Payment("Potion", new ArrayList<PaymentItem>()).request(host.activity, new Payment.PaymentListener() {
			public void onSuccess(int responseCode, HeaderIterator headers, String paymentId) {
				paid[0] = paymentId;
			}

			public void onCancel(int responseCode, HeaderIterator headers, String paymentId) {
			}

			public void onFailure(int responseCode, HeaderIterator headers, String paymentId, String response) {
			}
		});
		assertEquals(1, inquire(paid[0])[1]);
		// Credited with the requested quantity, 3, only after the wallet paid.
		assertEquals(3, (int) server.user("1001").items.get("11"));
	}
}

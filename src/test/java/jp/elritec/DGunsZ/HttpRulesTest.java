/*
 * Checks the rules HttpIf follows against the game server from Host.server. These cover which key
 * encrypts the json parameter, when a reply comes back still encrypted, and the switch that sends
 * json unencrypted. Also checked: AES that matches the server's reading, and the text for each
 * result code.
 */
package jp.elritec.DGunsZ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;
import shdlib.ShdLib;

/** The protocol rules the server calls rest on. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

	/**
	 * Date endpoint; every successful reply body in this test is expected to contain "OK".
	 */
	private static final String DATE = "http://203.0.113.10/GetServerDate.php?json=";

	@Test
	public void keyChoiceEncryptionSettingAndRawReplies() throws Exception {
		ShdLib.reset();
		GameServer server = Host.server();
		HttpIf.setPryKey(null, null);
		HttpIf http = new HttpIf();
		// No private key yet: the fixed key, whatever is asked.
		assertTrue(new String(http.Get(DATE, "{\"user_id\":\"7\"}", 2, 1)).contains("\"OK\""));
		assertFalse(http.m_SndUrl.contains("&key="));
		// opt 4 and over: the reply as it came, still encrypted.
		byte[] raw = http.Get(DATE, "{\"user_id\":\"7\"}", 6, 0);
		assertTrue(GameServer.decrypt(new String(raw), ShdLib.FIXED_KEY).contains("\"OK\""));

		// The same private key is set on the server for user 7 and on the client; with it, the URL
		// gains a &key= part.
		server.user("7").privateKey = "PrivateKey012345";
		HttpIf.setPryKey("PrivateKey012345", "7");
		assertTrue(new String(http.Get(DATE, "{\"user_id\":\"7\"}", 2, 1)).contains("\"OK\""));
		assertTrue(http.m_SndUrl.contains("&key="));
		// The key is static, so it is cleared for the checks and tests that follow.
		HttpIf.setPryKey(null, null);

		// m_EncryptionEnv is static; off sends the json as written, and the finally restores
		// Encryption_on for other tests.
		HttpIf.m_EncryptionEnv = HttpIf.opt.Encryption_off;
		try {
			http.Get(DATE, "{}", 2, 0);
			assertTrue(http.m_SndUrl.endsWith("json={}"));
		} finally {
			HttpIf.m_EncryptionEnv = HttpIf.opt.Encryption_on;
		}
	}

	@Test
	public void aesMatchesTheServersReading() throws Exception {
		String key = "0123456789abcdef";
		assertEquals("{\"a\":\"日本\"}", GameServer.decrypt(Aes.encode("{\"a\":\"日本\"}", key), key));
		assertArrayEquals("reply".getBytes(), Aes.decode(GameServer.encrypt("reply", key).getBytes(), key));
		// Input that is not Base64 throws inside decode, which catches it and gives null.
		assertEquals(null, Aes.decode("not base64 at all!".getBytes(), key));
	}

	@Test
	public void resultCodesReadAsText() {
		// Codes from 10000 up read as an HTTP status, so 10404 gives HTTP:404; a code with no
		// entry, such as -9, gives the unknown-code text.
		assertEquals("成功", Http_RcvHandlerJSON.Result.GetString(Http_RcvHandlerJSON.Result.OK));
		assertEquals("受け付けた", Http_RcvHandlerJSON.Result.GetString(2));
		assertEquals("失敗", Http_RcvHandlerJSON.Result.GetString(-1));
		assertEquals("取得したデータがJSON配列でない", Http_RcvHandlerJSON.Result.GetString(-2));
		assertEquals("HTTP:404", Http_RcvHandlerJSON.Result.GetString(10404));
		assertEquals("不明なコード", Http_RcvHandlerJSON.Result.GetString(-9));
	}
}

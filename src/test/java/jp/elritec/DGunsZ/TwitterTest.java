package jp.elritec.DGunsZ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.TwitterServer;
import shdlib.ShdLib;

/** Twitter: request 11 from the core, sign-in through TwitterLogin, the tweet, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	private TwitterServer twitter;
	private Host host;

	@Before
	public void setUp() throws Exception {
		twitter = Host.twitter();
		host = Host.start();
	}

	private static SharedPreferences prefs() {
		return gInfo.m_DGunsZ.getSharedPreferences("Twitter_seting", Context.MODE_PRIVATE);
	}

	/** The core asks for the Twitter screen with the score; TwitterTop starts. */
	private TwitterTop openTwitter(int type, int score) {
		// Request 11 carries the screen type in v1 and the score in v2.
		ShdLib.request("opf_cmd_f", 11, "opf_cmd_v1", type, "opf_cmd_v2", score);
		host.frame();
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		return Robolectric.buildActivity(TwitterTop.class, intent).setup().get();
	}

	/** TwitterLogin's page client is handed the page's move to that URL, and the page ends. */
	private static TwitterLogin pageGoesTo(Intent login, String url) {
		TwitterLogin page = Robolectric.buildActivity(TwitterLogin.class, login).setup().get();
		WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
		assertTrue(page.isFinishing());
		return page;
	}

	/** The browser's part: fetch the authorize page and hand its redirect to TwitterLogin's page client. */
	private static Intent signInPage(Intent login) throws Exception {
		// Redirects are not followed, so the 302's Location goes to TwitterLogin's page client as
		// the browser would hand it over, instead of being fetched.
		HttpURLConnection con = (HttpURLConnection) new URL(login.getStringExtra("auth_url")).openConnection();
		con.setInstanceFollowRedirects(false);
		assertEquals(302, con.getResponseCode());
		TwitterLogin page = pageGoesTo(login, con.getHeaderField("Location"));
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		return shadowOf(page).getResultIntent();
	}

	/** The next screen the activity starts from its own threads (the network is kept off the UI thread). */
	private Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// Polled because the screen is started from another thread. The one-element array lets the
		// lambda hand the intent out.
		host.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private String tweetText(Intent intent) {
		TwitterTweet tweet = Robolectric.buildActivity(TwitterTweet.class, intent).setup().get();
		return ((EditText) tweet.findViewById(R.id.editText1)).getText().toString();
	}

	@Test
	public void signInThroughTheLoginPageThenTweetTheScore() throws Exception {
		// Cleared so that a token saved by another test doesn't skip the sign-in.
		prefs().edit().clear().commit();
		TwitterTop top = openTwitter(1, 4321);
		top.findViewById(R.id.tweetLogin).performClick();
		// Nothing is started at once: the sign-in request runs off the UI thread, and nextStarted
		// waits for its result.
		assertNull("signs in on the UI thread", shadowOf(top).getNextStartedActivity());
		Intent login = nextStarted(top);
		assertEquals(TwitterLogin.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getStringExtra("auth_url").contains("&force_login=true"));
		// The default locale adds no lang=ja, unlike the "ja" test below.
		assertFalse(login.getStringExtra("auth_url").contains("&lang=ja"));

		shadowOf(top).receiveResult(login, Activity.RESULT_OK, signInPage(login));
		Intent tweetIntent = nextStarted(top);
		assertEquals("available", prefs().getString("status", null));
		assertEquals(TwitterTweet.class.getName(), tweetIntent.getComponent().getClassName());

		TwitterTweet tweet = Robolectric.buildActivity(TwitterTweet.class, tweetIntent).setup().get();
		String expected = "I reached wave 4321! https://play.google.com/store/apps/details?id=jp.elritec.DGunsZ";
		assertEquals(expected, ((EditText) tweet.findViewById(R.id.editText1)).getText().toString());
		tweet.findViewById(R.id.tweet).performClick();
		// No toast right after the click, so the post happens off the UI thread. The toast is then
		// awaited below.
		assertNull("tweets on the UI thread", ShadowToast.getTextOfLatestToast());
		assertTrue(tweet.isFinishing());
		host.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(expected, twitter.statuses.get(twitter.statuses.size() - 1));
		assertEquals(tweet.getString(R.string.twitter_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "ja")
	public void signedInGoesStraightToTweetWithTheDgidThenSignsOut() throws Exception {
		// A saved token with status "available" makes the login button open the tweet screen at
		// once, with no polling needed.
		prefs().edit().putString("oauth_token", "t").putString("oauth_token_secret", "s").putString("status", "available").commit();
		ShdLib.set("dgid", "DG-77");
		TwitterTop top = openTwitter(2, 0);
		top.findViewById(R.id.tweetLogin).performClick();
		Intent tweetIntent = shadowOf(top).getNextStartedActivity();
		assertEquals("フレンド募集中！ DGID:DG-77 " + top.getString(R.string.twitter_marketurl), tweetText(tweetIntent));

		top.findViewById(R.id.tweetLogout).performClick();
		assertNull(prefs().getString("oauth_token", null));
		assertNull(prefs().getString("status", null));
		// Sign-out removes the token and status and disables its own button.
		assertFalse(top.findViewById(R.id.tweetLogout).isEnabled());

		// Signed out, the button signs in again, in Japanese.
		top.findViewById(R.id.tweetLogin).performClick();
		Intent login = nextStarted(top);
		assertTrue(login.getStringExtra("auth_url").contains("&lang=ja"));
		// A denied sign-in reaches the callback without a verifier: nothing is saved, no tweet screen.
		TwitterLogin denied = pageGoesTo(login, TwitterLogin.CALLBACK_URL + "?denied=abc");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).getResultCode());
		shadowOf(top).receiveResult(login, shadowOf(denied).getResultCode(), shadowOf(denied).getResultIntent());
		assertNull(prefs().getString("status", null));
		assertNull(shadowOf(top).getNextStartedActivity());
		// A refused access token saves nothing.
		shadowOf(top).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("oauth_verifier", "wrong"));
		host.until(() -> "認証失敗".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(prefs().getString("status", null));

		top.findViewById(R.id.tweetReturn).performClick();
		assertTrue(top.isFinishing());
	}
}

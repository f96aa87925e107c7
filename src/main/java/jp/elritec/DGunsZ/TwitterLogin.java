package jp.elritec.DGunsZ;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * OAuth page in a WebView. Opened by TwitterTop with the extra "auth_url"; when the page goes to
 * the callback URL, the verifier is handed back as "oauth_verifier" with RESULT_OK; a callback
 * without one (sign-in denied) answers RESULT_CANCELED.
 */
public class TwitterLogin extends Activity {

	static final String CALLBACK_URL = "jp.elritec.DGunsZ://twitter.oauth";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// コールバックに来たら verifier を返して終了
				if (url != null && url.startsWith(CALLBACK_URL)) {
					// A callback with no verifier means sign-in was denied.
					String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
					if (verifier == null) {
						setResult(RESULT_CANCELED);
					} else {
						Intent intent = new Intent();
						intent.putExtra("oauth_verifier", verifier);
						setResult(RESULT_OK, intent);
					}
					finish();
					// True keeps the WebView from loading the callback scheme itself.
					return true;
				}
				// Any other page loads in the WebView as usual.
				return false;
			}
		});
		setContentView(webView);
		// TwitterTop must supply this extra. It is the only page ever loaded from here.
		webView.loadUrl(getIntent().getStringExtra("auth_url"));
	}
}

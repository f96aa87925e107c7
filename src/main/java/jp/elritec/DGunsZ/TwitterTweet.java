/*
 * Tweet-compose screen. It fills an edit box with a message chosen by the score fields of
 * gInfo.m_DGunsZ plus a store link, then posts the edited text with the access token that
 * TwitterTop saved. The tweet button copies the text into mainTEXT, clears the box, hides the
 * keyboard, starts a background thread that runs tweet, and closes the screen right away. tweet
 * rebuilds a twitter4j client from the Twitter_seting preferences and, if the post succeeds, shows
 * a confirmation toast from the UI thread.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterTweet extends Activity {
	//サービスを登録した際に割り当てられたキーとシークレット
	private String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	private String CONSUMER_SECRET="YOUR_CONSUMER_SECRET";

	/**
	 * Written on the UI thread before the worker starts and read by tweet on that worker; it holds
	 * the text as it was at the moment of the press.
	 */
	private String mainTEXT = null;



    @Override
    protected void onCreate( Bundle bundle )
    {
        super.onCreate( bundle );
        setContentView( R.layout.twittertweet );
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		String TweetText = "" ;

		// score_val1 selects the template: 0 and 1 format score_val2 into their own strings, 2
		// uses a fixed string plus the DGID, and any other value leaves only the store link.
		if( gInfo.m_DGunsZ.score_val1 == 0 ){
			TweetText = String.format(this.getString(R.string.twitter_mess00),gInfo.m_DGunsZ.score_val2);
		}else if( gInfo.m_DGunsZ.score_val1 == 1 ){
			TweetText = String.format(this.getString(R.string.twitter_mess01),gInfo.m_DGunsZ.score_val2);
		}else if( gInfo.m_DGunsZ.score_val1 == 2 ){
			TweetText = this.getString(R.string.twitter_mess02);

	        //Dgidを付ける
	        byte b[] = DGunsZuty.getDgid( );
	        // The ID bytes are decoded with the platform's default charset.
	        String id = new String(b);

			TweetText = TweetText + " DGID:" + id + " " ;
		}

		TweetText = TweetText + this.getString(R.string.twitter_marketurl);

        EditText edit= (EditText)findViewById(R.id.editText1);
        edit.setText(TweetText);
        edit.setMaxLines(3);
        // Places the cursor at the start of the prefilled text.
        edit.setSelection(0);

        //ツイートボタン
        Button tweetbutton=(Button)findViewById( R.id.tweet );
        tweetbutton.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(final View v){
        		// ButtonをクリックしたときのListener
								mainTEXT = edit.getText().toString();
									// テキスト初期化
								edit.setText("");
								// キーボード制御
								InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
								inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
								// The network call runs on its own thread, as Android forbids it on the UI
								// thread. Failures are only logged, and the screen closes either way.
								new Thread(new Runnable(){
									public void run(){
										try {
											tweet();
										} catch (TwitterException e1) {
											// 例外発生
											e1.printStackTrace();
										}
									}
								}).start();
								// The screen closes without waiting for the worker thread, so the
								// success toast from tweet usually appears after this screen is
								// gone.
								finish();
					}
        		});
	   //戻るボタン
    	Button backbutton=(Button)findViewById( R.id.back );
    	backbutton.setOnClickListener( new OnClickListener () {
    		@Override
    		public void onClick( final View v ) {
				finish();
			}
    	} );
    }

    //ツイート送信
	public void tweet() throws TwitterException {
	    SharedPreferences pref=this.getSharedPreferences("Twitter_seting", 0);
		// Missing keys fall back to empty strings, so a tweet attempted before sign-in runs with
		// empty access credentials.
		String oauthToken = pref.getString("oauth_token", "");
		String oauthTokenSecret = pref.getString("oauth_token_secret", "");

	    ConfigurationBuilder confbuilder=new ConfigurationBuilder();
	    /* アクセストークンを持ってツイッターオブジェクト作成 */
		confbuilder.setOAuthAccessToken(oauthToken).setOAuthAccessTokenSecret(oauthTokenSecret)
	                .setOAuthConsumerKey(CONSUMER_KEY).setOAuthConsumerSecret(CONSUMER_SECRET);

	    /* ファクトリーのインスタンスを作成 */
	    TwitterFactory factory=new TwitterFactory(confbuilder.build());
	    Twitter twitter = factory.getInstance();

	    // Blocking network call; the toast below runs only if it returns without throwing.
	    twitter.updateStatus(mainTEXT);
	    runOnUiThread(new Runnable(){
	    	public void run(){
	    		Toast.makeText( TwitterTweet.this , getString(R.string.twitter_success) , Toast.LENGTH_SHORT).show();
	    	}
	    });
	}
}

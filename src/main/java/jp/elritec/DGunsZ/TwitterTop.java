/*
 * Sign-in and menu screen for posting to Twitter through twitter4j OAuth. The login button opens
 * TwitterTweet when the saved status is "available"; otherwise a background thread gets a request
 * token and starts TwitterLogin with the authorization URL. When a child screen returns RESULT_OK,
 * a second background thread trades the request token and the returned oauth_verifier for an
 * access token, saves it in the Twitter_seting preferences and opens TwitterTweet. The twitter and
 * requestToken fields carry state from connectTwitter to onActivityResult, so the exchange relies
 * on connectTwitter having run first in the same activity instance. Logout deletes the saved token
 * and status.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterTop extends Activity {

    /**
     * Set by connectTwitter on a worker thread and read later in onActivityResult; null until the
     * first sign-in attempt.
     */
    private Twitter twitter=null;

    //サービスを登録した際に割り当てられたキーとシークレット
    private RequestToken requestToken=null;
    private String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    private String CONSUMER_SECRET="YOUR_CONSUMER_SECRET";

    /**
     * Cached copy of the saved status; the buttons and connectTwitter test it through isConnected,
     * which accepts only "available".
     */
    private String twitterStatus;

	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.twittertop);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    SharedPreferences pref = getSharedPreferences("Twitter_seting", 0);
	    // Read once here; a finished sign-in sets it and disconnectTwitter clears it.
	    twitterStatus = pref.getString("status","");

	    Button loginbutton=(Button)findViewById(R.id.tweetLogin);
	     loginbutton.setOnClickListener(new OnClickListener(){
	         @Override
	         public void onClick(View v){
	        	 // Already signed in, so skip OAuth and go straight to the tweet screen, which
	        	 // uses the stored access token.
	        	 if(isConnected(twitterStatus)){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setClassName("jp.elritec.DGunsZ","jp.elritec.DGunsZ.TwitterTweet");
					startActivityForResult(intent, 0);
				}else{
					// OAuth goes over the network, which Android forbids on the UI thread.
					new Thread(new Runnable(){
						public void run(){
							try{
								connectTwitter();
						    }catch(TwitterException e){
						    }
						}
					}).start();
				}
	         }
	     });

	    Button logoutbutton=(Button)findViewById(R.id.tweetLogout);
	    // Logout is enabled only while the cached status reads "available"; a successful sign-in
	    // and disconnectTwitter both refresh this.
	    logoutbutton.setEnabled(isConnected(twitterStatus));
	    logoutbutton.setOnClickListener(new OnClickListener(){
	         @Override
	         public void onClick(View v){
	        	 disconnectTwitter();
	         }
	     });

	    Button returnbutton=(Button)findViewById(R.id.tweetReturn);
	    returnbutton.setOnClickListener(new OnClickListener()
	    {
	         @Override
	         public void onClick(View v){
	        	 finish();
	         }
	     });
	}

	 @Override
     protected void onActivityResult( int requestCode , int resultCode , final Intent intent)
     {
		 // Only a successful return starts the token exchange. Every child screen here is started
		 // with request code 0, so resultCode alone decides what happens.
		 if(resultCode == RESULT_OK) {
			super.onActivityResult( requestCode ,  resultCode , intent );


			//認証 (over the network, so not on the UI thread)
			new Thread(new Runnable(){
			public void run(){
	        // Uses the twitter object and requestToken left by connectTwitter, together with the
	        // oauth_verifier extra from the intent the login screen returned.
	        try{
		        //OAuth認証後、PCブラウザの場合と同じようにURL預かるようなのでインテントで取得
	        	AccessToken accessToken=twitter.getOAuthAccessToken(requestToken,intent.getExtras().getString("oauth_verifier"));

	    	    // The token, its secret and the status "available" are committed together, so
	    	    // TwitterTweet and the next onCreate find a complete sign-in.
	    	    SharedPreferences pref = getSharedPreferences("Twitter_seting", 0);
	        	SharedPreferences.Editor editor = pref.edit();
				editor.putString("oauth_token", accessToken.getToken());
				editor.putString("oauth_token_secret", accessToken.getTokenSecret());
				editor.putString("status", "available");
				editor.commit();

	            //認証が終わったら TwitterTweetに遷移
		        final Intent intent2=new Intent(TwitterTop.this, TwitterTweet.class);
		        // Fields and views are touched only on the UI thread, so the status cache, the
		        // logout button and the launch of TwitterTweet are posted back to it.
		        runOnUiThread(new Runnable(){
		        	public void run(){
		        		twitterStatus = "available";
		        		findViewById(R.id.tweetLogout).setEnabled(true);
		        		startActivityForResult( intent2 , 0 ) ;
		        	}
		        });
	        }catch(TwitterException e){
	        	runOnUiThread(new Runnable(){
	        		public void run(){
	        			Toast.makeText( TwitterTop.this , "認証失敗" , Toast.LENGTH_SHORT).show();
	        		}
	        	});
	        }
			}
			}).start();

		 }
     }

     //='Twitter認証
     private void connectTwitter() throws TwitterException{
    	 //0−コンフィグレーションビルダーを作成
    	 ConfigurationBuilder confbuilder=new ConfigurationBuilder();
         // Only the consumer credentials are set, and the access token and secret are cleared,
         // because this client is used just to obtain a request token.
         confbuilder.setOAuthConsumerKey(CONSUMER_KEY);
         confbuilder.setOAuthConsumerSecret(CONSUMER_SECRET);
         confbuilder.setOAuthAccessToken(null);
         confbuilder.setOAuthAccessTokenSecret(null);

         //1-ツイッターオブジェクト作成
         TwitterFactory factory=new TwitterFactory(confbuilder.build());
         twitter = factory.getInstance();

		// Passed as the OAuth callback address, where the provider redirects once the user
		// approves.
		String CALLBACK_URL = "jp.elritec.DGunsZ://twitter.oauth";

         //2-リクエストトークンを取得(API経由)
         try {
             // A failure is only printed, and requestToken then keeps whatever it held before,
             // which is null on the first attempt.
             requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
         } catch (TwitterException e) {
             e.printStackTrace();
         }
         if(requestToken == null){
        	 //リクエストトークンが取れなかったので認証しない
        	 return;
         }
         //3-リクエストトークンからURLを取得(API経由)
         String AuthorizationURL = requestToken.getAuthorizationURL();

         //!未ログイン時のみIDパス入力フォームを出す
         if(isConnected(twitterStatus)){
        	 //ログイン済の場合は、今のアカウントでツイートを送信するのでEnterのみのページに行く
        	 //何もしない
         }else{
        	 //未ログインの場合は、OAuthページにforce_loginパラメータを渡すことでOAuth認証と同時にログインページを表示させる
        	 AuthorizationURL = AuthorizationURL + "&force_login=true";
         }

         //!日本人？
         if(AppText.GetLangIdx() == 0){
        	 //日本人なら日本語で
        	 AuthorizationURL = AuthorizationURL + "&lang=ja";
         }

         //4-WebViewでの認証画面を起動
         final Intent intent=new Intent(this, TwitterLogin.class);
         /* URLをインテント経由で渡す */
         intent.putExtra("auth_url", AuthorizationURL);
         // connectTwitter runs on a worker thread, so the activity launch is posted to the UI
         // thread.
         runOnUiThread(new Runnable(){
        	 public void run(){
        		 startActivityForResult(intent, 0);
        	 }
         });

      }

    //ログイン状態チェック
    private final boolean isConnected( String twitterStatus ) {
   		// Null-safe: a null status, as after logout, or an empty one, as when nothing was saved,
   		// counts as signed out.
   		return twitterStatus != null && twitterStatus.equals("available");
    }

    //=ログアウト
    public void disconnectTwitter(){
    	//Tokenを削除
	    SharedPreferences pref=getSharedPreferences("Twitter_seting", 0);
    	// Removes exactly the three keys a successful sign-in writes, so the next press of the
    	// login button starts a new OAuth flow.
    	SharedPreferences.Editor editor=pref.edit();
    	editor.remove("oauth_token");
    	editor.remove("oauth_token_secret");
    	editor.remove("status");
    	editor.commit();

        twitterStatus = null;

        // The button state is recomputed from the cleared cache, which disables logout.
        Button logoutbutton=(Button)findViewById(R.id.tweetLogout);
        logoutbutton.setEnabled(isConnected(twitterStatus));
    }
}

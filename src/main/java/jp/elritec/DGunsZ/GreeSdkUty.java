/*
 * Static bridge that lets native code reach GREE login, logout, leaderboards, achievements,
 * dialogs and the status bar. SetActivity stores the activity and creates m_Handler. Methods
 * called from other threads wrap their work in Evt subclasses, which SendEVT posts and
 * handleMessage runs on the handler's thread. A successful login leads to Init. Init loads the
 * local user's nickname, grade and ID into static fields read by the getters, and loads the
 * achievement list that UnlockAchievementObject searches.
 */
package jp.elritec.DGunsZ;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.io.UnsupportedEncodingException;

import net.gree.asdk.api.Achievement;
import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.GreeUser;
import net.gree.asdk.api.Leaderboard;
import net.gree.asdk.api.auth.Authorizer;
import net.gree.asdk.core.ApplicationInfo;

import org.apache.http.HeaderIterator;

///////////////////////////////////////////////////////////////////////
//・GREE関係の関数をNativeから呼べるように再構築
///////////////////////////////////////////////////////////////////////
class GreeSdkUty {

	/**
	 * 実績解除リスナー
	 */
	interface AchievementListener {
	    /**
	     * Receives the index of the achievement in m_Achievements and whether its unlock
	     * succeeded.
	     */
	    public void signalHandler(int no, boolean result);
	}

	///////////////////////////////////////////////////////////////////////////
	//・ユーザ情報
	private static GreeUser	m_GreeUser		= null;		//自分のGreeUser
	private static String	m_UserId		= null;		//自分のユーザID
	private static String	m_Nickname		= null;		//自分のニックネーム
	private static int		m_UserGrade		= 0;		//自分のユーザグレード
	/**
	 * Set to 0 when a login or logout request starts, and to 1 by any of the logout or authorize
	 * callbacks in Logout.
	 */
	private static int		m_LogOutProcEnd	= 0;		//ログアウト処理が完了してるかどうか

	///////////////////////////////////////////////////////////////////////////
	//・statusbarコーナー
	private static Activity	m_Activity		= null;			//アクティビティ
	private static View		m_Statusbar		= null;			//ステータスバー
	private static View		m_ScreenShotBtn	= null;			//スクリーンショットボタン
	/**
	 * Created by SetActivity. Every request method posts through it, so they throw
	 * NullPointerException until SetActivity has run.
	 */
	public static  GreeSdkUtyHandler  m_Handler;            //メインスレッドハンドラ

	/**
	 * Filled by the success callback of InitAchievement. It stays null before that callback
	 * arrives, after a failure, or when not authorized, and then Unlock does nothing.
	 */
	static Achievement[] 	m_Achievements 	= null;


	//アクティビティ設定
	public static void SetActivity(Activity activity){

		m_Activity 	= 	activity;
		// A no-argument Handler binds to the calling thread's Looper, so SetActivity must be
		// called on the thread allowed to touch the views, normally the main thread.
		m_Handler = new GreeSdkUtyHandler();
	}

	//ログイン後の初期化
	public static void Init(){
		//自分のデータロード(Authorizer.authorize を呼び出す前にここを呼び出すとうまくいかないかも)
		LoadMe();

		//スコアボード初期化
		InitLeaderboard();

		//実績初期化
		InitAchievement();
	}


	//自分のデータロード(Authorizer.authorize を呼び出す前にここを呼び出すとうまくいかないかも)
	public static void LoadMe(){
		// Only m_GreeUser is cleared here. If not authorized or no local user comes back, the
		// nickname, grade and ID keep their earlier values.
		m_GreeUser = null;

		if (Authorizer.isAuthorized()) {
			m_GreeUser 	= GreePlatform.getLocalUser();
			if(m_GreeUser != null){
				m_Nickname 	= m_GreeUser.getNickname();
				m_UserGrade = m_GreeUser.getUserGrade();
				m_UserId    = m_GreeUser.getId();
			}
		}
	}

	//ユーザーIDの取得
	public static String GetUserId(){
		return m_UserId;
	}

	//自分のニックネームの取得
	public static String GetNickname(){
		return m_Nickname;
	}
	public static byte[] GetNicknameByte(){
		byte[] nickname;
		try{
			// Encodes with the Shift_JIS charset for the native side and falls back to the
			// platform default. m_Nickname must already have been loaded by LoadMe, because a null
			// nickname throws.
			nickname = m_Nickname.getBytes("sjis");
		}catch(UnsupportedEncodingException e){
			nickname = m_Nickname.getBytes();
		}
		return nickname;
	}

	//自分のユーザグレードの取得
	public static int GetUserGrade(){
		return m_UserGrade;
	}

	//アプリＩＤ
	public static String GetAppId(){

		return ApplicationInfo.getId();
	}


	//GreeUserの取得
	public static GreeUser GetGreeUser(){
		return m_GreeUser;
	}

	/**
	 * ログインダイアログの呼び出し
	 */
	static void OpenLoginDlg(final Activity activity){
		m_LogOutProcEnd = 0;

		// 認証処理のチェック
		if (!Authorizer.isAuthorized()) {
			// When not yet authorized, Init runs only from onAuthorized. An error or cancel
			// instead posts an APP_FINISH event through gInfo.m_DGunsZ.m_Hnd. An already
			// authorized user goes straight to Init.
			Authorizer.authorize(activity, new Authorizer.AuthorizeListener() {
				@Override
				public void onAuthorized() {
					Init();
				}

				@Override
				public void onError() {
					gInfo.m_DGunsZ.m_Hnd.SendEVT(gInfo.m_DGunsZ.m_Hnd.new APP_FINISH());
				}

				@Override
				public void onCancel() {
					gInfo.m_DGunsZ.m_Hnd.SendEVT(gInfo.m_DGunsZ.m_Hnd.new APP_FINISH());
				}
			}, new Authorizer.UpdatedLocalUserListener() {
				@Override
				public void onUpdateLocalUser() {

				}
			});
			return;
		}else{
			Init();
		}

	}

	/**
	 * ログアウトダイアログの呼び出し
	 */
	static void Logout(final Activity activity) {
		// ログアウト処理
		Authorizer.logout(activity, new Authorizer.LogoutListener() {
			// Each of the six callbacks sets the flag to 1, so it ends at 1 whatever the outcome.
			// Only onLogout and onAuthorized also drop the grade to 0.
			@Override
			public void onLogout() {
				m_LogOutProcEnd = 1;
				m_UserGrade = 0;	//ＧＲＥＥログイン→ログアウトを読んで、未ログイン状態にする。
			}
			@Override
			public void onCancel() {
				m_LogOutProcEnd = 1;
			}
			@Override
			public void onError() {
				m_LogOutProcEnd = 1;
			}
		}, new Authorizer.AuthorizeListener() {
			@Override
			public void onAuthorized() {
				m_UserGrade = 0;
				m_LogOutProcEnd = 1;			//ＧＲＥＥログイン→ログアウトを読んで、未ログイン状態にする。
			}
			@Override
			public void onCancel() {
				m_LogOutProcEnd = 1;
			}

			@Override
			public void onError() {
				m_LogOutProcEnd = 1;
			}
		});
	}


	//ステータスバー作成
	public static View MakeStatusbar(Activity activity){
		int xmlID = R.xml.greesbar;
		LayoutInflater inflater_status = activity.getLayoutInflater();
		// Inflated with no parent, so the caller must add the returned view itself. It must exist
		// before a DspStatusbar event runs, since that event uses m_Statusbar.
		View sb = inflater_status.inflate(xmlID, null);
		m_Statusbar = sb;

		return m_Statusbar;
	}

	///////////////////////////////////////////////////////////
	//GREE関連処理（↓各スレッドから呼ばれるので非同期で動かさなければいけない）
	///////////////////////////////////////////////////////////
	//ログイン依頼(呼び出し元スレッドから）
	public static void ReqLogin(){
		GreeSdkUtyHandler.GreeLogin obj = new GreeSdkUtyHandler.GreeLogin();
		m_Handler.SendEVT(obj);
	}
	//ログアウト依頼(呼び出し元スレッドから）
	public static void ReqLogout(){
		// Cleared on the calling thread before the event is posted, so the flag reads 0 from the
		// request until a Logout callback sets it.
		m_LogOutProcEnd = 0;
		GreeSdkUtyHandler.GreeLogout obj = new GreeSdkUtyHandler.GreeLogout();
		m_Handler.SendEVT(obj);
	}


	public static void SetStatusbar(boolean b){
		GreeSdkUtyHandler.DspStatusbar obj;
		// true maps to View.VISIBLE and false to View.GONE. The change is applied later on the
		// handler's thread.
		if(b){
			obj = new GreeSdkUtyHandler.DspStatusbar(View.VISIBLE);
		}else{
			obj = new GreeSdkUtyHandler.DspStatusbar(View.GONE);
		}
		m_Handler.SendEVT(obj);
	}
	public static void SetScrShotBtn(boolean b){
		GreeSdkUtyHandler.DspScrShtBtn obj;
		if(b){
			obj = new GreeSdkUtyHandler.DspScrShtBtn(View.VISIBLE);
		}else{
			obj = new GreeSdkUtyHandler.DspScrShtBtn(View.GONE);
		}
		m_Handler.SendEVT(obj);
	}

	//ダイアログ表示依頼(1:Share 2:Invite)
	public static void DispDlg(int no){
		// no is compared with GREECMD.DLG.DLG_SHORTMESS and DLG_INVITE in DspDlg. Any other value
		// posts an event that does nothing.
		GreeSdkUtyHandler.DspDlg obj = new GreeSdkUtyHandler.DspDlg(no);
		m_Handler.SendEVT(obj);
	}


	//////////////////////////////////////////////////////////
	//・GreeSdkUty 用スレッドハンドラ
	static class GreeSdkUtyHandler extends Handler
	{
		/** イベント処理基底クラス */
		static abstract class Evt {
			protected abstract void run();
		}

		static class GreeLogin extends Evt{
			protected void run(){
				OpenLoginDlg(m_Activity);
			}
		};

		static class GreeLogout extends Evt{
			protected void run(){
				Logout(m_Activity);
			}
		};

		static class DspStatusbar extends Evt{
			int	m_cmd;

			DspStatusbar(int cmd){ m_cmd = cmd;}
			protected void run(){
				m_Statusbar.setVisibility(m_cmd);
			}
		};

		static class DspScrShtBtn extends Evt{
			int	m_cmd;

			DspScrShtBtn(int cmd){ m_cmd = cmd;}
			protected void run(){
				// The button is looked up in the activity each time, and is set to GONE before it
				// gets the requested visibility.
				View v = m_Activity.findViewById(R.id.gree_screenshot_button);
				v.setVisibility(View.GONE);
				v.setVisibility(m_cmd);
			}
		};

		static class DspDlg extends Evt{
			int	m_no;

			DspDlg(int cmd){ m_no = cmd;}
			protected void run(){
				if(m_no == GREECMD.DLG.DLG_SHORTMESS){
					GreeShareDlg dlg = new GreeShareDlg(m_Activity,BitmapFactory.decodeResource(m_Activity.getResources(), R.drawable.icon),"Destroy Gunners Z");
					dlg.DispDlg();
				}else if(m_no == GREECMD.DLG.DLG_INVITE){
					GreeInviteDlg dlg = new GreeInviteDlg(m_Activity);
					dlg.DispDlg();
				}
			}
		};

		//コンストラクタ
		GreeSdkUtyHandler(){}

		public void SendEVT(Evt obj){
			Message msg = new Message();
			// what = -1 tags messages that carry an Evt. handleMessage runs only those messages
			// that have a non-null object.
			msg.what = -1;
			msg.obj = obj;
			this.sendMessage(msg);
		}

		@Override
		public void handleMessage(Message msg){
			Evt obj;
			obj = (Evt)msg.obj;
			if(msg.what == -1 && obj != null){
				obj.run();
			}
		}
	}

	//////////////////////////////////////////////////////////
	//・スコアボード
	//////////////////////////////////////////////////////////
	//スコアボード初期化
	public static void InitLeaderboard(){
		if (Authorizer.isAuthorized()) {
			// The result is only logged; the loaded leaderboards are not kept.
			Leaderboard.loadLeaderboards(1, 1, new Leaderboard.LeaderboardListener() {
				@Override
				public void onSuccess(int index, int totalListSize, Leaderboard[] leaderboards) {
					// ランキング一覧の取得が成功した
					Log.d("dbout","loadLeaderboards onSuccess");
				}

				@Override
				public void onFailure(int responseCode, HeaderIterator headers, String response) {
					// ランキング一覧の取得が失敗した
					Log.d("dbout","loadLeaderboards onFailure");
				}
			});
		}
	}

	//スコアボード登録
	public static void SendScore(String id,long score){

		// スコア登録
		Leaderboard.createScore(id, score, new Leaderboard.SuccessListener() {
		    @Override
		    public void onSuccess() {
		        // スコアの登録に成功した
		    	Log.d("dbout","SendScore : Success");
		    }
			@Override
			public void onFailure(int responseCode, HeaderIterator headers, String response) {
		    	Log.d("dbout","SendScore : Failure");
			}
		});
	}
	public static void _SendScore(byte[] buf,long score){

		String id;
		try{
			// buf holds the leaderboard ID in Shift_JIS. If that charset is unavailable, the
			// default charset is used.
			id = new String(buf,"SJIS");
		}catch(UnsupportedEncodingException e){
			id = new String(buf);
		}

		SendScore(id,score);
	}

	/////////////////////////////////////////////////////////////////////////////////
	//UnlockAchievement実績解除（※スレッドから呼ばないこと）
	public static class UnlockAchievementObject{
		String 	m_id;		//アイテムＩＤ
		int		m_no;		//パラメータ
		AchievementListener		m_lsn;		//イベントリスナ


		UnlockAchievementObject(String id,AchievementListener lsn){
			m_id = id;
			m_lsn = lsn;
		}
		void Unlock(){
			// Linear search by ID. For example, with IDs "a", "b" and "c" and m_id "b", m_no
			// becomes 1 and the listener later gets (1, true) or (1, false).
			if(m_Achievements != null){
				for(int i = 0;i < m_Achievements.length;i++){
					if(m_id.equals(m_Achievements[i].getId())){
						// The callbacks read m_no when they fire. If the ID appears more than
						// once, they all report the index of the last match.
						m_no = i;
						m_Achievements[i].unlock(new Achievement.AchievementChangeListener() {
							@Override
							public void onSuccess() {
								if(m_lsn != null){
									m_lsn.signalHandler(m_no,true);
								}
							}

							@Override
							public void onFailure(int responseCode, HeaderIterator headers, String response) {
								if(m_lsn != null){
						            m_lsn.signalHandler(m_no, false);
								}
							}
						});
					}
				}
			}
		}
	}

	//実績関係初期化
	public static void InitAchievement(){
		m_Achievements = null;
		if (Authorizer.isAuthorized()) {
			Achievement.loadAchievements(1, 201, new Achievement.AchievementListUpdateListener() {

				@Override
				public void onFailure(int responseCode, HeaderIterator headers,
						String response) {
					m_Achievements = null;
				}

				@Override
				public void onSuccess(int index, int totalListSize,
						Achievement[] requestedElements) {
					m_Achievements = requestedElements;

				}
			});
		}
	}


}
